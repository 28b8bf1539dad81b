/*
 * Draws the username field of a login screen inside a white rounded Surface. Its text state lives
 * in LoginViewModel rather than in the composable. Every edit is passed through
 * selectionTextFields, and the result is written back to the view model. The caller supplies
 * keyboard options, actions, the visual transformation and an optional trailing icon.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.refatorando.viewmodels.LoginViewModel
import com.cylenor.qualitypdv.utils.selectionTextFields

/**
 * viewModel must be the same instance across recompositions, because the field reads its value
 * from viewModel.textFieldValue each time it draws.
 */
@Composable
fun LoginTextField(
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions,
    viewModel: LoginViewModel,
    keyboardActions: KeyboardActions,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // The Surface gives the outlined field a white, rounded background of the same 10.dp shape.
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
    ) {
        // On each change the text is run through selectionTextFields twice. The result is stored
        // as the field value with the cursor placed at its end, so an edit in the middle moves the
        // caret to the end. The same result is stored in viewModel.user.
        OutlinedTextField(
            shape = RoundedCornerShape(10.dp),
            modifier = modifier.fillMaxWidth(),
            value = viewModel.textFieldValue,
            onValueChange = {
                viewModel.textFieldValue = TextFieldValue(it.text.selectionTextFields(), TextRange(it.text.selectionTextFields().length))
                viewModel.user = it.text.selectionTextFields()
            },
            trailingIcon = trailingIcon,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            maxLines = 1,
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.textFieldColors(
                focusedIndicatorColor = Color(0xFFECECEE),
                unfocusedIndicatorColor = Color(0xFFECECEE),
                disabledIndicatorColor = Color(0xFFECECEE),
                backgroundColor = Color.White
            ),
            label = { Text(text = "usuário") }
        )
    }
}
