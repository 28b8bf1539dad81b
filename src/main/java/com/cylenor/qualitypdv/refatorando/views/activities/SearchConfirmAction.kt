/*
 * Checks the search input, then starts the client lookup that matches the selected radio option.
 * Null or empty input only shows a toast and leaves the dialog open. Razão social and nome share
 * one by-name lookup.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

class SearchConfirmAction(private val activity: IdentificarClienteRefactorActivity) : () -> Unit {
    override fun invoke() {
        if (activity.viewModel.searchInputValue.isNullOrEmpty()) {
            activity.showToast("Par\u00e2metro de pesquisa em branco")
        } else {
            when (activity.viewModel.radioSelected) {
                IdentificacaoClienteViewModel.RadioOptions.RazaoSocial,
                IdentificacaoClienteViewModel.RadioOptions.Nome -> {
                    // Each branch that starts a fetch clears the dialog flag first, so the dialog
                    // closes before the lookup begins.
                    activity.viewModel.showSearchDialog = false
                    activity.viewModel.getCLientListByName()
                }

                IdentificacaoClienteViewModel.RadioOptions.Placa -> {
                    activity.viewModel.showSearchDialog = false
                    activity.viewModel.fetchClientsByLicensePlate()
                }

                IdentificacaoClienteViewModel.RadioOptions.CpfCnpj -> {
                    // CPF/CNPJ searches accept digits only
                    if (activity.viewModel.searchInputValue!!.filter { it.isLetter() }
                            .isNotEmpty()) {
                        activity.showToast("Par\u00e2metro inv\u00e1lido, s\u00f3 \u00e9 permitdo n\u00fameros.")
                    } else {
                        activity.viewModel.showSearchDialog = false
                        activity.viewModel.fetchClientsByCpfCnpj()
                    }
                }

                else -> {}
            }
        }
    }
}
