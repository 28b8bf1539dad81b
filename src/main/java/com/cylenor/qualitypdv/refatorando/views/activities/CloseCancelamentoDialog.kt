/*
 * Callback that hides the sale-cancellation dialog by clearing the view model's show flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class CloseCancelamentoDialog(
    private val activity: HistoricoVendasRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        activity.historicoVendasViewModel.showCancelamentoVendaDialog = false
    }
}
