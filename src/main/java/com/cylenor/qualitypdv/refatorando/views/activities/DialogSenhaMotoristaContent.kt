/*
 * Draws a white, centered column that asks for the driver's password and shows the name currently
 * typed in the driver input under a gray prompt. The password field reads its text from the view
 * model's senhaDigitadaMotorista and writes each change back there, so the view model holds that
 * text. The button passes the check to the view model's validarSenhaMotorista. This composable
 * never compares the password itself.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.refatorando.views.textfields.PasswordTextField

@Composable
private fun DialogSenhaMotoristaContent(
    activity: IdentificarMotoristaActivity,
    focusManager: FocusManager,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF969697),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // The trailing spaces stay inside the gray span. The name starts on a new line
                    // because of the leading newline added below.
                    append("Informe a senha do motorista  ")
                }

                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF00144E),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // The name is the driver input's text at composition time, so partly typed
                    // text is shown exactly as it stands.
                    val name = activity.viewModel.motoristaInput.text
                    append("\n" + name)
                }

            },
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))
        val senhaDigitadaMotorista = activity.viewModel.senhaDigitadaMotorista
        // The number keyboard has a Done key, and pressing Done runs the keyboardActions defined
        // next.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        )
        // Forcing clearFocus hides the keyboard on Done without submitting anything. Validation
        // runs only from the button below.
        val keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus(force = true) }
        )
        // The field shows only what the view model holds, so the write-back in onValueChange is
        // what makes typed digits appear.
        PasswordTextField(
            value = senhaDigitadaMotorista,
            onValueChange = { activity.viewModel.senhaDigitadaMotorista = it },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            modifier = Modifier.fillMaxWidth(0.8f)
        )

        Spacer(modifier = Modifier.height(24.dp))

        Button(
            onClick = {
                activity.viewModel.validarSenhaMotorista()
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF7EBB4F),
                contentColor = Color(0xFFECECEE)
            ),
            modifier = Modifier.fillMaxWidth(0.8f),
        ) {

            Text(
                text = "VALIDAR SENHA",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )

        }
    }
}
