/*
 * Restarts the preset flow with presetController.codPreset, the code kept by the controller rather
 * than by the cart model.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class PresetRetryAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.fluxoPreset(presenter.presetController.codPreset)
    }
}
