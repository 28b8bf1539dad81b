/*
 * Runs a payment screen that shows a QR code from AbasteceAiQrCodeViewModel, then waits, confirms,
 * cancels or undoes the payment through that view model. onCreate registers LiveData observers,
 * passes the launching Intent to the view model, opens the transaction and sets the Compose
 * content. MainContent and Dialogs read the view model's properties to decide what is drawn, and
 * the dialog buttons call back into the view model. Every exit goes through finalizarCancelado or
 * finalizarComSucesso, which return the view model's transacao to the caller as an activity
 * result.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.refatorando.viewmodels.AbasteceAiQrCodeViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.AbasteceAiDinheiroPopUp
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.YesNoDialog
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi
import com.cylenor.qualitypdv.utils.mascaraValorMonetario

/**
 * Holds no state of its own. Every value it shows or returns comes from viewModel.
 */
class AbasteceAiQrCodeActivity: ComponentActivity() {
    /**
     * viewModels() ties the view model to this activity, so it outlives configuration changes
     * while the activity instance is recreated.
     */
    val viewModel: AbasteceAiQrCodeViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered before the view model starts work. LiveData hands an active
        // observer the latest value, so flags posted during the next two calls still reach this
        // activity once it is started.
        setObservers()
        viewModel.loadDataFromIntent(this.intent)
        // The Intent data is handed over first. Opening the transaction comes after it.
        viewModel.abrirTransacaoQrCodeIpiranga()
        // Content is set after the transaction is started, so the first frame already reads the
        // view model's current values.
        setContent { this.MainContent() }
    }

    @Composable
    fun MainContent(){
        // Full-screen column centred on a blue background. It holds the title, the countdown text,
        // the QR card, the code text and the buttons, from top to bottom.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(Color(0xff3172c7)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "KmV QrCode",
                modifier = Modifier.padding(vertical = 15.dp),
                color = Color(0xffffd100),
                fontSize = 24.sp,
                fontWeight = FontWeight.W800
            )

            // contagemExibida is also passed to the cash pop-up, so both show the same countdown
            // text.
            Text(
                text = viewModel.contagemExibida,
                color = Color(0xffffd100),
                fontSize = 20.sp,
                fontWeight = FontWeight.W800,
                modifier = Modifier.padding(bottom = 10.dp)
            )
            // The card takes the background colour and loses its elevation once qrCodeLido is
            // true, so it blends into the screen behind the waiting text.
            Card(
                modifier = Modifier
                    .fillMaxHeight(0.6F)
                    .fillMaxWidth(0.9F),
                backgroundColor = if (viewModel.qrCodeLido) Color(0xff3172c7) else Color.White,
                elevation = if (viewModel.qrCodeLido) 0.dp else 1.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Before the code is read, qrCode is turned into an ImageBitmap on each
                    // recomposition. After that, the image is replaced by a waiting message.
                    if (viewModel.qrCodeLido) {
                        Text(
                            text = "Aguardando Pagamento...",
                            color = Color(0xffffd100),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.W700
                        )
                    } else {
                        Image(
                            painter = BitmapPainter(viewModel.qrCode.asImageBitmap()),
                            contentDescription = "QrCode",
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
            // pseuQrCode is shown as text under the card.
            Text(
                text = viewModel.pseuQrCode,
                color = Color(0xffffd100),
                fontSize = 20.sp,
                fontWeight = FontWeight.W800,
                modifier = Modifier.padding(vertical = 10.dp)
            )
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.9F)
                    .padding(10.dp),
                color = Color.Transparent,
                contentColor = Color.Transparent,
                elevation = 0.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Cancel runs cancelar and confirm runs the payment check. Both are disabled
                    // while isLoading or desabilitarBotoes is true.
                    BottomButtons(
                        onClickCancel = { viewModel.cancelar() },
                        onClickConfirm = { viewModel.verificarIpirangaQrCode() },
                        isEnabled = !viewModel.isLoading && !viewModel.desabilitarBotoes
                    )
                    // The print button is added only when qrCodeExibido.canal equals 4. It checks
                    // isLoading alone, not desabilitarBotoes.
                    if (viewModel.qrCodeExibido.canal == 4) {
                        Button(
                            onClick = { viewModel.imprimirAbasteceAiQrCode(this@AbasteceAiQrCodeActivity) },
                            modifier = Modifier
                                .fillMaxWidth(1F)
                                .padding(bottom = 10.dp)
                                .height(60.dp),
                            enabled = !viewModel.isLoading,
                            elevation = ButtonDefaults.elevation(10.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xffECECEE), contentColor = Color(0xff00144E))
                        ) {
                            ImprimirAbasteceAiLabel()
                        }
                    }
                }

            }
        }
        // Dialogs is called after the column, so any dialog or loading overlay is composed above
        // the main layout.
        this.Dialogs()
    }

    @Composable
    fun Dialogs(){
        // While isLoading is true, a transparent overlay shows loadingMessage.
        if(viewModel.isLoading) TransparentLoadScreen(text = viewModel.loadingMessage)
        // Any non-empty showOpenErro shows the message. Its only button closes the screen as
        // cancelled.
        if (viewModel.showOpenErro.isNotEmpty()) {
            ConfirmDialog(title = "Info", message = viewModel.showOpenErro, false, callback = this::finalizarCancelado)
        }
        // The cancel ("no") button ends the screen as cancelled. The confirm ("yes") button clears
        // the error and checks the payment again.
        if (viewModel.showObtainErro.isNotEmpty()) {
            YesNoDialog(
                setShowDialog = {},
                title = "Erro ao verificar pagamento\n" + viewModel.showObtainErro,
                message = "Continuar verificando?",
                cancelCallBack = this::finalizarCancelado,
                confirmCallBack = {
                    viewModel.showObtainErro = ""
                    viewModel.verificarIpirangaQrCode()
                })
        }
        // Same as the opening error, but for a payment the check reports as cancelled. The screen
        // always closes as cancelled.
        if (viewModel.showObtainCancelado.isNotEmpty()) {
            ConfirmDialog(title = "Info", message = viewModel.showObtainCancelado, false, callback = this::finalizarCancelado)
        }
        // In this dialog the confirm ("yes") button prints the customer copy and the cancel ("no")
        // one skips printing. Both finish with success.
        if (viewModel.showViaClienteDialog) {
            // viewModel.abasteceAiDto is force-unwrapped when the copy is printed, so it must be
            // set before showViaClienteDialog becomes true.
            YesNoDialog(setShowDialog = { viewModel.showViaClienteDialog = it }, title = "Via do Cliente", message = "Deseja imprimir a via do cliente?",
                cancelCallBack = {this.finalizarComSucesso()},
                confirmCallBack = {
                    imprimirComprovanteAbasteceAi(this, viewModel.abasteceAiDto!!.viaCliente)
                    this.finalizarComSucesso()
                })
        }
        // The cancel ("no") button cancels the payment. The confirm ("yes") one retries confirmarPagamento.
        // Each clears the flag first so the dialog does not show again on the next recomposition.
        if (viewModel.showErroConfirm) {
            YesNoDialog(setShowDialog = {}, title = "Erro ao confirmar pagamento",
                message = "Deseja tentar novamente",
                cancelCallBack = {
                    viewModel.showErroConfirm = false
                    viewModel.cancelar()
                               },
                confirmCallBack = {
                    viewModel.showErroConfirm = false
                    viewModel.confirmarPagamento()
                })
        }
        // The cancel ("no") button gives up and closes as cancelled. The confirm ("yes") one clears
        // the flag and calls cancelar again.
        if (viewModel.showErroCancelar) {
            YesNoDialog(setShowDialog = { }, title = "Erro ao cancelar pagamento",
                message = "Deseja tentar novamente?",
                cancelCallBack = {
                    viewModel.showErroCancelar = false
                    this.finalizarCancelado()
                },
                confirmCallBack = {
                    viewModel.showErroCancelar = false
                    viewModel.cancelar()
                })
        }
        // The flag is cleared before finishing, so a recomposition before the activity ends does
        // not show the dialog again.
        if (viewModel.showUndoSucess) {
            ConfirmDialog(
                title = "Info", message = "Operação desfeita com sucesso", false,
                callback = {
                    viewModel.showUndoSucess = false
                    this.finalizarCancelado()
                }
            )
        }
        // The cancel ("no") button only hides the dialog and leaves the screen open. The confirm
        // ("yes") one retries abortarPagamento.
        if (viewModel.showUndoErro) {
            YesNoDialog(setShowDialog = {}, title = "Erro ao desfazer pagamento",
                message = "Deseja tentar novamente",
                cancelCallBack = { viewModel.showUndoErro = false },
                confirmCallBack = {
                    viewModel.showUndoErro = false
                    viewModel.abortarPagamento()
                })
        }
        // This dialog's callback finishes as cancelled without clearing showUndoFuturo, because
        // the activity ends right after.
        if (viewModel.showUndoFuturo)
            ConfirmDialog(title = "Info", message = "A transação será extornada em até 72 horas", false, callback = { this.finalizarCancelado() })

        // Dismissing the cash pop-up cancels the payment. Confirming hides it and then calls
        // confirmarPagamento. Each amount is formatted with mascaraValorMonetario(true), and
        // "00,00" is shown when the DTO or the value is null.
        if (viewModel.showDinheiroPopUp) {
            AbasteceAiDinheiroPopUp(
                onDismissRequest = { viewModel.cancelar() },
                onConfirmClick = {
                    viewModel.showDinheiroPopUp = false
                    viewModel.confirmarPagamento()
                },
                contagem = viewModel.contagemExibida,
                valorTotalCompra = viewModel.abasteceAiDto?.valorTotal?.mascaraValorMonetario(true) ?: "00,00",
                valorPagamentoAbasteceAi = viewModel.abasteceAiDto?.valorAprovado?.mascaraValorMonetario(true) ?: "00,00",
                valorPagamentoEmDinheiro = viewModel.valorDinheiro?.mascaraValorMonetario(true) ?: "00,00"
            )
        }
    }

    /**
     * Each Boolean LiveData is handled only when true and is then posted back to false. A later
     * redelivery, such as to a new observer after recreation, therefore does not finish or print
     * twice. postValue is asynchronous, so the reset lands after the handler has run.
     */
    fun setObservers(){
        viewModel.finalizarCancelado.observe(this){
            if (it) {
                this.finalizarCancelado()
                viewModel.finalizarCancelado.postValue(false)
            }
        }

        viewModel.finalizarSucesso.observe(this){
            if (it) {
                this.finalizarComSucesso()
                viewModel.finalizarSucesso.postValue(false)
            }
        }

        viewModel.imprimirComprovante.observe(this){
            if (it) {
                this.imprimirComprovante()
                viewModel.imprimirComprovante.postValue(false)
            }
        }

        // Any non-null, non-empty string posted to showToast is shown as a long toast. The value
        // is not reset.
        viewModel.showToast.observe(this){
            if (!it.isNullOrEmpty()) this.showToast(it)
        }
    }

    /**
     * The back key does nothing, so the user leaves through the buttons and dialogs that call the
     * finish methods.
     */
    override fun onBackPressed() {}

    /**
     * Sends RESULT_CANCELED with the view model's transacao under "TRANSACAO", then closes.
     */
    fun finalizarCancelado(){
        Intent().apply {
            this.putExtra("TRANSACAO", viewModel.transacao)
            this@AbasteceAiQrCodeActivity.setResult(RESULT_CANCELED, this)
        }
        this.finish()
    }

    /**
     * Same as finalizarCancelado, but with RESULT_OK. It also adds valorDinheiro as a string under
     * "ABASTECE_AI_DINHEIRO". Because toString is used, a null value is sent as the text "null".
     */
    fun finalizarComSucesso(){
        Intent().apply {
            this.putExtra("TRANSACAO", viewModel.transacao)
            this.putExtra("ABASTECE_AI_DINHEIRO", viewModel.valorDinheiro.toString())
            this@AbasteceAiQrCodeActivity.setResult(RESULT_OK, this)
        }
        this.finish()
    }

    /**
     * Prints the receipt, and the callback decides what happens next. On success with a non-empty
     * cupomAbasteceAi, it prints again with the coupon text, cupomBase64 and the policy notice,
     * then finishes with success. On success with an empty coupon, it raises showViaClienteDialog
     * so the user can choose whether to print the customer copy. On failure, it calls
     * abortarPagamento. abasteceAiDto must not be null here.
     */
    fun imprimirComprovante() {
        imprimirComprovanteAbasteceAi(this, viewModel.abasteceAiDto!!.viaCliente, callback = {
            if (it) {
                if (viewModel.cupomAbasteceAi.isNotEmpty()) {
                    imprimirComprovanteAbasteceAi(
                        contexto = this,
                        comprovante = viewModel.abasteceAiDto!!.viaCliente,
                        base64Cupom = viewModel.cupomBase64,
                        textoCupom = viewModel.cupomAbasteceAi,
                        informativoIpiranga = viewModel.abasteceAiDto?.informativoPoliticasIpiranga
                    )
                    this.finalizarComSucesso()
                } else {
                    viewModel.showViaClienteDialog = true
                }
            } else {
                viewModel.abortarPagamento()
            }
        })
    }

    /**
     * Toast.LENGTH_LONG is used because these messages come from the payment flow and need time to
     * be read.
     */
    fun showToast(mensagem: String){
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }
}
