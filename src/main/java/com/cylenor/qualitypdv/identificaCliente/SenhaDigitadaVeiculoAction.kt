/*
 * Text-change callback that stores the typed vehicle password in the view model unchanged.
 */
package com.cylenor.qualitypdv.identificaCliente

internal class SenhaDigitadaVeiculoAction(
    private val activity: IdentfClienteActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.viewModel.senhaDigitadaVeiculo = it
    }
}
