/*
 * Adapts the activity's viewModel.atualizaFuncionarioItem call into a no-argument function value.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class AtualizaFuncionarioItemAction(
    private val activity: VinculoProdutoFuncionarioActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.atualizaFuncionarioItem()
    }
}
