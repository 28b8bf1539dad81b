@file:JvmName("MenuRefactorActivityLambdas")

package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is built once and held here, so callers reuse one instance instead of allocating a
 * new composable on every recomposition.
 *
 * The compiler makes its own ComposableSingletons$MenuRefactorActivityKt for the lambdas of
 * MenuRefactorActivity.kt, so this object carries the name without the '$'.
 */
internal object ComposableSingletonsMenuRefactorActivityKt {

    /**
     * The key identifies this lambda to the runtime and must stay unique across these objects;
     * tracked = false means the runtime does not track it for recomposition, as it reads no state.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = -1981689222,
        tracked = false,
        block = @Composable { _: LazyItemScope -> menuRefactorActivityLambda1() }
    )

    internal val lambda_2 = composableLambdaInstance(
        key = 403007977,
        tracked = false,
        block = @Composable { menuRefactorActivityLambda2() }
    )

    internal val lambda_3 = composableLambdaInstance(
        key = -792395796,
        tracked = false,
        block = @Composable { menuRefactorActivityLambda3() }
    )
}

/**
 * Bodies of the three lambdas above. Like the menu screen's own matching slots (the lists' empty
 * leading item, the top bar's actions), they read no state and draw nothing.
 */
@Composable
private fun menuRefactorActivityLambda1() {
}

@Composable
private fun menuRefactorActivityLambda2() {
}

@Composable
private fun menuRefactorActivityLambda3() {
}
