/*
 * Keyboard action callback that clears the current focus with the default force setting, unlike
 * the search variant, which forces it.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnSenhaAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
