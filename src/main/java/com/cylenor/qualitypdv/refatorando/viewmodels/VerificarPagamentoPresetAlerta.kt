/*
 * On invoke, sets the view model's alert flag and its alert type to ATUALIZAR_ABAST_ERRO, so both
 * dialog fields change together.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

internal class VerificarPagamentoPresetAlerta(
    private val viewModel: CarrinhoComprasViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.alertDialog = true
        viewModel.typeAlertDialog = CarrinhoComprasViewModel.TypeAlertDialog.ATUALIZAR_ABAST_ERRO
    }
}
