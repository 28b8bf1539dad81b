/*
 * Starts agregado password validation in the view model and hands it a callback that acts on the
 * outcome.
 */
package com.cylenor.qualitypdv.identificaCliente

internal class ValidateSenhaAgregadoAction(
    private val activity: IdentfClienteActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.validarSenhaAgregado(ValidateSenhaAgregadoResultAction(activity))
    }
}
