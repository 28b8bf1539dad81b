package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.refatorando.utils.MaskVisualTransformation

/**
 * Generic mask-based outlined text field.
 *
 * The `mask` is a string with `#` representing digit positions. The user sees
 * the masked value but `onChange` receives only the digits.
 *
 * @param mask         Layout with `#` for digit slots
 * @param label        Hint label
 * @param text         Raw digits currently entered
 * @param onChange     Receives ONLY digits (no mask chars)
 * @param keyboardOptions Keyboard config
 * @param keyboardActions IME action handlers
 * @param backgroundColor Background color of the field, white by default
 */
@Composable
fun MaskTextField(
    mask: String,
    label: String,
    text: String,
    onChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(2.dp),
    backgroundColor: Color = Color.White,
) {
    // Only '#' slots count toward the limit, so a mask such as "###.###-##" allows 8 characters
    // and its literal separators are never stored in the value.
    val inputLength = mask.count { it == '#' }

    // Hiding both indicator colors leaves only the outline to mark focus.
    val colors = TextFieldDefaults.textFieldColors(
        backgroundColor = backgroundColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )

    // This is rebuilt on every recomposition. The field shows the mask while text keeps only
    // digits.
    val transformation = MaskVisualTransformation(mask)

    OutlinedTextField(
        value = text,
        onValueChange = remember(inputLength, onChange) {
            { newText: String ->
                if (newText.length <= inputLength) {
                    // The length check runs on the raw edit before filtering, so an edit longer
                    // than the slot count is dropped whole rather than truncated. Non-digits
                    // inside an accepted edit are stripped, so "12a4" reaches onChange as "124".
                    onChange(newText.filter { it.isDigit() })
                }
            }
        },
        modifier = modifier,
        label = { Text(label) },
        visualTransformation = transformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors
    )
}
