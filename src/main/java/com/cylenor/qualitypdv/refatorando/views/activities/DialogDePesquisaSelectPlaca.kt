/*
 * Click handler for the Placa search option; the view model's radio selection is assigned only
 * when it differs, so tapping the already chosen option changes nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class DialogDePesquisaSelectPlaca(
    private val activity: IdentificarClienteRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.Placa) {
            activity.viewModel.radioSelected = IdentificacaoClienteViewModel.RadioOptions.Placa
        }
    }
}
