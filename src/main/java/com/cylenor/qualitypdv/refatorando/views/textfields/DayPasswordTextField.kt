/*
 * Collects a short code of at most length characters through one text field and shows each
 * character in its own bordered box. The typed text lives in remembered local state. Each accepted
 * edit updates that state, goes to onChange, and redraws the boxes. The Done key clears focus.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * The modifier is applied to the Row of boxes inside the decoration box, not to the text field
 * itself. Length sets both the input limit and the number of boxes, and defaults to 4.
 */
@Composable
fun DayPasswordTextField(
    modifier: Modifier = Modifier,
    onChange: (String) -> Unit,
    length: Int = 4
) {
    val focusManager = LocalFocusManager.current
    // The state starts empty and is held here, so the caller cannot preset or clear it and only
    // observes it through onChange.
    var value by remember { mutableStateOf("") }
    BasicTextField(
            value = value,
            onValueChange = { newValue ->
                if (newValue.length <= length) {
                    // An edit longer than length is dropped whole rather than trimmed. Pasting
                    // five characters into a four-box field keeps the previous value and skips
                    // onChange.
                    value = newValue
                    // onChange receives the raw text, without the uppercasing used for display.
                    onChange(newValue)
                }
            },
            keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
            ),
        keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
        ),
            maxLines = 1,
            decorationBox = { innerTextField ->
                Row(
                       modifier = modifier,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                ) {
                    // Draws one fixed 53 dp box per position, spread across the row.
                    repeat(length) { index ->
                        // Card para cada dígito individual
                        Card(
                            border = BorderStroke(1.dp, color= Color(
                                0xFFECECEE))    ,
                            modifier = Modifier
                                .width(53.dp).height(53.dp)
                                .background(Color.White, RoundedCornerShape(12.dp))
                        ) {
                            // Characters are right-aligned. A box shows a character only when
                            // index >= length - value.length, and it reads value[value.length -
                            // (length - index)]. With length 4 and "12", boxes 0 and 1 stay blank,
                            // box 2 shows '1' and box 3 shows '2'.
                            Text(

                                text = if (value.length > length - index - 1)
                                    value[value.length - (length - index) ]
                                        .toString()
                                        .uppercase(Locale.ROOT)
                                else "",
                                fontSize = 27.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(top = 12.dp) // Centraliza o texto no card
                            )
                        }
                    }
                }
            }
    )
}
