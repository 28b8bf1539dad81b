/*
 * Holds two shared composable lambdas for a row, each drawing a white 20sp label: one reading JÁ
 * RECEBI O DINHEIRO, one reading CANCELAR.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object ComposableSingletonsAbasteceAiDinheiroPopUp {
    /**
     * Internal var, so code in the same module may reassign it.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text("JÁ RECEBI O DINHEIRO", color = Color.White, fontSize = 20.sp)
    }
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text("CANCELAR", color = Color.White, fontSize = 20.sp)
    }
}
