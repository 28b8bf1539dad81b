/*
 * Dismiss action that only clears showAbastecimentoBloqueadoPorTempoDialog on the model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideAbastecimentoBloqueadoDialog(private val model: CarrinhoComprasViewModel) :
    () -> Unit {
    override fun invoke() {
        model.showAbastecimentoBloqueadoPorTempoDialog = false
    }
}
