/*
 * A deferred action that calls verificarPagamentoPreset on the presenter, the same call that
 * VerificarPagamentoPresetRetryAction makes.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class VerificarPagamentoPresetAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.verificarPagamentoPreset()
    }
}
