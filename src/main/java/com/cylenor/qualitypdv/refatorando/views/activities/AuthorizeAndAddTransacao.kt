/*
 * Marks the model's current transaction as employee-authorized, setting the flag before
 * adicionarTransacao runs, then adds it.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class AuthorizeAndAddTransacao(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.transacao.funcionarioAutorizou = true
        model.adicionarTransacao()
    }
}
