/*
 * Dismiss action that only clears showFidelidadeApetrus, the same flag ValidarCodigoApetrus
 * clears.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideFidelidadeApetrus(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.showFidelidadeApetrus = false
    }
}
