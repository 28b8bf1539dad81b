/*
 * Callable that hands a card transaction to the cart's view model, but only when its value is
 * above zero; zero or negative amounts are dropped silently.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Transacao
import java.math.BigDecimal

class AdicionarTransacaoCartao2(private val transacaoCartao: Transacao, private val activity: CarrinhoComprasRefactorActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            if (transacaoCartao.valorTransacao > BigDecimal.ZERO) {
                // The transaction must be stored first, because adicionarTransacao takes no
                // argument.
                carrinhoComprasViewModel.transacao = transacaoCartao
                carrinhoComprasViewModel.adicionarTransacao()
            }
        }
    }
}
