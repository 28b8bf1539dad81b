/*
 * Three-argument callback that stores the updated cart on the presenter and refreshes the view
 * with venda and that cart's prazosPagamento; sucesso and callbackMessage are ignored.
 */
package com.cylenor.qualitypdv.carrinhocompras

import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import kotlin.jvm.internal.Lambda

internal class VoucherPromoflexAtualizar(private val presenter: CarrinhoComprasPresenter) :
    Lambda<Unit>(3), (CarrinhoDeComprasModel, Boolean, String) -> Unit {
    override fun invoke(
        carrinhoAtualizado: CarrinhoDeComprasModel,
        sucesso: Boolean,
        callbackMessage: String
    ) {
        // Assigned first so the view reads prazosPagamento from the new cart, not the previous
        // one.
        presenter.carrinhoModel = carrinhoAtualizado
        presenter.view.atualizarActivity(presenter.venda, presenter.carrinhoModel.prazosPagamento)
    }
}
