package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * Delegates cancellation to the view model.
 */
private class ConfirmarInsumosCancelAction(
    private val activity: PesquisaProdutosActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.cancelarInsumos()
    }
}
