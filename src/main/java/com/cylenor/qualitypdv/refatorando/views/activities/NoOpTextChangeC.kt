/*
 * Text-change handler that takes a TextFieldValue, ignores it and changes no state.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.input.TextFieldValue

private val NoOpTextChangeC = { it: TextFieldValue -> }
