/*
 * Keyboard action that clears the current focus through the supplied FocusManager; the
 * KeyboardActionScope argument is not used at all.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class ConsultarClienteClearFocusAction3(private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
