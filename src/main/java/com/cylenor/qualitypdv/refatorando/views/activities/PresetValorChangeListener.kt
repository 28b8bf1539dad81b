/*
 * On each edit, runs the view model's onValueChange on the new field value and stores the result
 * in valorPreset.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.input.TextFieldValue

internal class PresetValorChangeListener(
    private val activity: PresetRefactorActivity
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        activity.viewModel.valorPreset = activity.viewModel.onValueChange(it)
    }
}
