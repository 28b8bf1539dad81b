package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * "Confirmar" of the preset confirmation: builds the fuel item and opens the cart.
 */
internal class ConfirmarPresetDialogSecondAction(
    private val activity: PresetRefactorActivity
) : Function0<Unit> {
    override fun invoke() {
        // This action keeps no state and leaves concluding entirely to the view model.
        activity.viewModel.concluirPreset()
    }
}
