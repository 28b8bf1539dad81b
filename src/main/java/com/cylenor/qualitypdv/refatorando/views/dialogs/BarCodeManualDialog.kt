/*
 * Holds the typed barcode in a remembered string and offers two ways to submit it, the Confirm
 * button and the keyboard's Done action, both reading the same value. Nothing is trimmed or
 * validated here, so the receiver of onConfirm decides what to do with an empty or short code. The
 * dialog stays shown until the caller stops composing it.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

/**
 * Typing a barcode by hand when the camera cannot read it. Confirm (or the keyboard's Done) hands
 * the text to onConfirm as typed, even when empty; Cancel and dismissing run onDismiss.
 */
@Composable
fun BarCodeManualDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The text starts empty each time the dialog enters composition. If a confirm leaves the
    // dialog shown, the typed text stays as it was.
    var code by remember { mutableStateOf("") }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // maxHeight = 0.5f is passed on to DialogScreen, which sizes the panel; the same value is
        // used by AdicionarBrindeDialog.
        DialogScreen(maxHeight = 0.5f) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Digite o código de barras",
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600
                )
                // KeyboardType.Number only asks the soft keyboard for a digit layout.
                // onValueChange stores any text unfiltered, so letters from a paste or a hardware
                // keyboard still reach code. singleLine keeps Enter from adding a line break and
                // routes it to the Done action.
                TextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { onConfirm(code) }),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Gray,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                // This is the same call as the Done action above, so both paths send identical
                // text.
                BottomButtons(
                    onClickCancel = onDismiss,
                    onClickConfirm = { onConfirm(code) }
                )
            }
        }
    }
}
