/*
 * Clears the showOperacoesDialog flag on the activity's mainViewModel when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class HideOperacoesDialogAction(val activity: MainRefactorActivity) : () -> Unit {

    override fun invoke() {
        activity.mainViewModel.showOperacoesDialog = false
    }
}
