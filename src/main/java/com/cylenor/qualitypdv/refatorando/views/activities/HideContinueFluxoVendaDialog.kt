/*
 * Dismiss action that only clears showContinueFluxoVendaDialog on the model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideContinueFluxoVendaDialog(private val model: CarrinhoComprasViewModel) :
    () -> Unit {
    override fun invoke() {
        model.showContinueFluxoVendaDialog = false
    }
}
