/*
 * Writes the received Boolean directly to the view model's valorDialog flag, with no other side
 * effects.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class SetValorDialogListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        model.valorDialog = it
    }
}
