package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel

/**
 * Confirms the PostoAki discount; it ignores sucesso and always applies the returned cart.
 */
internal class DescontoPostoAkiCallback(
    private val presenter: CarrinhoComprasPresenter,
) : (CarrinhoDeComprasModel, Boolean, String) -> Unit {
    override fun invoke(carrinhoAtualizado: CarrinhoDeComprasModel, sucesso: Boolean, callbackMessage: String) {
        presenter.carrinhoModel = carrinhoAtualizado

        presenter.view.atualizarActivity(presenter.venda, presenter.carrinhoModel.prazosPagamento)
        presenter.view.showToast("Desconto PostoAki confirmado.")

        // Set after the view refresh, marking that the sale used a PostoAki discount or
        // redemption.
        presenter.venda.utilizouDescontoOuResgatePostoAki = true
    }
}
