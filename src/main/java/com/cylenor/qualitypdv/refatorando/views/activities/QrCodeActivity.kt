/*
 * Shows a payment QR code held by QrCodeViewModel and lets the operator verify the payment, print
 * a receipt or leave. onCreate hands the launching intent to the view model, attaches LiveData
 * observers and only then builds the Compose UI. The observers show toasts, print receipts, start
 * loading the QR image from a URL, and on success return the transaction to the caller with
 * RESULT_OK. Every exit in this class goes through finish, which also stops the view model's timer
 * task.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.qrcodepaymentmanager.QrCodeDataSource
import com.cylenor.qualitypdv.refatorando.viewmodels.QrCodeViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.Loading
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

class QrCodeActivity : ComponentActivity() {

    private val qrCodeViewModel: QrCodeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model reads the intent before the observers and UI attach, so the first
        // composition already sees that state.
        qrCodeViewModel.loadDataFromIntent(intent)
        setLiveDataObservers()
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF00144E)) {
                ScreenView()
                // Loading is drawn after ScreenView in the same Surface, so it sits on top of the
                // screen while the flag is set.
                if (qrCodeViewModel.loading) Loading()
            }
        }
    }

    private fun setLiveDataObservers(){
        qrCodeViewModel.showToast.observe(this){
            // Null or empty messages are ignored, so clearing the value never shows a blank toast.
            if (!it.isNullOrEmpty()) showToast(it)
        }

        qrCodeViewModel.finalizarSucesso.observe(this){
            if (it) {
                val intent = Intent()
                // The caller reads the transaction from the result intent under the key
                // "TRANSACAO".
                intent.putExtra("TRANSACAO", qrCodeViewModel.transacao as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        qrCodeViewModel.comprovante.observe(this){
            // After printing, imprimirComprovante resets the value to "", which fires this
            // observer again. The empty check stops a second print.
            if (!it.isNullOrEmpty()) imprimirComprovante()
        }

        qrCodeViewModel.carregarQrCodeMercadoPago.observe(this){
            // The image loads only when the flag is true. The URL comes from qrCodeExibido and the
            // callback from the view model.
            if (it) QrCodeDataSource.loadQrFromUrl(
                this,
                qrCodeViewModel.qrCodeExibido.url,
                qrCodeViewModel.picassoTargetCallBack()
            )
        }
    }

    @Composable
    fun ScreenView(){
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SnapBar(onClick = { finish() }, title = "QR Code")
            Surface(modifier = Modifier.fillMaxSize(), shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp), color = Color.White) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 50.dp), contentAlignment = Alignment.Center) {
                    // Until the view model holds a bitmap, this box stays empty.
                    qrCodeViewModel.qrCode?.let {
                        Image(bitmap = it.asImageBitmap(),
                            contentDescription = "qr code",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }
                // This box fills the same surface as the image box but aligns its buttons at the
                // bottom. The image box's 50dp bottom padding keeps the image clear of them.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp), contentAlignment = Alignment.BottomCenter) {
                    BottomButtons(
                        onClickCancel = { finish() },
                        onClickConfirm = { qrCodeViewModel.verificar() },
                        onConfirmarText = "Verificar")
                }
            }
            Dialogs()
        }
    }

    @Composable
    fun Dialogs(){
        // The dialog stays up while showErro is non-empty. Confirming clears it and closes the
        // screen.
        if (qrCodeViewModel.showErro.isNotEmpty()) ConfirmDialog(
            title = "Info",
            message = qrCodeViewModel.showErro,
            false
        ) {
            qrCodeViewModel.showErro = ""
            finish()
        }
    }

    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, message, duration).show()
    }

    fun imprimirComprovante(){
        // A null receipt prints as an empty string. The callback clears the value afterwards.
        imprimirTextoGenerico(this, qrCodeViewModel.comprovante.value.orEmpty()) { qrCodeViewModel.comprovante.value = "" }
    }

    /**
     * The cancel, back-arrow, error-dialog and success paths all end here, so the timer stops on
     * each of them.
     */
    public override fun finish() {
        super.finish()
        qrCodeViewModel.stopTimerTask()
    }
}
