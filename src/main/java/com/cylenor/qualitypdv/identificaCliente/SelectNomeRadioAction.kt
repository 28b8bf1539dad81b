/*
 * Radio callback that selects the Nome search option in the view model.
 */
package com.cylenor.qualitypdv.identificaCliente

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class SelectNomeRadioAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        // Skips the write when Nome is already selected, so an unchanged option is not reassigned.
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.Nome)
            activity.viewModel.radioSelected = IdentificacaoClienteViewModel.RadioOptions.Nome
    }
}
