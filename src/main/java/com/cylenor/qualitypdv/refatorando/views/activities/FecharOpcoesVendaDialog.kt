/*
 * Callback that sets showOpcoesVendaDialog to false on the activity's view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class FecharOpcoesVendaDialog(private val activity: HistoricoVendasRefactorActivity) :
    () -> Unit {
    override fun invoke() {
        activity.historicoVendasViewModel.showOpcoesVendaDialog = false
    }
}
