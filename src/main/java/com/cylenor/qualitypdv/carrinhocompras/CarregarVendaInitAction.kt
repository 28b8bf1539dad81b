/*
 * Calls initCarrinho on the receiver; the receiver must be a CarrinhoComprasPresenter, or the cast
 * throws ClassCastException.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class CarregarVendaInitAction(
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        (receiver as CarrinhoComprasPresenter).initCarrinho()
    }
}
