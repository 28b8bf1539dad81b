/*
 * Shows or hides the voucher type selection dialog by setting the view model's flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class SetSelecionarTipoVoucherDialog(private val model: CarrinhoComprasViewModel) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        model.selecionarTipoVoucherDialog = show
    }
}
