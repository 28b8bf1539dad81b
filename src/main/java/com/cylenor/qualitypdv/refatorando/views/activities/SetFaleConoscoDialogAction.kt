/*
 * Sets the showFaleConoscoDialog flag on mainViewModel to the given value, true or false.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class SetFaleConoscoDialogAction(val activity: MainRefactorActivity) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        activity.mainViewModel.showFaleConoscoDialog = show
    }
}
