/*
 * Adopts the returned cart and refreshes the screen when adding products succeeds; otherwise it
 * shows a fixed error toast.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

internal class AdicionarProdutosCallback(
    private val presenter: CarrinhoComprasPresenter,
) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
    override fun invoke(carrinhoAtualizado: CarrinhoDeComprasModel, sucesso: Boolean, callbackMessage: String) {
        if (sucesso) {
            // This is assigned before the refresh because the view receives prazosPagamento read
            // back from presenter.carrinhoModel.
            presenter.carrinhoModel = carrinhoAtualizado
            presenter.view.atualizarActivity(presenter.venda, presenter.carrinhoModel.prazosPagamento)
        } else {
            presenter.view.showToast("Erro ao adicionar produtos.")
        }
    }
}
