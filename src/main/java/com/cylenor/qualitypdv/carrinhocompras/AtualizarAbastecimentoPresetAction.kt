/*
 * Clears the presenter's fluxoPreset flag, then calls atualizarAbastecimento with
 * FinalizarCarrinhoPresetAction and VerificarPagamentoPresetRetryAction as its two follow-up
 * actions.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class AtualizarAbastecimentoPresetAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.fluxoPreset = false
        presenter.atualizarAbastecimento(
            FinalizarCarrinhoPresetAction(presenter),
            VerificarPagamentoPresetRetryAction(presenter),
        )
    }
}
