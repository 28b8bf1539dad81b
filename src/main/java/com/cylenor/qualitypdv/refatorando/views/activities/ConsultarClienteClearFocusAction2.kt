/*
 * Keyboard action handler that drops focus from the currently focused element through the given
 * FocusManager, ignoring the KeyboardActionScope it receives.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class ConsultarClienteClearFocusAction2(private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
