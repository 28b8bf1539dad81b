/*
 * Dismiss callback for the cancellation dialog, clearing the same show flag as the close handler.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class DismissCancelamentoDialog(
    private val activity: HistoricoVendasRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        activity.historicoVendasViewModel.showCancelamentoVendaDialog = false
    }
}
