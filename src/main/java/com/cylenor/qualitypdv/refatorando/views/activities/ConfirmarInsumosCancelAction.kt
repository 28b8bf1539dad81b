/*
 * Exposes the view model's cancelarInsumos call as a no-argument callback object.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ConfirmarInsumosCancelAction(
    private val activity: PesquisaProdutosActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.cancelarInsumos()
    }
}
