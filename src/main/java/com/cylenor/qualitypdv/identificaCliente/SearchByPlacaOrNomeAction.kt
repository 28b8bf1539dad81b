/*
 * Runs the customer search: it closes the dialog, then searches by license plate when Placa is
 * selected; any other option searches by name.
 */
package com.cylenor.qualitypdv.identificaCliente

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel

internal class SearchByPlacaOrNomeAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showSearchDialog = false
        if (activity.viewModel.radioSelected == IdentificacaoClienteViewModel.RadioOptions.Placa) {
            // Keeps only letters and digits, so "ABC-1D23" becomes "ABC1D23".
            val placa = activity.viewModel.searchInputValue.filter { it.isLetterOrDigit() }
            activity.fetchClienteByLicensePlate(placa)
        } else {
            activity.getCLientListByName()
        }
    }
}
