/*
 * Stores a Double amount on the view model's transacao, then calls initFluxoIpiranga.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda

internal class IpirangaValorListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (Double) -> Unit {
    override fun invoke(it: Double) {
        // Going through toString keeps 0.1 as 0.1 rather than its binary expansion.
        model.transacao.valorTransacao = BigDecimal(it.toString())
        model.initFluxoIpiranga()
    }
}
