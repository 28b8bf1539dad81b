/*
 * Applies a chosen installment count to the transaction and closes the installment dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class ParcelaSelected(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Function1<Int, Unit> {
    override fun invoke(parcela: Int) {
        // Zero is rejected with a toast and the dialog stays open; any other value is accepted.
        if (parcela != 0) {
            model.onChangeParcelaTransacao(parcela)
            model.parcelaDialog = false
        } else {
            activity.showToast("Valor inválido")
        }
    }
}
