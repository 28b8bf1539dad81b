/*
 * Cancel action for the voucher dialog: cancels the voucher on the model, then hides the simple
 * info dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class CancelVoucher99Abastece(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.cancelarVoucher99Abastece()
        model.showSimpleInfoDialog = false
    }
}
