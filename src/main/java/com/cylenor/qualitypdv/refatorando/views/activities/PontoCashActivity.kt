/*
 * Runs the Ponto Cash cashback screen with Compose. It either collects a customer identifier to
 * check a balance or start a redemption, or shows a waiting view while a redemption runs, and then
 * returns the outcome to the caller through setResult. onCreate passes the launching intent to
 * PontoCashViewModel before it observes the view model's flags and builds the UI, so the view
 * model's state is ready for the first composition. The composables read view-model properties and
 * start its requests. Its finalizarSucesso and finalizarCancelado flags close the screen, and
 * fluxo 38 selects the redemption result over the balance result.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.PontoCashViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.buttons.CustomButton
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog

class PontoCashActivity : ComponentActivity() {

    /**
     * Created through the viewModels delegate, so the same view model instance lasts across
     * configuration changes while this activity is on screen.
     */
    val viewModel by viewModels<PontoCashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent, because MainContent branches on pontoCashClienteInfo
        // and CollectUserDataContent on fluxo, both read from the view model.
        viewModel.loadDataFromIntent(intent)
        setObservables()
        setContent {
            MainContainer()
        }
    }

    fun setObservables() {
        viewModel.finalizarSucesso.observe(this){
            // The observers act only on a true value, so a false emission leaves the screen open.
            if(it){
                // fluxo 38 goes with the redemption path, the same value the confirm button uses
                // to call iniciarResgateCashBack. Any other fluxo returns the balance-check
                // result.
                if(viewModel.fluxo == 38) finalizarResgate() else finalizarConsultadoSaldo()
            }
        }
        viewModel.finalizarCancelado.observe(this){
            if(it){ finalizarCancelado() }
        }
    }

    @Composable
    fun MainContainer(){
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFFf0f0f0)
        ) {
            // Material Surface stacks its children in a Box, so Dialogs, composed after
            // MainContent, draws over it.
            MainContent()
            Dialogs()
        }
    }

    @Composable
    fun MainContent(){
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(0.8f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.pontocash),
                contentDescription = "Logo marca Ponto Cash",
                modifier = Modifier.size(150.dp)
            )
            // A non-null identificadorCliente means the client is already known. The input form is
            // skipped, the status view is shown and the redemption request is started from here
            // instead of from the confirm button.
            if(viewModel.pontoCashClienteInfo.identificadorCliente != null){ //Estavamos aguardando a consulta do status?
                CheckTransactionStatusContent()
                viewModel.iniciarResgateCashBack()
            }else CollectUserDataContent()
        }
    }

    @Composable
    fun CollectUserDataContent(){
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val focusManager = LocalFocusManager.current
            // The offset and zIndex of 1 place this label over the top-left edge of the text field
            // that follows.
            Text(
                text = "IDENTIFICADOR",
                modifier = Modifier
                    .offset(10.dp, 10.dp)
                    .zIndex(1f),
                color = Color(0xFF00144E),
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
            val textFieldTextStyle = TextStyle(fontSize = 20.sp)
            val shape = RoundedCornerShape(8.dp)
            val textFieldValue = viewModel.textFieldValue
            val outlineTextColors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Color(0xFF00144E),
                backgroundColor = Color.White,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent
            )
            // NumberPassword brings up a numeric keypad and masks what is typed. Done only clears
            // focus, which closes the keyboard without sending anything.
            val keyBoardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            )
            val keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            })
            // The field reads and writes viewModel.textFieldValue directly, so the value typed is
            // what the confirm action later uses.
            OutlinedTextField(
                value = textFieldValue,
                readOnly = false,
                onValueChange = {newText ->
                    if(newText.length <= 11)  viewModel.textFieldValue = newText
                },
                modifier = Modifier,
                textStyle = textFieldTextStyle,
                singleLine = true,
                shape = shape,
                colors = outlineTextColors,
                trailingIcon = {
                    Surface(
                        modifier = Modifier
                            .clickable {
                                // The trailing square acts as a clear button and empties the field
                                // in the view model.
                                viewModel.textFieldValue = ""
                            }
                            .size(40.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = Color(0xFFF5F5F5)
                    ) { }
                },
                keyboardOptions = keyBoardOptions,
                keyboardActions = keyboardActions
            )

            Spacer(Modifier.height(50.dp))

            BottomButtons(
                onClickCancel = { finalizarCancelado() },
                onClickConfirm = {
                    if(viewModel.fluxo == 38) viewModel.iniciarResgateCashBack()
                    else viewModel.consultarSaldoCashBack()
                },
                width = 0.8f
            )
        }
    }

    @Composable
    fun CheckTransactionStatusContent(){
        // These children sit inside MainContent's centered Column, below the logo.
        Spacer(Modifier.height(100.dp))
        Text(
            text = viewModel.consultandoStatusMsg,
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth(),
            color = Color(0xFF00144E),
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
        CircularProgressIndicator(
            modifier = Modifier
                .height(80.dp)
                .width(80.dp),
            strokeWidth = 8.dp,
            color =  Color(0xFF00144E)
        )
        // fillMaxSize with Bottom arrangement pushes the Cancel button to the bottom of the space
        // left under the progress indicator.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The view model controls when Cancel can be pressed while the status check is
            // running.
            val enableCancelBtn =viewModel.enableCancelBtn
            CustomButton(
                text = "Cancelar",
                onClick = { finalizarCancelado() },
                modifier = Modifier.fillMaxWidth(0.8f),
                backgroundColor =  Color(0xFF00144E),
                enable = enableCancelBtn
            )
            Spacer(Modifier.height(20.dp))
        }
    }

    @Composable
    fun Dialogs(){
        // Both overlays depend on view-model flags and can show at the same time, with the confirm
        // dialog drawn above the loading screen.
        if(viewModel.showLoadDialog) TransparentLoadScreen(viewModel.loadingMessage)
        if(viewModel.showConfirmDialog) {
            ConfirmDialog(
                title = viewModel.confirmDialogTitle,
                message = viewModel.confirmDialogText,
                callback = viewModel.confirmDialogCalbback
            )
        }
    }

    // Finaliza a activity sem retorno
    fun finalizarCancelado(){
        // The launching intent is handed back unchanged as the cancel result.
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    // Retorna o pontoCashClienteInfo da consulta
    fun finalizarConsultadoSaldo(){
        val intent = Intent()
        // Only the client info is returned. The caller must read it under this key.
        intent.putExtra("EXTRA_PONTOCASH_CLIENTE_INFO", viewModel.pontoCashClienteInfo)
        setResult(RESULT_OK, intent)
        finish()
    }

    // Retorna a transação e o pontoCashTransacaoInfo do resgate
    fun finalizarResgate(){
        val intent = Intent()
        // Both the transaction and the status DTO go back under fixed keys that the caller must
        // match.
        intent.putExtra("TRANSACAO", viewModel.transacao)
        intent.putExtra("EXTRA_PONTOCASH_TRANSACAO_INFO", viewModel.pontoCashStatusTransacaoDTO)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onStop() {
        // The view model's timer stops before super.onStop, so it does not keep running while the
        // activity is hidden.
        viewModel.stopTimerTask()
        super.onStop()
    }

    /**
     * An empty override turns off the back button. The screen closes only through Cancel or the
     * view model's finish flags.
     */
    override fun onBackPressed() {}
}
