/*
 * Guard for the cart-wide discount flow. It scans the sale's items and starts that flow only if no
 * item already has a discount or surcharge; otherwise it shows a toast.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import java.math.BigDecimal

class VerificaDescontoCarrinho(private val activity: CarrinhoComprasRefactorActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            var temSwipe = false
            for (item in carrinhoComprasViewModel.venda.itens) {
                if ((item.valorDesconto > BigDecimal.ZERO) || (item.valorAcrescimo > BigDecimal.ZERO)) {
                    temSwipe = true
                    // One matching item is enough, so the scan stops early.
                    break
                }
            }
            if (!temSwipe) {
                carrinhoComprasViewModel.fluxoDescontoCarrinho()
            } else {
                showToast("Impossivel aplicar desconto.\nSwipe de descontos foi utilizado")
            }
        }
    }
}
