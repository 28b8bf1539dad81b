/*
 * Opens the product filter screen only when no sale has begun, or when money was paid and a
 * prepaid fueling exists.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import java.math.RoundingMode

internal class StartFiltroProdutoCheck(private val activity: CarrinhoComprasRefactorActivity) : () -> Unit {
    override fun invoke() {
        // A sale counts as begun if anything was paid or the discount is nonzero after rounding
        // up, so a 0.01 discount becomes 1.
        if (activity.carrinhoComprasViewModel.venda.valorPago.compareTo(0.toBigDecimal()) != 0
            || activity.carrinhoComprasViewModel.carrinhoModel.vlDesconto.setScale(0, RoundingMode.CEILING) != 0.toBigDecimal()
        ) {
            // A negative paid value reaches this branch and is refused like any other started
            // sale.
            if (activity.carrinhoComprasViewModel.venda.valorPago > 0.toBigDecimal()) {
                if (activity.carrinhoComprasViewModel.abastecimentos.any { it.abastecimentoPrePago == true }) {
                    activity.startFiltroProdutoActivity()
                } else {
                    activity.showToast("Venda já iniciada")
                }
            } else {
                activity.showToast("Venda já iniciada")
            }
        } else {
            activity.startFiltroProdutoActivity()
        }
    }
}
