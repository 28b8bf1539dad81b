/*
 * Binds one produto to a no-argument action that hands it to the activity's
 * viewModel.selecionarProduto on every call.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.produto.model.Produto

internal class SelecionarProdutoAction(
    private val activity: CestaProdutosRefactorActivity,
    private val produto: Produto
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.selecionarProduto(produto)
    }
}
