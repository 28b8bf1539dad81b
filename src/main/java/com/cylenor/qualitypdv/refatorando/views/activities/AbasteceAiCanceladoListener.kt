/*
 * Handles cancelling the AbasteceAi dialog by resetting the view model's String field
 * showAbasteceAiDialog to empty. Nothing else changes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class AbasteceAiCanceladoListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        model.showAbasteceAiDialog = ""
    }
}
