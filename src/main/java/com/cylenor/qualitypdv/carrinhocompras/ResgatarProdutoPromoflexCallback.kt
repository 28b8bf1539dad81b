/*
 * Handles a Promoflex redemption result by replacing the presenter's cart with the updated one and
 * refreshing the view with the sale and payment terms.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

internal class ResgatarProdutoPromoflexCallback(
    private val presenter: CarrinhoComprasPresenter) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
    /**
     * The sucesso flag and the message are not read, so the cart is replaced whether or not the
     * call succeeded.
     */
    override fun invoke(carrinhoAtualizado: CarrinhoDeComprasModel, sucesso: Boolean, callbackMessage: String) {
        presenter.apply {
            carrinhoModel = carrinhoAtualizado
            view.atualizarActivity(venda, carrinhoModel.prazosPagamento)
        }
    }
}
