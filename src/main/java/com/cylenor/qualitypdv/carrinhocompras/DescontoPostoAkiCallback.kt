package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

/**
 * Confirms the PostoAki discount once the cart sync succeeded; a failed sync only shows its
 * message.
 */
internal class DescontoPostoAkiCallback(
    private val presenter: CarrinhoComprasPresenter,
) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
    override fun invoke(carrinhoAtualizado: CarrinhoDeComprasModel, sucesso: Boolean, callbackMessage: String) {
        if (!sucesso) {
            presenter.view.showToast(callbackMessage)
            return
        }
        presenter.carrinhoModel = carrinhoAtualizado

        presenter.view.atualizarActivity(presenter.venda, presenter.carrinhoModel.prazosPagamento)
        presenter.view.showToast("Desconto PostoAki confirmado.")

        // Set after the view refresh, marking that the sale used a PostoAki discount or
        // redemption.
        presenter.venda.utilizouDescontoOuResgatePostoAki = true
    }
}
