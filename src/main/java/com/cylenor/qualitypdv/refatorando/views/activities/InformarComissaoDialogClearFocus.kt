/*
 * Wraps a FocusManager in a keyboard-action lambda that clears the current focus when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal fun InformarComissaoDialogClearFocus(focusManager: FocusManager): (KeyboardActionScope.() -> Unit) {
    return { focusManager.clearFocus() }
}
