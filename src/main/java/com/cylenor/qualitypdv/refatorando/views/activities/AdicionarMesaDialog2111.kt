/*
 * Callback that sets the view model's showAddMesaDialog flag to false and leaves every other field
 * unchanged.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AdicionarMesaDialog2111(
    private val activity: ListaMesasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showAddMesaDialog = false
    }
}
