/*
 * Supplies the activity's root composable content by calling its ScreenView each time this
 * composable is invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

internal class PedidoRefactorOnCreateContent(
    private val activity: PedidoRefactorActivity
) {
    @Composable
    operator fun invoke() {
        activity.ScreenView()
    }
}
