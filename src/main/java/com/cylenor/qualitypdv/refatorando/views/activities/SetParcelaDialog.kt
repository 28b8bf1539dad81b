/*
 * Shows or hides the installment dialog by setting the view model's flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class SetParcelaDialog(private val model: CarrinhoComprasViewModel) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        model.parcelaDialog = show
    }
}
