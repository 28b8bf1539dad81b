/*
 * Delays the view model's preset cart finalization until this function is invoked.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

internal class VerificarPagamentoPresetFinalizar(
    private val receiver: CarrinhoComprasViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.finalizarCarrinhoPreset()
    }
}
