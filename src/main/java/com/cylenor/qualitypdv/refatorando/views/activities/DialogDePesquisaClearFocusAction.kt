/*
 * Keyboard action handler that takes focus away from the current field; force = true clears it
 * even if the focused element would refuse.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class DialogDePesquisaClearFocusAction(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.clearFocus(force = true)
    }
}
