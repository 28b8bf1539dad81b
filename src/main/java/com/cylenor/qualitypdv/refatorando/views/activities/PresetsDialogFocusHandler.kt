/*
 * When the field gains focus and its text is empty, puts "0" in it through the view model's
 * onValueChange and stores the result. Existing text is kept, and losing focus does nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue

class PresetsDialogFocusHandler(private val activity: PresetRefactorActivity) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (it.hasFocus) {
            if (activity.viewModel.valorPreset.text.isEmpty()) {
                activity.viewModel.valorPreset = activity.viewModel.onValueChange(TextFieldValue("0"))
            }
        }
    }
}
