/*
 * Forwards the caller's Boolean to the view model's ipirangaValorDialog flag. One callback can
 * therefore open and close that dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class SetIpirangaValorDialogListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        model.ipirangaValorDialog = it
    }
}
