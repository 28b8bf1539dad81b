/*
 * Keyboard action that clears focus through the held FocusManager; its body matches
 * AgregadoClearFocusAction.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class MotoristaClearFocusAction(
    private val focusManager: FocusManager
): (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
