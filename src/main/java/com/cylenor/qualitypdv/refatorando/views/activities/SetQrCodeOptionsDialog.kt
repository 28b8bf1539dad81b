/*
 * Shows or hides the QR code options dialog by setting the view model's flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class SetQrCodeOptionsDialog(private val model: CarrinhoComprasViewModel) : (Boolean) -> Unit {
    override fun invoke(isQrcode: Boolean) {
        model.qrCodeOptionsDialog = isQrcode
    }
}
