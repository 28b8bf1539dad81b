/*
 * Shows a PIX payment QR code for an AbasteceAi transaction and returns the transaction to the
 * calling activity as a result. onCreate registers observers, loads the intent data into
 * AbasteceAiPixViewModel, opens the PIX transaction and then composes the screen. The screen reads
 * its state from that view model: the QR bitmap, the loading flag, the dialog flags and the
 * countdown text. Button clicks call the view model, which answers through the acoesActivity and
 * showToast LiveData. An action can print the store receipt, whose completion opens the
 * customer-copy dialog, and each exit goes through finalizarComSucesso or finalizarCancelado,
 * which put the transaction in the result intent and finish.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import com.cylenor.qualitypdv.refatorando.viewmodels.AbasteceAiDigitadoViewModel
import com.cylenor.qualitypdv.refatorando.viewmodels.AbasteceAiPixViewModel
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.YesNoDialog
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi

class AbasteceAiPixActivity : ComponentActivity() {

    /**
     * Scoped to the activity through viewModels(), so the transaction state survives configuration
     * changes while the activity is recreated.
     */
    val viewModel: AbasteceAiPixViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached before the view model loads and opens the transaction, so actions
        // and toasts it posts during those calls are delivered once the activity is started.
        setObservers()
        viewModel.loadDataFromIntent(intent)
        viewModel.abrirTransacaoPixAbasteceAi()
        // setContent comes after the transaction is opened because MainContent reads
        // viewModel.qrCode directly on its first composition.
        setContent {
            MainContent()
        }
    }

    @Composable
    fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(Color(0xFF3172C7)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Ipiranga PIX",
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 15.dp),
                color = Color(0xFFFFD100),
                fontSize = 24.sp, fontWeight = FontWeight.W800
            )

            Card(
                modifier = Modifier
                    .fillMaxHeight(0.7f)
                    .fillMaxWidth(0.9f),
            ) {
                Column(
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Converts viewModel.qrCode to an ImageBitmap and fills the card with it.
                    Image(
                        painter = BitmapPainter(viewModel.qrCode.asImageBitmap()),
                        contentDescription = "QrCode",
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            Surface(
                color = Color.Transparent,
                elevation = 0.dp,
                contentColor = Color.Transparent,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(10.dp)
            ) {
                Buttons()
            }
        }

        Dialogs()
    }

    @Composable
    fun Dialogs() {
        // Set only by the completion callback of imprimirComprovanteLoja. Both answers end the
        // activity with RESULT_OK, and "yes" first prints the customer copy with the Ipiranga
        // informational text. finalizarComSucesso is called right after the print call returns,
        // not from its completion callback.
        if (viewModel.showViaClienteDialog) {
            YesNoDialog(
                setShowDialog = { viewModel.showViaClienteDialog = it },
                title = "Via do Cliente",
                message = "Deseja imprimir a via do cliente?",
                cancelCallBack = {
                    this.finalizarComSucesso()
                },
                confirmCallBack = {
                    imprimirComprovanteCliente(viewModel.comprovanteAbasteceaiCliente, viewModel.informativoIpiranga)
                    this.finalizarComSucesso()
                })
        }

        // Any error shown here ends the activity as cancelled once the user confirms. The flag is
        // cleared first so the dialog is not composed again.
        if (viewModel.showErroDialog) {
            ConfirmDialog(title = "Info",
                message = viewModel.msgErro,
                false,
                callback = {
                    viewModel.showErroDialog = false
                    finalizarCancelado()
                })
        }

        // While this overlay shows loadingMessage, both buttons are disabled through their enabled
        // flags.
        if (viewModel.isLoading)
            TransparentLoadScreen(text = viewModel.loadingMessage)
    }

    @Composable
    fun Buttons() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {

            Button(
                onClick = {
                    viewModel.cancelar()
                },
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(end = 8.dp, bottom = 10.dp)
                    .height(60.dp),
                enabled = !viewModel.isLoading && viewModel.cancelEnabled,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 10.dp,
                ),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFECECEE),
                    contentColor = Color(0xFF00144E)
                )
            ) {
                Text(
                    text = "Cancelar" + viewModel.contagemRegressivaExibida,
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500)
                )
            }

            Button(
                onClick = {
                    viewModel.verificarIpirangaPix()
                },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 8.dp, bottom = 10.dp)
                    .height(60.dp),
                enabled = !viewModel.isLoading,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 10.dp,
                ),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF7EBB4F),
                    contentColor = Color(0xFFECECEE)
                )
            ) {
                Text(
                    text = "Verificar", fontSize = 18.sp,
                    fontWeight = FontWeight(500)
                )
            }
        }
    }

    /* OBSERVERS */
    fun setObservers() {
        // Action codes are the acao values of AbasteceAiDigitadoViewModel's enum. Any other value
        // matches no branch of the when and is ignored.
        viewModel.acoesActivity.observe(this) {
            when (it) {
                AbasteceAiDigitadoViewModel.AcoesAbasteceAiDigitadoActivity.FINALIZAR_CANCELADO.acao -> finalizarCancelado()
                // Prints the store copy. Its completion sets showViaClienteDialog, which leads to
                // the customer-copy question and then to a successful finish.
                AbasteceAiDigitadoViewModel.AcoesAbasteceAiDigitadoActivity.IMPRIMIR_COMPROVANTE_ABASTECEAI.acao -> { imprimirComprovanteLoja(viewModel.comprovanteAbasteceai) }
                AbasteceAiDigitadoViewModel.AcoesAbasteceAiDigitadoActivity.FINALIZAR_SUCESSO.acao -> finalizarComSucesso()
            }
        }
        viewModel.showToast.observe(this) {
            // Null or empty messages are skipped, so the view model can clear the value without a
            // blank toast appearing.
            if (!it.isNullOrEmpty())
                showToast(it)
        }
    }

    /* METHODS */
    fun finalizarCancelado() {
        val intent = Intent()
        // transacao must be null or a Parcelable, otherwise this cast throws ClassCastException
        // before the result is set.
        intent.putExtra("TRANSACAO", viewModel.transacao as Parcelable?)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    fun finalizarComSucesso() {
        val intent = Intent()
        // Uses the same "TRANSACAO" key as the cancelled path, so the caller reads the transaction
        // the same way whatever the result code.
        intent.putExtra("TRANSACAO", viewModel.transacao as Parcelable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun imprimirComprovanteLoja(comprovante: String, informativoIpiranga: String? = null) {
        // The observer passes no informativo, so the store copy prints without it. The completion
        // lambda is what moves the flow on to the customer-copy dialog.
        imprimirComprovanteAbasteceAi(
            this, comprovante,
            informativoIpiranga = informativoIpiranga
        ) {
            viewModel.showViaClienteDialog = true
        }
    }

    fun imprimirComprovanteCliente(comprovante: String, informativoIpiranga: String? = null) {
        // The completion callback is empty because the dialog's confirm branch finishes the
        // activity itself right after this call.
        imprimirComprovanteAbasteceAi(
            this, comprovante,
            informativoIpiranga = informativoIpiranga
        ) {}
    }

    fun showToast(mensagem: String) {
        // runOnUiThread lets this be called from any thread. When it is called from the showToast
        // observer, which is already on the main thread, the toast runs at once.
        runOnUiThread {
            Toast.makeText(this@AbasteceAiPixActivity, mensagem, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * No super call, so the back button never closes the screen. The activity ends only through
     * finalizarCancelado or finalizarComSucesso.
     */
    override fun onBackPressed() {
        /*NÃO faz nada aqui para não fechar a activity*/
    }
}
