/*
 * Holds three composable slot bodies used by MesaRefactorActivity.kt. The first draws nothing. The
 * second adds a 15 dp gap as a lazy-list item. The third places the red "Itens Cancelados" heading
 * between two 15 dp gaps. Each one is a ComposableLambda created once, when the object is first
 * loaded, so callers pass the stored field instead of writing a fresh lambda.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * These lambdas capture nothing, so one shared instance per lambda serves every caller.
 *
 * The compiler makes its own ComposableSingletons$MesaRefactorActivityKt for the lambdas of
 * MesaRefactorActivity.kt, so this object carries the name without the '$'.
 */
internal object ComposableSingletonsMesaRefactorActivityKt {

    /**
     * Takes no receiver and emits nothing, so it fits any plain composable slot that must stay
     * empty.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = -1205078318,
        tracked = false,
        block = @Composable { }
    )

    /**
     * The LazyItemScope receiver is ignored; the item only takes up 15 dp of height.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = -205872406,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Spacer(
                modifier = Modifier.height(height = 15.dp)
            )
        }
    )

    internal val lambda_3 = composableLambdaInstance(
        key = 1167472943,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Spacer(
                modifier = Modifier.height(height = 15.dp)
            )
            // The alpha byte of 0xFFC17171 is FF, so the colour is fully opaque; the bare Modifier
            // leaves placement to the parent.
            Text(
                text = "Itens Cancelados",
                modifier = Modifier,
                color = Color(0xFFC17171),
                fontSize = 27.sp
            )
            // Matches the leading gap, so the heading has 15 dp of space above it and 15 dp below
            // it.
            Spacer(
                modifier = Modifier.height(height = 15.dp)
            )
        }
    )
}
