/*
 * Shows a modal dialog that asks for an authorized employee's user code and numeric password, and
 * passes both to the caller when Confirmar is pressed. Both values live in remembered Compose
 * state for as long as the dialog stays in composition. Keyboard Next moves focus from the user
 * field to the password field, and Done clears focus. Submission happens only through the button.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.refatorando.views.textfields.PasswordTextField
import com.cylenor.qualitypdv.utils.selectionTextFields

/**
 * The default callback does nothing, so Confirmar has no effect unless the caller supplies one.
 * The callback receives the user text first and the password second.
 */
@Composable
fun SolicitaAutorizacaoFuncionarioDialog(
    callback: (String, String) -> Unit = { usuario, senha -> }
) {

    // Starts with a prefilled "00000" and the cursor before the first character. After the first
    // edit, onValueChange moves the cursor to the end.
    var usuario by remember { mutableStateOf(TextFieldValue("00000", selection = TextRange.Zero)) }
    var senha by remember { mutableStateOf("") }

    // onDismissRequest is empty, so back presses and outside taps leave the dialog open. It goes
    // away only when the caller stops composing it. Turning off the platform default width leaves
    // the sizing to DialogScreen.
    Dialog(
        onDismissRequest = {  },
        properties =
        DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        DialogScreen(maxHeight = 0.55f){

            // Read inside the dialog's content, so moveFocus and clearFocus act on the fields in
            // this dialog window.
            val focusManager = LocalFocusManager.current

            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize()
                    .padding(10.dp, 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp)  , text = "Entrar com Funcionário Autorizado", fontSize = 18.sp, fontWeight = FontWeight(500), color = Color(0xFF333333))
                // Each edit is run through selectionTextFields, and the selection is rebuilt at
                // the end of the result. This discards any cursor position or range the user
                // picked. For example, a 5-character result puts the cursor at index 5.
                OutlinedTextField(
                    value = usuario,
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = {
                        usuario =
                            TextFieldValue(
                                text = it.text.selectionTextFields(),
                                selection = TextRange(it.text.selectionTextFields().length),
                            )
                    },
                    label = { Text("Usuário") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    maxLines = 1,
                    colors =
                    TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = Color(0xFFECECEE),
                        unfocusedIndicatorColor = Color(0xFFECECEE),
                        disabledIndicatorColor = Color(0xFFECECEE),
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))

               // The password is a plain String updated on each change. Done only clears focus and
               // does not submit.
               PasswordTextField(
                   keyboardOptions =  KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done ) ,
                   value =senha ,
                   onValueChange = { senha = it },
                   keyboardActions = KeyboardActions(onDone = {
                       focusManager.clearFocus()
                   })  ,
               )

                // Botão
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start){
                    // onClick sends the current values as they are. An untouched password arrives
                    // as an empty string. The fields are not cleared and the dialog is not closed
                    // here. The enclosing Column fills the remaining height with Bottom
                    // arrangement, which keeps this button at the foot of the dialog.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp, 0.dp, 0.dp, 10.dp)
                            .height(60.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF7EBB4F), // Cor de fundo
                            contentColor = Color(0xFFECECEE) // Cor do texto
                        ),
                        shape = RoundedCornerShape(10.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation =10.dp),
                        onClick = {
                            callback(usuario.text, senha)
                        },
                        content = {
                            Text(text = "Confirmar", fontSize = 18.sp, fontWeight = FontWeight.W500 )
                        }
                    )
                }

            }

        }
    }
}
