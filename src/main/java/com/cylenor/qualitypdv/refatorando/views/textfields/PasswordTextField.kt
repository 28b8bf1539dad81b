/*
 * Renders a password input as a rounded surface wrapping an outlined text field that masks its
 * characters until the user taps the trailing eye icon. The caller owns the text, supplying value
 * and receiving each edit through onValueChange, along with keyboard options and actions. Only the
 * show/hide flag lives inside, remembered across recompositions, and flipping it swaps both the
 * masking and the icon.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

@Composable
fun PasswordTextField(
    containerColor: Color = Color.White,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardActions: KeyboardActions,
){
    // The Surface and the field use the same 10.dp corner radius so their corners line up;
    // containerColor tints only this Surface, and modifier goes to the inner field with
    // fillMaxWidth appended.
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = containerColor
    ) {
        // Starts hidden on first composition; plain remember keeps it across recompositions but
        // not across configuration changes.
        var passwordVisible by remember { mutableStateOf(false) }

        // A new PasswordVisualTransformation is built on each recomposition while hidden; only the
        // displayed glyphs change, and the text passed to onValueChange stays plain.
        val visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

        // One indicator color for the focused, unfocused and disabled states keeps the outline
        // from changing with focus. The white background is fixed whatever containerColor is.
        val textFieldColors: TextFieldColors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.White,
            focusedIndicatorColor = Color(0xFFEEEEEE),
            unfocusedIndicatorColor = Color(0xFFEEEEEE),
            disabledIndicatorColor = Color(0xFFEEEEEE)
        )
        // The field is fully controlled: it shows only the text the caller passes back after
        // onValueChange.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier =modifier.fillMaxWidth(),

            readOnly = false,
            label = { Text(text = "Senha") },
            trailingIcon = {
                val image = if(passwordVisible) R.drawable.visibility_24px  else R.drawable.visibility_off_24px
                val description = if (passwordVisible) "Hide password" else "Show password"
                IconButton(onClick = {passwordVisible = !passwordVisible}) {
                    // The icon and its description come from the same flag, so an open eye pairs
                    // with "Hide password".
                    Image(painterResource(image), contentDescription = description)
                }
            },
            singleLine = true,
            isError = false,
            maxLines = 1,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = RoundedCornerShape(10.dp),
            colors = textFieldColors,
        )
    }
}
