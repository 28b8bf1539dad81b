/*
 * Closes the Gas4Us dialog by clearing its visibility flag on the cart view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideGas4UsDialog(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.showGas4UsDialog = false

    }
}
