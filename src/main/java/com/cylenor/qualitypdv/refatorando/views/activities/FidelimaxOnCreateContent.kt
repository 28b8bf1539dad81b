/*
 * Composable content for FidelimaxActivity that draws the activity's screen and, while the view
 * model reports loading, also shows a transparent loading screen with a wait message.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen

class FidelimaxOnCreateContent(
    private val activity: FidelimaxActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        activity.ScreenView()
        if (activity.viewModel.loading) {
            TransparentLoadScreen("Aguarde...")
        }
    }
}
