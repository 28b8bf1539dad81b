/*
 * Callback that asks the presenter to finalize the preset cart.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class VerificarPagamentoPresetFinaliza(private val presenter: CarrinhoComprasPresenter) : () -> Unit {
    override fun invoke() {
        presenter.finalizarCarrinhoPreset()
    }
}
