/*
 * Passes the caller's Boolean straight into the view model's showContinueFluxoVendaDialog flag.
 * One callback can therefore both raise and lower it.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import kotlin.jvm.internal.Lambda

internal class ContinueFluxoVendaListener(
    private val model: CarrinhoComprasViewModel
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        model.showContinueFluxoVendaDialog = it
    }
}
