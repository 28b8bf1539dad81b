/*
 * Marks the current transaction as employee-authorized, then asks the cart view model to add it.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class AuthorizeAndAddTransaction(private val activity: CarrinhoComprasRefactorActivity) : () -> Unit {
    override fun invoke() {
        activity.carrinhoComprasViewModel.transacao.funcionarioAutorizou = true
        activity.carrinhoComprasViewModel.adicionarTransacao()
    }
}
