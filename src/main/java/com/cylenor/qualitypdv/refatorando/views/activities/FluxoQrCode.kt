/*
 * Passes the chosen QR code operator to the cart view model, which starts its QR code flow.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class FluxoQrCode(private val model: CarrinhoComprasViewModel) : (OperadoraQrCode) -> Unit {
    override fun invoke(operadora: OperadoraQrCode) {
        model.fluxoQrCode(operadora)
    }
}
