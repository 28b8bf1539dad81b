/*
 * Radio callback that selects the Placa search option in the view model.
 */
package com.cylenor.qualitypdv.identificaCliente

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class SelectPlacaRadioAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        // Skips the write when Placa is already selected, so an unchanged option is not
        // reassigned.
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.Placa)
            activity.viewModel.radioSelected = IdentificacaoClienteViewModel.RadioOptions.Placa
    }
}
