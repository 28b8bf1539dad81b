/*
 * Click action for a product card with three exclusive outcomes: a toast about low stock, opening
 * the order activity for a KIT, or the edit-item dialog with a copy of the product set to quantity
 * 1.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.produto.model.Produto
import java.math.BigDecimal

class ProdutoCardClickAction(
    val produto: Produto,
    private val activity: MenuRefactorActivity
) : () -> Unit {
    override fun invoke() {
        // The stock check runs first, so a KIT that fails it also gets only the toast.
        if (produto.produtoNaoVendeNegativo()) {
            activity.showToast("Estoque insuficiente")
        } else if (produto.tipoProduto == "KIT") {
            activity.openPedidoActivity(produto)
        } else {
            activity.viewModel.showEditarItemDialog = true
            activity.viewModel.typeScreen = false
            activity.viewModel.itemSelecionado = produto.copy(precoPadrao = produto.precoPadrao, quantidade = BigDecimal.ONE)
        }
    }
}
