/*
 * Callback that hides the search dialog by clearing the view model's show flag.
 */
package com.cylenor.qualitypdv.identificaCliente

internal class CloseSearchDialogAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showSearchDialog = false
    }
}
