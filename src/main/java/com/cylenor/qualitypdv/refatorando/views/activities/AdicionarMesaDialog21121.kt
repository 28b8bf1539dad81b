/*
 * Keyboard-action callback that clears focus through the given FocusManager and ignores the action
 * scope it receives.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class AdicionarMesaDialog21121(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
