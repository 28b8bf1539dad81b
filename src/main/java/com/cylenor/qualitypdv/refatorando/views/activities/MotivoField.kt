/*
 * Composable text field where the user types the cancellation reason. It writes each edit into the
 * shared reason state through a change handler. It also mirrors its focus into a shared flag that
 * the placeholder reads. Focus is cleared when the keyboard's Done action fires. The caller owns
 * both state holders, so the reason typed here is the value the confirm handler checks.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

internal class MotivoField(
    private val isFocused: MutableState<Boolean>,
    private val motivoCancelamento: MutableState<String>,
    private val focusManager: FocusManager,
) {
    @Composable
    operator fun invoke() {
        OutlinedTextField(
            value = motivoCancelamento.value,
            onValueChange = remember(motivoCancelamento) { MotivoChangedHandler(motivoCancelamento) },
            modifier = Modifier.fillMaxWidth().height(60.dp)
                .onFocusChanged(remember(isFocused) { FocusChangedHandler(isFocused) }),
            placeholder = { NfceTitleContent(isFocused)() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = ClearFocusAction(focusManager)),
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.White,
                unfocusedIndicatorColor = Color.White,
                disabledIndicatorColor = Color.White
            )
        )
    }
}
