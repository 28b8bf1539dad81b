/*
 * Click handler that makes RazaoSocial the view model's search option; the comparison first skips
 * the write when RazaoSocial is already selected, so repeated taps leave the state as it is.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class DialogDePesquisaSelectRazaoSocial(
    private val activity: IdentificarClienteRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.RazaoSocial) {
            activity.viewModel.radioSelected = IdentificacaoClienteViewModel.RadioOptions.RazaoSocial
        }
    }
}
