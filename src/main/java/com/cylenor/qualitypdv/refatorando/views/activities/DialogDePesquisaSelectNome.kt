/*
 * Click handler that selects the Nome search option in the view model; it writes only when another
 * option is selected, so repeated clicks leave the state untouched.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class DialogDePesquisaSelectNome(
    private val activity: IdentificarClienteRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.Nome) {
            activity.viewModel.radioSelected = IdentificacaoClienteViewModel.RadioOptions.Nome
        }
    }
}
