/*
 * Opens the comprovante activity for the presenter's current sale. If contemProduto is false, it
 * also passes false as a second argument.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class TratarPontuacaoMeuPostoCallback(
    private val presenter: CarrinhoComprasPresenter) : (Boolean) -> Unit {
    override fun invoke(contemProduto: Boolean) {
        if (contemProduto) {
            presenter.view.startActivityComprovante(presenter.venda)
        } else {
            presenter.view.startActivityComprovante(presenter.venda, false)
        }
    }
}
