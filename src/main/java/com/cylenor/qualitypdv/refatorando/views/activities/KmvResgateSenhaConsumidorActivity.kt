/*
 * Shows a Compose screen that collects a customer's CPF and numeric password, checks them, and
 * opens KmvResgateEfetivoActivity for a result. The field values and the error-dialog flag are
 * Compose state on the activity, so typing or a failed check redraws the UI. Confirming runs
 * isCamposValidos: on failure it fills the dialog texts and raises showErro, which Dialogs reads
 * to show ConfirmDialog. On success the typed values and every extra of the incoming intent are
 * forwarded. When that screen returns RESULT_OK, this one also reports RESULT_OK and closes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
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
import com.cylenor.qualitypdv.utils.CPFUtil
import com.cylenor.qualitypdv.utils.isOnlyDigits

class KmvResgateSenhaConsumidorActivity : ComponentActivity() {
    /**
     * Held as a TextFieldValue, so cursor and selection survive edits, and wrapped in state so
     * each accepted change recomposes the field.
     */
    var cpf by mutableStateOf(TextFieldValue(""))
    var senha by mutableStateOf(TextFieldValue(""))
    var showErro by mutableStateOf(false)
    /**
     * The dialog texts are plain Strings, not state, so they must be set before showErro becomes
     * true. The showErro change is what triggers the recomposition that reads them.
     */
    var tituloErro: String = ""
    var msgErro: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainContainer()
        }
    }

    /**
     * Only RESULT_OK is handled, and requestCode is not checked. Any other result, such as a
     * cancel, leaves this screen open so the user can edit and confirm again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode){
            Activity.RESULT_OK -> finalizarSucesso()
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
                // The back action leaves through onBackPressed without calling setResult.
                SnapBar(
                    onClick = {
                        onBackPressed()
                    },
                    title = "AUTENTICAÇÃO DO CLIENTE"
                )

                Spacer(modifier = Modifier.height(20.dp))

                MainContent()

                // Renders nothing unless showErro is true.
                Dialogs()

            }
        }
    }

    @Composable
    private fun MainContent(){
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(color = Color(0xFFF5F5F5), shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Image(
                painter = painterResource(id = R.drawable.icone_motorista),
                modifier = Modifier.height(150.dp),
                contentDescription = "ilustração de frentista"
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "CLIENTE",
                color = Color(0xFF646464),
                fontSize = 28.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(10.dp))
            // A change is taken only if the whole new text passes the filter; otherwise the old
            // value stays. For example, pasting "123.456" is dropped. The explicit empty check
            // lets the user clear the field.
            LabeledTextInput(params =
            LabeledTextInputParameters(
                title ="CPF",
                input = cpf,
                // Aceita somente dígitos, no máximo 11
                onValueChange = { newText ->
                    if (newText.text.length < 12 && (newText.text.isOnlyDigits() || newText.text == "")) cpf = newText
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                keyboardOptions = KeyboardOptions().copy(keyboardType = KeyboardType.Number)
            )
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Same all-or-nothing filter with a cap of length < 7, so "1234567" is refused.
            // PasswordVisualTransformation only masks the display; senha still holds the real
            // digits.
            LabeledTextInput(params =
            LabeledTextInputParameters(
                title ="SENHA",
                input = senha,
                // Aceita somente dígitos, no máximo 6
                onValueChange = { newText ->
                    if (newText.text.length < 7 && (newText.text.isOnlyDigits() || newText.text == "")) senha = newText
                },
                modifier = Modifier.fillMaxWidth(0.9f),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions().copy(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
            )
            )
            Spacer(modifier = Modifier.height(20.dp))
            val elevation = ButtonDefaults.elevation(
                defaultElevation = 10.dp
            )
            Button(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(bottom = 10.dp)
                    .height(60.dp),
                onClick = { iniciarTelaComprovante() },
                elevation = elevation,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF7EBB4F),
                    contentColor = Color(0xFFECECEE)
                )
            ){
                Text("CONFIRMAR", fontSize = 18.sp, textAlign = TextAlign.Center)
            }
        }
    }

    @Composable
    private fun Dialogs() {
        // Dismissing clears showErro, which removes the dialog on the next recomposition.
        if (showErro) ConfirmDialog(title = tituloErro, message = msgErro) { showErro = false }
    }

    /**
     * Does nothing beyond showing the error dialog when validation fails.
     */
    private fun iniciarTelaComprovante() {
        if (isCamposValidos()){
            val intent = Intent(this, KmvResgateEfetivoActivity::class.java)
            // Inside apply, this is the new Intent, so startActivityForResult receives it, while
            // getIntent() still resolves to the activity's incoming intent. Its extras are copied
            // after cpfCliente and senhaCliente, so a caller extra with either key would replace
            // the typed value.
            intent.apply {
                putExtra("cpfCliente",cpf.text)
                putExtra("senhaCliente",senha.text)
                putExtras(getIntent())
                startActivityForResult(this,Constantes.REQUEST_RESGATE_KMV)
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so if both fields are wrong only the CPF
     * message appears. The password must be exactly 6 characters. Since the input filter already
     * caps it at 6, only shorter entries fail here, such as "1234" with length 4.
     */
    private fun isCamposValidos(): Boolean{
        return if (!CPFUtil.isValid(cpf.text)){
            tituloErro = "Atenção"
            msgErro = "CPF inválido"
            showErro = true
            false
        }else if (senha.text.length != 6){
            tituloErro = "Atenção"
            msgErro = "Senha inválida, a quantidade de dígitos informados é menor que 6"
            showErro = true
            false
        }else true
    }

    /**
     * setResult comes before finish so the caller receives RESULT_OK.
     */
    private fun finalizarSucesso(){
        setResult(RESULT_OK)
        finish()
    }

}
