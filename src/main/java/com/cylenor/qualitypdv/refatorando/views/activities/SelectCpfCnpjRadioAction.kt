/*
 * Switches the search mode to CPF/CNPJ. It writes radioSelected only when another option is
 * selected, so repeated taps do not write the same value again.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

class SelectCpfCnpjRadioAction(private val activity: IdentificarClienteRefactorActivity) :
    () -> Unit {
    override fun invoke() {
        if (activity.viewModel.radioSelected != IdentificacaoClienteViewModel.RadioOptions.CpfCnpj) {
            activity.viewModel.radioSelected =
                IdentificacaoClienteViewModel.RadioOptions.CpfCnpj
        }
    }
}
