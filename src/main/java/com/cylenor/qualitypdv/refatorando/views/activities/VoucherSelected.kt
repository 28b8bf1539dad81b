/*
 * Stores the chosen Cielo voucher code on the transaction and then opens the value dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.utils.CieloPaymentCode
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class VoucherSelected(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : Function1<CieloPaymentCode?, Unit> {
    override fun invoke(code: CieloPaymentCode?) {
        // A null code means the selection could not be read, so nothing is stored and the user is
        // asked to choose again.
        if (code != null) {
            model.transacao.voucherCielo = code
            model.valorDialog = true
        } else {
            activity.showToast("Falha ao recuperar item selecionado, selecione novamente.")
        }
    }
}
