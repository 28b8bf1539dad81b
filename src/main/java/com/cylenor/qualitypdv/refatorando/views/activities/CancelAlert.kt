/*
 * Forwards the alert's cancel action to the cart view model's onCancelAlert.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class CancelAlert(private val model: CarrinhoComprasViewModel) : Function0<Unit> {
    override fun invoke() {
        model.onCancelAlert()
    }
}
