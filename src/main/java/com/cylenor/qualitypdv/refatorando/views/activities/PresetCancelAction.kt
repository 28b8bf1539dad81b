/*
 * Callback that asks the activity's view model to cancel the preset.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class PresetCancelAction(
    private val activity: PresetRefactorActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.cancelarPreset()
    }
}
