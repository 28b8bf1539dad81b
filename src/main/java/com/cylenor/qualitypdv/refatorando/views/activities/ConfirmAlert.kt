/*
 * Zero-argument callback that forwards a confirmed alert to the model's onConfirmAlert.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class ConfirmAlert(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.onConfirmAlert()
    }
}
