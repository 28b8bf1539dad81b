/*
 * Takes the chosen BigDecimal amount and hides the discount dialog. It then hands the amount
 * unchanged to aplicarDescontoCarrinho on the view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda

internal class DescontoAplicadoListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (BigDecimal) -> Unit {
    override fun invoke(it: BigDecimal) {
        model.showDescontoDialog = false
        model.aplicarDescontoCarrinho(it)
    }
}
