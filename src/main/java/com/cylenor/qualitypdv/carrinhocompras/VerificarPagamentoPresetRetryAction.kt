/*
 * Reruns verificarPagamentoPreset; AtualizarAbastecimentoPresetAction passes it to
 * atualizarAbastecimento as the retry step.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class VerificarPagamentoPresetRetryAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.verificarPagamentoPreset()
    }
}
