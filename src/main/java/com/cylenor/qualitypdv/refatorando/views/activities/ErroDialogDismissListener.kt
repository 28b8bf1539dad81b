/*
 * Runs when the error dialog is dismissed. It lowers showErrorDialog on the view model before
 * calling finalizarActivity on the activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class ErroDialogDismissListener(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        model.showErrorDialog = false
        activity.finalizarActivity()
    }
}
