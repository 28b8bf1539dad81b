/*
 * Keyboard action for the password inputs that clears focus through the FocusManager, leaving no
 * field focused; the scope is ignored.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class PasswordInputsClearFocus(private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(invoke: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
