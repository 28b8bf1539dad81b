/*
 * Composable entry point that renders the activity's ViewContent with the activity as receiver.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

internal class PresetScreenContent(
    private val activity: PresetRefactorActivity
) {
    @Composable
    operator fun invoke() {
        with(activity) {
            ViewContent()
        }
    }
}
