/*
 * Keyboard action callback that clears the current focus, passing force as true so the focused
 * node cannot refuse.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnSearchAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus(true)
    }
}
