package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Everything LabeledTextInput draws: the title above the field, the value and its change
 * callback, the modifier of the whole input (e.g. a Row weight), and the field's options.
 * customEnabled and customFocusable switch the field's enabled state and whether it can take
 * focus.
 */
data class LabeledTextInputParameters(
    val title: String,
    val input: TextFieldValue,
    val onValueChange: (TextFieldValue) -> Unit = {},
    val modifier: Modifier = Modifier,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val keyboardActions: KeyboardActions = KeyboardActions.Default,
    val visualTransformation: VisualTransformation = VisualTransformation.None,
    val readOnly: Boolean = false,
    val textStyle: TextStyle = TextStyle.Default,
    val customEnabled: Boolean = true,
    val customFocusable: Boolean = true,
)
