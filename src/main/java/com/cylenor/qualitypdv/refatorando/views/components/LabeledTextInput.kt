/*
 * Draws a titled, single-line text field entirely from one LabeledTextInputParameters value. The
 * caller's modifier and vertical padding go on the column holding the title and the field. The
 * field takes its value, change callback, style, visual transformation, keyboard options, and
 * enabled, read-only and focus flags from the same object.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A title above a white, shadowed text field, both built from params. params.modifier goes on the
 * outer column, so a weight or focus listener given by the caller applies to the whole input.
 */
@Composable
fun LabeledTextInput(params: LabeledTextInputParameters) {
    // Padding is chained after the caller's modifier, so it is applied inside any weight or size
    // the caller set.
    Column(modifier = params.modifier.padding(vertical = 6.dp)) {
        Text(
            text = params.title,
            modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
            color = Color(0xFF464646),
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
        // focusProperties stops the field from taking focus when customFocusable is false, even
        // while it stays enabled. The indicator is transparent in every state, so the shadowed
        // rounded shape is the only outline.
        TextField(
            value = params.input,
            onValueChange = params.onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(8.dp))
                .focusProperties { canFocus = params.customFocusable },
            enabled = params.customEnabled,
            readOnly = params.readOnly,
            textStyle = params.textStyle,
            visualTransformation = params.visualTransformation,
            keyboardOptions = params.keyboardOptions,
            keyboardActions = params.keyboardActions,
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Gray,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(8.dp)
        )
    }
}
