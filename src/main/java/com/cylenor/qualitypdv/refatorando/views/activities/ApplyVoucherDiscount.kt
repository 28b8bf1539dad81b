/*
 * Confirm action for the voucher result dialog: it hides the simple info dialog, then either
 * applies the returned discount to the cart or shows a toast.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.NoveNovePopDto
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel
import java.math.BigDecimal

internal class ApplyVoucherDiscount(
    private val model: CarrinhoComprasViewModel,
    private val dto: NoveNovePopDto,
    private val activity: CarrinhoComprasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        model.showSimpleInfoDialog = false
        // A null discount counts as zero, so null, zero and negative values all end in the toast.
        if ((dto.totalDiscount ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            model.aplicarDescontoCarrinho(dto.totalDiscount ?: BigDecimal.ZERO)
        } else {
            activity.showToast("Nenhum desconto retornado")
        }
    }
}
