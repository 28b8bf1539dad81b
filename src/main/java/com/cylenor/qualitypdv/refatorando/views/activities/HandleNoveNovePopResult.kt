/*
 * Turns the NoveNovePop dialog result into the model's shared simple info dialog and shows it. A
 * result with a non-empty uuid is stored and wired to apply-discount and cancel-voucher actions;
 * anything else shows a warning.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.NoveNovePopDto
import com.cylenor.qualitypdv.refatorando.viewmodels.CarrinhoComprasViewModel

internal class HandleNoveNovePopResult(
    private val model: CarrinhoComprasViewModel,
    private val activity: CarrinhoComprasRefactorActivity
) : (NoveNovePopDto?) -> Unit {
    override fun invoke(dto: NoveNovePopDto?) {
        // Reset first, so the warning branch, which sets no cancel action, never keeps one left
        // from an earlier result.
        model.cancelInfoDialog = null
        model.showNoveNovePopDialog = false
        if (dto != null && dto.uuid != null && !dto.uuid.isNullOrEmpty()) {
            model.retornoNoveNovePop = dto
            model.confirmInfoDialog = ApplyVoucherDiscount(model, dto, activity)
            model.cancelInfoDialog = CancelVoucher99Abastece(model)
            model.titleInfoDialog = "Transação Autorizada!"
        } else {
            // A null dto or a null orderId gives the cancelled-operation text.
            val orderId = dto?.orderId ?: "Operação cancelada."
            model.contentInfoDialog = orderId
            model.confirmInfoDialog = { model.showSimpleInfoDialog = false }
            model.titleInfoDialog = "Atenção!"
        }
        // Set last, once title, content and actions are in place.
        model.showSimpleInfoDialog = true
    }
}
