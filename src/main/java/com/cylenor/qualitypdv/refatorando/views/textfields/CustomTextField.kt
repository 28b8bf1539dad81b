/*
 * Wraps the Material outlined text field as a full-width field with rounded corners and a white
 * default fill. The caller owns the text: it passes value in and gets each edit through onChange,
 * so the shown text changes only when the caller updates value.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    color: TextFieldColors = getDefaultColor(),
    value: String,
    label: String? = null,
    onChange: (String) -> Unit
) {
    // The caller's modifier gets fillMaxWidth added to it, and a null label still passes a lambda
    // to the label slot, but that lambda draws nothing.
    OutlinedTextField(
        value = value,
        keyboardActions = keyboardActions,
        keyboardOptions = keyboardOptions,
        colors = color,
        visualTransformation = visualTransformation,
        shape = RoundedCornerShape(10.dp),
        modifier = modifier.fillMaxWidth(),
        label = { if(label != null) Text(label) },
        onValueChange = {
            onChange(it)
        })
}

/**
 * Focused, unfocused and disabled states share one indicator colour, so focus does not change the
 * indicator.
 */
@Composable
fun getDefaultColor(): TextFieldColors =
    TextFieldDefaults.textFieldColors(
        backgroundColor = Color.White,
        focusedIndicatorColor = Color(0xFFECECEE),
        unfocusedIndicatorColor = Color(0xFFECECEE),
        disabledIndicatorColor = Color(0xFFECECEE),
    )
