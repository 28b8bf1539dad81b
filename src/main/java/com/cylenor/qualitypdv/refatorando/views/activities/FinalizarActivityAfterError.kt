/*
 * Action for the cart-start error dialog: clears the error flag on the model, then ends the
 * activity through finalizarActivity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class FinalizarActivityAfterError(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        model.showErroAoIniciarCarrinho = false
        activity.finalizarActivity()
    }
}
