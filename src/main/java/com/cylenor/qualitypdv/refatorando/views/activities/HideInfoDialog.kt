/*
 * Dismiss action that clears showInfoDialog, a separate flag from showSimpleInfoDialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HideInfoDialog(private val model: CarrinhoComprasViewModel) : () -> Unit {
    override fun invoke() {
        model.showInfoDialog = false
    }
}
