/*
 * Text-change callback that clears focus on every new value; the received value is neither read
 * nor stored.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

internal class ClearFocusOnChange20(private val focusManager: FocusManager) : (TextFieldValue) ->
    Unit {
  override fun invoke(textFieldValue: TextFieldValue) {
    focusManager.clearFocus()
  }
}
