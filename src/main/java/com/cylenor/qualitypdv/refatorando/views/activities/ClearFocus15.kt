/*
 * Keyboard action callback that clears focus from whichever field holds it and ignores the action
 * scope it receives.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocus15(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
  override fun invoke(keyboardActionScope: KeyboardActionScope): Unit = focusManager.clearFocus()
}
