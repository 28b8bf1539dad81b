/*
 * A no-argument action that passes the captured produto to the activity's viewModel.removerItem
 * each time it runs.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.produto.model.Produto

internal class RemoverProdutoAction(
    private val activity: CestaProdutosRefactorActivity,
    private val produto: Produto
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.removerItem(produto)
    }
}
