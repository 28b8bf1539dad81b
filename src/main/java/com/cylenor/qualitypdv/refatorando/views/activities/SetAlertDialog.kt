/*
 * Callback that writes the given Boolean straight into model.alertDialog, whether true or false.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class SetAlertDialog(private val model: CarrinhoComprasViewModel) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        model.alertDialog = it
    }
}
