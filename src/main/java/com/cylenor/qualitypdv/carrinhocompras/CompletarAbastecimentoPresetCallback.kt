/*
 * Handles the outcome of a preset step. On success it shows loading and starts the preset check;
 * on failure it toasts the returned text and offers a dialog to retry or cancel.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class CompletarAbastecimentoPresetCallback(
    private val presenter: CarrinhoComprasPresenter,
) : (Boolean, String) -> Unit {
    override fun invoke(sucesso: Boolean, retorno: String) {
        if (sucesso) {
            // Loading is switched on before presetVerificarAbastec starts, which reports through
            // PresetLoopCallback or PresetVerificarErrorHandler.
            presenter.view.habilitarCarregando()

            presenter.presetController.presetVerificarAbastec(
                PresetLoopCallback(presenter),
                PresetVerificarErrorHandler(presenter),
            )
        } else {
            presenter.view.showToast(retorno)

            // Retry reruns fluxoPreset with presetController.codPreset, and cancel clears
            // fluxoPreset and then finalizes the preset cart.
            presenter.showDialog(
                "Ocorreu um erro, deseja tentar novamente?",
                false,
                PresetRetryAction(presenter),
                PresetCancelAction(presenter),
            )
        }
    }
}
