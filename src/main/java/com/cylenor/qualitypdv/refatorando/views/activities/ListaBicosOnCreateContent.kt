/*
 * Wraps the activity's ScreenView composable in an object, so the screen content can be passed
 * along and invoked from within a composition.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

internal class ListaBicosOnCreateContent(
    private val activity: ListaBicosRefactorActivity,
) {
    @Composable
    operator fun invoke() {
        activity.ScreenView()
    }
}
