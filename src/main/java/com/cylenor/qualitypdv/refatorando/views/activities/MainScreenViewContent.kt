/*
 * Composable function value that renders ScreenViewWithDrawer, with the activity as its receiver.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

class MainScreenViewContent(private val activity: MainRefactorActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(activity) { ScreenViewWithDrawer() }
    }
}
