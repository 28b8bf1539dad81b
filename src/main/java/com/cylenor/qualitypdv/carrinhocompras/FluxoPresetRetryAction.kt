/*
 * Retries the preset flow with carrinhoModel.codPreset, unlike PresetRetryAction, which reads
 * presetController.codPreset.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class FluxoPresetRetryAction(
    private val presenter: CarrinhoComprasPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.fluxoPreset(presenter.carrinhoModel.codPreset)
    }
}
