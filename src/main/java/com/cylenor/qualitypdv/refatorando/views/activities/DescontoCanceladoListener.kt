/*
 * Handles a cancelled discount. It lowers showDescontoDialog on the view model, then asks the
 * activity to show a short "Operação cancelada." toast.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class DescontoCanceladoListener(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        model.showDescontoDialog = false
        activity.showToast("Operação cancelada.")
    }
}
