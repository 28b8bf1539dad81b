/*
 * Click action for a group card: keeps only the view model's products whose group name equals the
 * chosen one, one per product id, then sets typeScreen to true.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class GrupoProdutosFilterAction(
    private val activity: MenuRefactorActivity,
    private val item: String,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.produtosPorGrupoSelecionado =
            activity.viewModel.produtos.filter { it.grupo.nomeGrupo == item }.distinctBy { it.idProduto }
        activity.viewModel.typeScreen = true
    }
}
