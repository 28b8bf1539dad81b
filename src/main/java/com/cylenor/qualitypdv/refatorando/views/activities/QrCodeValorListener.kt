/*
 * Saves the Double amount on the model's transacao as a BigDecimal built from its text form, then
 * calls startActivityQrCode.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda

internal class QrCodeValorListener(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Lambda<Unit>(1), (Double) -> Unit {
    override fun invoke(it: Double) {
        // The value is assigned first, so any read of transacao during startActivityQrCode sees
        // the new amount.
        model.transacao.valorTransacao = BigDecimal(it.toString())
        activity.startActivityQrCode()
    }
}
