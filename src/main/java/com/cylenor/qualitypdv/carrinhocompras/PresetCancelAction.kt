/*
 * Clears the fluxoPreset flag before finalizarCarrinhoPreset runs, so that call sees the flag as
 * false.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class PresetCancelAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.fluxoPreset = false
        presenter.finalizarCarrinhoPreset()
    }
}
