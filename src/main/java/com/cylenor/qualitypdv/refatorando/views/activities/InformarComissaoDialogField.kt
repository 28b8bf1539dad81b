/*
 * Renders the commission amount input as a white, rounded outlined field bound to the view model's
 * TextFieldValue. Each change goes through InformarComissaoDialogValueChange, which stores a
 * reformatted value, so the field shows what that handler stores rather than the raw keystrokes. A
 * numeric keyboard with a Done action is paired with a handler that clears focus.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
internal fun InformarComissaoDialogField(activity: ListaMesasRefactorActivity, focusManager: FocusManager) {
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp),
        value = activity.viewModel.valorComissaoTextController,
        onValueChange = InformarComissaoDialogValueChange(activity),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.White,
            focusedIndicatorColor = Color.White,
            unfocusedIndicatorColor = Color.White,
            disabledIndicatorColor = Color.White
        ),
        shape = RoundedCornerShape(12.dp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            InformarComissaoDialogClearFocus(focusManager)
        )
    )
}
