/*
 * Handles cancelling the GetNet Premmia prompt. It hides the prompt, then calls
 * startActivityComprovante with the model's current venda and false.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class GetNetPremmiaCanceladoListener(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        model.showGetNetPremmia = false
        activity.startActivityComprovante(model.venda, false)
    }
}
