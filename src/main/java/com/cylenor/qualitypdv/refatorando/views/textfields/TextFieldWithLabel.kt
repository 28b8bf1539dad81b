/*
 * Renders a labelled input row: an uppercase caption painted with the platform text API, followed
 * by a white, rounded, shadowed Material TextField. The caller owns the text state. It passes in a
 * TextFieldValue and gets edits back through onValueChange, so nothing changes on screen unless
 * the caller stores and re-supplies the new value. Width comes from widthFraction of the parent.
 * Styling parameters only take effect when the field is disabled.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Column holding an uppercase label drawn straight onto the canvas above a white, shadowed
 * TextField. The widthFraction is the fraction of the parent width it fills.
 */
@Composable
fun TextFieldWithLabel(
    widthFraction: Float,
    size: Dp = 50.dp,
    labelText: String,
    valueText: TextFieldValue,
    paddingEnd: Dp = 0.dp,
    paddingStart: Dp = 0.dp,
    verticalPadding: Dp = 8.dp,
    enableTextField: Boolean = true,
    sizeText: TextUnit? = null,
    fontWeightText: FontWeight? = null,
    textColor: Color? = null,
    alignText: TextAlign? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardActions(),
    icon: @Composable () -> Unit = {},
    onValueChange: (value: TextFieldValue) -> Unit = {}
) {
    // Horizontal label offset in raw pixels. It only checks whether paddingStart is zero, not its
    // size, so 4.dp and 40.dp both give 24f, while 0.dp gives 15f.
    val positionXLabel: Float = if(paddingStart != 0.dp) 24f else 15f
    Column (
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .padding(horizontal = 0.dp, vertical = verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        var focus by remember{ mutableStateOf(false) }
        // Label is drawn on the native canvas just above the text field
        Canvas(modifier = Modifier) {
            // The Canvas has no size modifier, so it takes zero size. Drawing at baseline y = -2
            // puts the glyphs above its origin, into the Column's top padding, because Compose
            // does not clip Canvas drawing by default.
            val canvasName = drawContext.canvas.nativeCanvas
            canvasName.drawText(
                labelText.uppercase(),
                positionXLabel,
                -2f,
                android.graphics.Paint().apply {
                    color = Color(0xFF464646).toArgb()
                    // Size is in pixels on the native Paint, so the label does not scale with
                    // screen density or the user's font scale.
                    textSize = 24f
                }
            )
        }
        // Modifier order matters here. Height is fixed first, so the horizontal padding eats into
        // the field's width inside that height. The shadow is applied after padding, so it
        // outlines the inset field rather than the full row.
        TextField(
            value = valueText,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(height = size)
                .padding(start = paddingStart, end = paddingEnd)
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(8.dp)
                )
                .onFocusChanged {
                    focus = it.isFocused
                },
            enabled = enableTextField,
            isError = false,
            textStyle = if(!enableTextField) TextStyle(
                fontSize = sizeText ?: 20.sp,
                fontWeight = fontWeightText ?: FontWeight.W600,
                color = textColor ?: Color.Black,
                textAlign = alignText ?: TextAlign.Center,
            ) else TextStyle(),
            trailingIcon = icon,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                focusedIndicatorColor =  Color.Transparent,
                unfocusedIndicatorColor =  Color.Transparent,
                cursorColor = Color.Gray,
                focusedLabelColor = Color.White,
                disabledIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(8.dp)
        )
        Paint().apply {
            color = Color(0xFF464646).toArgb()
            textSize = 27f
        }

    }
}
