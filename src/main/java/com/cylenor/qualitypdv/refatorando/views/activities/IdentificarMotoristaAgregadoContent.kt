/*
 * Draws the password screen for a vehicle: a centred heading with its placa, a numeric password
 * field and a VALIDAR button, stacked from the top in a white full-width column. All state lives
 * on activity.viewModel. The heading and the field read from it, AgregadoSenhaChanged writes typed
 * text back, and AgregadoValidarAction runs validarSenhaAgregado on click. The focusManager is
 * used only by the keyboard Done action.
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
fun IdentificarMotoristaAgregadoContent(
    activity: IdentificarMotoristaActivity,
    focusManager: FocusManager
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier.height(32.dp)
        )
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFF969697), fontSize = 18.sp, fontWeight = FontWeight.Bold)) {
                    append("Informe a senha para o veículo ")
                }
                withStyle(SpanStyle(color = Color(0xFF00144E), fontSize = 24.sp, fontWeight = FontWeight.Bold)) {
                    // The leading newline puts the placa on its own line under the grey prompt, in
                    // a larger, darker style.
                    append("\n${activity.viewModel.veiculoCliente?.placa}")
                }
            },
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        // The field is controlled: it shows senhaDigitadaVeiculo, and each edit goes through
        // AgregadoSenhaChanged. Done on the numeric keypad only clears focus and does not
        // validate.
        PasswordTextField(
            modifier = Modifier.fillMaxWidth(0.8f),
            value = activity.viewModel.senhaDigitadaVeiculo,
            onValueChange = AgregadoSenhaChanged(activity),
            keyboardActions = KeyboardActions(
                onDone = AgregadoClearFocusAction(focusManager)
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
        )
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        // Validation runs only from this button. The label sets its own color, so the contentColor
        // given here does not reach it.
        Button(
            onClick = AgregadoValidarAction(activity),
            modifier = Modifier.fillMaxWidth(0.8f),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF7EBB4F), contentColor = Color(0xFFECECEE)),
            content = {
                Text(text = "VALIDAR", color = Color(0xFFFFFFFFFF), fontWeight = FontWeight.Bold, fontSize = 16.sp)
            }
        )

    }
}
