/*
 * Takes the voucher text from the Gas4Us dialog and hides that dialog before acting on the text.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class DescontoGas4Us(private val model: CarrinhoComprasViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        model.showGas4UsDialog = false
        // Only emptiness is checked, so text made of spaces still goes to descontoGas4Us.
        if (it.isNotEmpty()) {
            model.descontoGas4Us(it)
        } else {
            model.showToast.value = "Valor voucher inválido."
        }
    }
}
