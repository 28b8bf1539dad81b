/*
 * Holds an empty composable lambda plus a RowScope lambda showing the text OK in default styling.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsConfirmDialog {
    internal var lambda_1: @Composable () -> Unit = {}
    internal var lambda_2: @Composable RowScope.() -> Unit = { Text("OK") }
}
