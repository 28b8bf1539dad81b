/*
 * Callback that passes the chosen option index on to the view model's onOptionSelected.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AdicionarMesaDialog21125(
    private val activity: ListaMesasRefactorActivity
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.viewModel.onOptionSelected(p1)
    }
}
