/*
 * Callback that makes the presenter run verificarPagamentoPreset again.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class VerificarPagamentoPresetRepete(private val presenter: CarrinhoComprasPresenter) : () -> Unit {
    override fun invoke() {
        presenter.verificarPagamentoPreset()
    }
}
