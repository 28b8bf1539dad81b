package com.cylenor.qualitypdv.refatorando.views.activities

/**
 * "Cancelar" of the preset confirmation: drops the typed value and the chosen nozzle.
 */
internal class ConfirmarPresetDialogFirstAction(
    private val activity: PresetRefactorActivity
) : Function0<Unit> {
    override fun invoke() {
        // This action keeps no state and leaves aborting entirely to the view model.
        activity.viewModel.abortarPreset()
    }
}
