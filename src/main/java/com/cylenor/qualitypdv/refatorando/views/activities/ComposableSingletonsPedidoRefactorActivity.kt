/*
 * Stores two composable lambdas used by PedidoRefactorActivity.kt. One draws nothing. The other
 * fills a slot whose content runs in a RowScope with the label "Confirmar". Both are built once,
 * when the object is first accessed.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The compiler makes its own ComposableSingletons$PedidoRefactorActivityKt for the lambdas of
 * PedidoRefactorActivity.kt, so this object carries the name without the '$'.
 */
internal object ComposableSingletonsPedidoRefactorActivityKt {

    /**
     * No receiver and no output, so it suits a slot that requires a composable but should show
     * nothing.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = 1009623621,
        tracked = false,
        block = @Composable { }
    )

    /**
     * The RowScope receiver is unused. A null fontFamily or fontStyle lets Text fall back to the
     * current text style, and weight 500 equals Compose's FontWeight.Medium.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = 1814534543,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = "Confirmar",
                modifier = Modifier,
                fontFamily = null,
                fontStyle = null,
                fontSize = 18.sp,
                fontWeight = FontWeight(
                    weight = 500
                )
            )
        }
    )
}
