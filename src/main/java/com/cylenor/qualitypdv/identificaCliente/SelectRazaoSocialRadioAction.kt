/*
 * Radio callback that selects the RazaoSocial search option in the view model.
 */
package com.cylenor.qualitypdv.identificaCliente

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class SelectRazaoSocialRadioAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        // Skips the write when RazaoSocial is already selected, so an unchanged option is not
        // reassigned.
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.RazaoSocial)
            activity.viewModel.radioSelected = IdentificacaoClienteViewModel.RadioOptions.RazaoSocial
    }
}
