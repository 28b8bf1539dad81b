/*
 * Exposes the view model's confirmarInsumos call as a no-argument callback object.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ConfirmarInsumosConfirmAction(
    private val activity: PesquisaProdutosActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.confirmarInsumos()
    }
}
