/*
 * Renders a full-width text input with an uppercase label that shows inside the field while it is
 * empty and unfocused, and above the field once it is focused or holds text. The caller owns the
 * text value and receives every edit through onValueChange. The only state kept here is a
 * remembered focus flag: the field's focus callback sets it, and both the label canvas and the
 * placeholder read it. Keyboard options default to a numeric keyboard with a Done action.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextFieldWithLabelState(
    height: Dp = 50.dp,
    label: String,
    valueTextField: TextFieldValue,
    verticalPadding: Dp = 8.dp,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions(),
    icon: @Composable() (() -> Unit) = {},
    onValueChange: (TextFieldValue) -> Unit = {}
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = verticalPadding)
    ) {
        //State focus
        val focus = remember { mutableStateOf(false) }
        // The upper label shows when the field is focused or has text. For example, an unfocused
        // field holding "12" still shows it, while an empty unfocused field shows only the
        // placeholder.
        if(focus.value || valueTextField.text.isNotEmpty() || valueTextField.text.isNotBlank()){
            // The canvas has no size of its own, so it takes no layout space. The text is drawn at
            // x 15 with its baseline at y -2, just above the canvas origin.
            Canvas(modifier = Modifier, onDraw ={
                drawIntoCanvas { canvas ->
                    canvas.nativeCanvas.apply {
                        // textSize is in raw pixels, not sp, so this label scales with screen
                        // density differently from the 12.sp placeholder.
                        drawText(label.uppercase(), 15f, -2f, Paint().apply {
                            color = Color(0xFF464646).toArgb()
                            textSize = 24f
                        })
                    }
                }
             })
        }
        // Focus changes write the shared flag, which recomposes both the canvas condition and the
        // placeholder.
        TextField(
            value = valueTextField,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .shadow(8.dp, shape = RoundedCornerShape(8.dp))
                .onFocusChanged { focus.value = it.isFocused },
            label = null,
            placeholder = {
                if (!focus.value) {
                    // The field only shows a placeholder while its text is empty, and this one is
                    // also hidden while focused. Its conditions are the exact opposite of the
                    // canvas condition, so the label never appears twice.
                    Text(
                        text = label.uppercase(),
                        color = Color(0xFF464646),
                        fontSize = 12.sp
                    )
                }
            },
            leadingIcon = null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            trailingIcon = icon,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                cursorColor = Color.Gray,
                unfocusedIndicatorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                focusedLabelColor = Color.White
            )
        )
    }
}
