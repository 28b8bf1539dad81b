/*
 * Keyboard action for the password inputs that moves focus to the next focusable element in
 * traversal order, so the action key advances between fields.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

private class PasswordInputsFocusNext(private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(invoke: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Next)
    }
}
