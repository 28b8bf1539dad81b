/*
 * A deferred action that calls finalizarCarrinhoPreset on the presenter when invoked, as
 * atualizarAbastecimento receives it.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FinalizarCarrinhoPresetAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.finalizarCarrinhoPreset()
    }
}
