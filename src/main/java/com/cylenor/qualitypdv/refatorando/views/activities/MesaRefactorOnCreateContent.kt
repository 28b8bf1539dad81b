/*
 * Composable entry point that renders the activity's ScreenView as the screen content.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable

class MesaRefactorOnCreateContent(private val activity: MesaRefactorActivity) {


    @Composable
    operator fun invoke(){
        activity.ScreenView()
    }


}
