/*
 * Keeps one empty composable lambda and one RowScope lambda that labels a row with Concluir.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsAdicionarBrindeDialog {
    internal var lambda_1: @Composable () -> Unit = {}
    internal var lambda_2: @Composable RowScope.() -> Unit = { Text("Concluir") }
}
