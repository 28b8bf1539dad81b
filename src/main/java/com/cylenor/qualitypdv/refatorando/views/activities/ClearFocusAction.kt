/*
 * Keyboard action that removes focus from the focused element; the reason field uses it for its
 * Done key.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAction(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        // A false force flag lets a focused element keep focus.
        focusManager.clearFocus(false)
    }
}
