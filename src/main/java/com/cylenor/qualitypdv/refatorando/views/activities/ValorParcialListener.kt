/*
 * Parses a typed partial amount and reports it, together with the selected Prazo, to
 * onValorParcialInformado.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Lambda

internal class ValorParcialListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        // prazoSelected must already be set, because a null value throws here.
        val prazo: Prazo = model.prazoSelected!!
        // Non-numeric text throws NumberFormatException. DOWN truncates, so "10.579" becomes
        // 10.57.
        val scale: BigDecimal = BigDecimal(it).setScale(2, RoundingMode.DOWN)
        model.onValorParcialInformado(prazo, scale)
    }
}
