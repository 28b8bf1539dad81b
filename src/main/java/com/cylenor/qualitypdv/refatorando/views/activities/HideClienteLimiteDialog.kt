/*
 * Dismiss action that clears showClienteLimiteDialog on the model and does nothing else.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideClienteLimiteDialog(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.showClienteLimiteDialog = false
    }
}
