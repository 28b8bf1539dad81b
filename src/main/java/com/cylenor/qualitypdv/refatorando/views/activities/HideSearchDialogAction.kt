/*
 * Closes the search dialog by clearing the view model's showSearchDialog flag when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class HideSearchDialogAction(private val activity: IdentificarClienteRefactorActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showSearchDialog = false
    }
}
