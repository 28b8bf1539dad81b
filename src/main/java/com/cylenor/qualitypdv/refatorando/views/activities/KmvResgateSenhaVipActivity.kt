/*
 * A Jetpack Compose screen that asks for a two-digit VIP code and a four-digit password and checks
 * their lengths. If both pass, it opens KmvResgateSenhaConsumidorActivity for a result and passes
 * both values plus every extra from the intent that opened this screen. When that activity returns
 * RESULT_OK, this screen also sets RESULT_OK and finishes, so the success goes back up the chain.
 * The codigo, senha and showErro fields are Compose state, so changing them redraws the UI. The
 * error title and message are plain fields that must be written before showErro turns true.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInputParameters
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.utils.isOnlyDigits

class KmvResgateSenhaVipActivity : ComponentActivity() {

    /**
     * Input filtering keeps this at no more than two digits, and reassigning it redraws the code
     * field.
     */
    var codigo by mutableStateOf(TextFieldValue(""))
    var senha by mutableStateOf(TextFieldValue(""))
    var showErro by mutableStateOf(false)
    /**
     * tituloErro and msgErro are not state, so changing them alone redraws nothing. The dialog
     * only picks them up on the redraw caused by setting showErro, which is why isCamposValidos
     * writes them first.
     */
    var tituloErro = ""
    var msgErro = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainContainer()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            finalizarSucesso()
        }
    }

    @Composable
    private fun MainContainer() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .safeContentPadding(),
            color = Color(0xFF00144E)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Going back through the SnapBar closes this screen without calling setResult, so
                // the caller gets Android's default RESULT_CANCELED.
                SnapBar(title = "AUTENTICAÇÃO DO VIP",
                    onClick = { onBackPressed() })
                Spacer(modifier = Modifier.height(20.dp))
                MainContent()
                Dialogs()
            }
        }
    }

    @Composable
    private fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    color = Color(0xFFF5F5F5),
                    shape = RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                )
            ,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(10.dp))
            Image(
                painter = painterResource(id = R.drawable.icone_frentista),
                contentDescription = "ilustração de frentista",
                modifier = Modifier.height(150.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                "VIP",
                color = Color(0xFF646464),
                fontSize = 28.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(10.dp))

            LabeledTextInput(
                params = LabeledTextInputParameters(
                    "CÓDIGO",
                    codigo,
                    onValueChange = {
                        if ((it.text.length < 3) && ((it.text.isOnlyDigits()) || it.text == "")) {
                            codigo = it
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    modifier = Modifier.fillMaxWidth(0.9f)
                )
            )

            Spacer(modifier = Modifier.height(20.dp))

            LabeledTextInput(
                params = LabeledTextInputParameters(
                    "SENHA",
                    senha,
                    onValueChange = {
                        if ((it.text.length < 5) && ((it.text.isOnlyDigits()) || it.text == "")) {
                            senha = it
                        }
                    },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    modifier = Modifier.fillMaxWidth(0.9f)
                )
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The button only starts validation, and nothing opens unless both fields pass.
            Button(
                onClick = {
                    iniciarAutenticacaoCliente()
                },
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 10.dp
                ),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(bottom = 10.dp)
                    .height(60.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF7EBB4F),
                    contentColor = Color(0xFFECECEE)
                )
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.Done, contentDescription = "Done icon",
                        Modifier.padding(end = 5.dp)
                    )
                    Text(text = "INICIAR ABASTECIMENTO")
                }
            }
        }
    }

    @Composable
    private fun Dialogs() {
        // The dialog is drawn only while showErro is true. Its callback sets the flag back to
        // false, which removes the dialog on the next redraw.
        if (showErro) ConfirmDialog(
            title = tituloErro,
            message = msgErro,
            callback = { showErro = false })

    }

    private fun iniciarAutenticacaoCliente() {
        if (isCamposValidos()) {
            val intent = Intent(this, KmvResgateSenhaConsumidorActivity::class.java)
            intent.putExtra("codigoVip", codigo.text)
            intent.putExtra("senhaVip", senha.text)
            // putExtras copies the incoming intent's extras after codigoVip and senhaVip have been
            // added. An incoming extra with either of those keys would therefore replace the value
            // typed here.
            intent.putExtras(this.intent)
            // The result of this request comes back through onActivityResult above.
            startActivityForResult(intent, Constantes.REQUEST_RESGATE_KMV)
        }
    }

    private fun isCamposValidos(): Boolean {
        var camposValidos = true
        // The input filter already caps the length, so failing this check means the code is too
        // short. The code is checked first, so only one error shows at a time. For example, code
        // "1" with an empty password reports only the code error.
        if (codigo.text.length != 2) {
            tituloErro = "Atenção"
            msgErro = "Código do VIP inválido, a quantidade de dígitos informados é menor que 2"
            camposValidos = false
            showErro = true
        } else if (senha.text.length != 4) {
            tituloErro = "Atenção"
            msgErro = "Senha do VIP inválida, a quantidade de dígitos informados é menor que 4"
            camposValidos = false
            showErro = true
        }
        return camposValidos
    }

    private fun finalizarSucesso() {
        // RESULT_OK is returned with no data Intent, so the caller learns only that the redemption
        // succeeded.
        setResult(RESULT_OK)
        finish()
    }
}
