/*
 * Dismiss action that only clears showVeiculoClienteLimiteDialog on the model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideVeiculoClienteLimiteDialog(private val model: CarrinhoComprasViewModel) :
    () -> Unit {
    override fun invoke() {
        model.showVeiculoClienteLimiteDialog = false
    }
}
