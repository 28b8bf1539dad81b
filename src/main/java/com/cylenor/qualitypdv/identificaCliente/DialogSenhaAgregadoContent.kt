/*
 * Builds the body of the vehicle password dialog: a centered heading with the vehicle's plate, a
 * numeric password field and a confirm button. Each edit goes to SenhaDigitadaVeiculoAction, and
 * the field reads its value back from the activity's view model. The keyboard's Done key runs
 * ClearFocusOnSenhaAction with the shared FocusManager. The button hands control to
 * ValidateSenhaAgregadoAction.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

/**
 * Holds the activity, whose view model supplies the plate and the typed password, and the
 * FocusManager for the Done key. invoke is composable, so it can only be called during
 * composition.
 */
class DialogSenhaAgregadoContent(
    private val activity: IdentfClienteActivity,
    private val manager: FocusManager,
) {
    @Composable
    operator fun invoke() {
        // Column ocupa toda a largura disponível com fundo branco.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(32.dp))
            // One annotated string holds two spans, which are centered as one block. The prompt is
            // grey at 18sp and the plate is dark blue at 24sp, both at weight 700.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF969697),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W700,
                        ),
                    ) {
                        append("Informe a senha para o veículo ")
                    }

                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF00144E),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.W700,
                        ),
                    ) {
                        // The leading newline puts the plate on its own line, below the prompt, in
                        // the larger style.
                        val placa = activity.viewModel.veiculoCliente?.placa
                        append("\n$placa")
                    }
                },
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            // Reading the view model value here means the field shows whatever SenhaDigitadaVeiculoAction
            // last stored, so typed digits reach the screen only through the view model.
            val senhaDigitadaAgregado = activity.viewModel.senhaDigitadaVeiculo
            // Width 0.8 matches the button below, so both line up under the heading.
            // KeyboardType.Number asks for a numeric soft keyboard, and ImeAction.Done gives it a
            // Done key.
            PasswordTextField(
                modifier = Modifier.fillMaxWidth(0.8f),
                value = senhaDigitadaAgregado,
                onValueChange = SenhaDigitadaVeiculoAction(activity),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = ClearFocusOnSenhaAction(manager)),
            )
            Spacer(Modifier.height(24.dp))
            // This button is the path that passes the entered password on to
            // ValidateSenhaAgregadoAction, which is built with the activity. Its colours override
            // the ButtonDefaults background and content colours.
            Button(
                onClick = ValidateSenhaAgregadoAction(activity),
                modifier = Modifier.fillMaxWidth(0.8f),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF7EBB4F),
                    contentColor = Color(0xFFECECEE),
                ),
            ) {
                // ButtonLabel is drawn inside the button's content slot.
                ButtonLabel()
            }
        }
    }
}
