/*
 * Sets showInfoSessaoDialog on mainViewModel to true; SetInfoSessaoDialogAction can set either
 * value.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ShowInfoSessaoDialogAction(val activity: MainRefactorActivity) : () -> Unit {

    override fun invoke() {
        activity.mainViewModel.showInfoSessaoDialog = true
    }
}
