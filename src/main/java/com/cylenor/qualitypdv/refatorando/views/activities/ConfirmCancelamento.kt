/*
 * Confirm handler for the cancellation dialog. It checks the length of the typed reason, then
 * either warns with a toast or asks the view model to cancel the selected sale.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.MutableState

internal class ConfirmCancelamento(
    private val activity: HistoricoVendasRefactorActivity,
    private val motivoCancelamento: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The reason must have at least 15 characters before the sale is cancelled
        if (motivoCancelamento.value.length < 15) {
            // A 14-character reason ends here with only the toast, and no sale is cancelled.
            activity.showToast("O motivo deve ao menos ter 15 caracteres. Tente novamente!")
        } else {
            activity.historicoVendasViewModel.cancelarVenda(
                venda = activity.historicoVendasViewModel.vendaSelecionada,
                motivo = motivoCancelamento.value,
                view = activity,
            )
        }
    }
}
