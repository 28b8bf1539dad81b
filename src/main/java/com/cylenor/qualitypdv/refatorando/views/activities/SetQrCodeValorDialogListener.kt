/*
 * Copies the given Boolean into the view model's qrCodeValorDialog flag. True and false pass
 * through unchanged.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class SetQrCodeValorDialogListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        model.qrCodeValorDialog = it
    }
}
