/*
 * Holds a single composable lambda that emits nothing when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.runtime.Composable

object ComposableSingletonsAdicionarItemDialog {
    internal var lambda_1: @Composable () -> Unit = {}
}
