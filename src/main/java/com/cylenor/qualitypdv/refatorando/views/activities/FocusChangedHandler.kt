/*
 * Focus listener that copies each focus change into shared state, which the placeholder reads for
 * its visibility.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangedHandler(
    private val isFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        isFocused.value = it.isFocused
    }
}
