/*
 * Drives a QR-code payment screen. It reads the sale, transaction and QR operator from an intent,
 * asks QrCodeDataSource to generate a code, and exposes the result as Compose state.
 * loadDataFromIntent must run first, because gerarQrCode uses the transacao and operadoraQrCode it
 * sets. Generation also starts a Timer that polls payment status; a paid status or a failed
 * generation cancels it. The image, loading flag and error text are Compose state, while toasts,
 * the receipt, success and the carregarQrCodeMercadoPago request go out through LiveData.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.qrcodepaymentmanager.QrCodeDataSource
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.Timer
import java.util.TimerTask

class QrCodeViewModel : ViewModel() {
    var venda by mutableStateOf(Venda())
    var transacao by mutableStateOf(Transacao())
    var loading by mutableStateOf(false)
    var enableButtons by mutableStateOf(true)
    var qrCode by mutableStateOf<Bitmap?>(null)
    var showErro by mutableStateOf<String>("")

    var operadoraQrCode by mutableStateOf(OperadoraQrCode())
    var qrCodeExibido by mutableStateOf(QrCodeModel())

    val showToast = MutableLiveData<String>("")
    var comprovante = MutableLiveData<String>("")
    var finalizarSucesso = MutableLiveData<Boolean>(false)
    var carregarQrCodeMercadoPago = MutableLiveData<Boolean>(false)

    /**
     * Shared Timer; null means nothing is scheduled. startTimerTask creates it on demand and
     * stopTimerTask cancels and clears it.
     */
    private var timerTask: Timer? = null

    fun loadDataFromIntent(intent: Intent) {
        venda = intent.getParcelableExtra("VENDA") ?: Venda()

        transacao = intent.getParcelableExtra("TRANSACAO") ?: Transacao()

        operadoraQrCode = intent.getParcelableExtra("EXTRA_OPERADORA_QR_CODE") ?: OperadoraQrCode()

        gerarQrCode()
    }

    private fun gerarQrCode() {
        loading = true
        // Consulta o status do pagamento periodicamente
        startTimerTask(object : TimerTask() {
            override fun run() {
                verificarPagamento()
            }
        }, 15000, 10000)

        // Polling is scheduled before this request, and the result arrives in exibirQrCode with a
        // success flag.
        QrCodeDataSource.gerarQrCode(
            transacao = transacao,
            operadoraQrCode = operadoraQrCode,
            valor = transacao.valorTransacao,
            callback = ::exibirQrCode
        )
    }

    private fun exibirQrCode(qrCodeModel: QrCodeModel, status: Boolean) {
        if (status) {
            loading = false
            qrCodeExibido = qrCodeModel

            PDVApplication.qrExternalIdentf = qrCodeModel.refExterna
            PDVApplication.transId = qrCodeModel.transfId

            // For "P", "QB" and "AME" the image arrives Base64-encoded in the model. Any other
            // type leaves qrCode unchanged even though loading is cleared.
            when (qrCodeModel.operadoraQrCode.tipo) {
                "P", "QB", "AME" -> {
                    val imageBytes =
                        Base64.decode(qrCodeModel.base64, Base64.DEFAULT)
                    val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, BitmapFactory.Options())
                    qrCode = decodedImage
                }

                "MP" -> {
                    // With an empty url, nothing is requested. Otherwise the screen is told to
                    // load the image, which picassoTargetCallBack then writes into qrCode.
                    if (qrCodeModel.url.isNotEmpty())
                    carregarQrCodeMercadoPago.value = true
                }
            }
        } else {
            loading = false
            stopTimerTask()
            // A null message falls back to the fixed text.
            showErro = qrCodeModel.messagemError ?: "Falha ao gerar QR Code"
        }
    }

    fun verificar() {
        verificarPagamento()
    }

    private fun verificarPagamento() {
        QrCodeDataSource.verificarStatusPagamento(
            qrCode = qrCodeExibido,
            transacao = transacao,
            callback = {
                if (it.statusPgt == "pago") {
                    qrCodeExibido.statusPgt = "pago"
                    stopTimerTask()
                    transacao.descricaoBandeira = qrCodeExibido.operadoraQrCode.nome
                    transacao.nsuAutorizadora = it.paymentId
                    transacao.nsu = it.id
                    // Only "QB" is recorded as a transfer; every other operator type is recorded
                    // as credit.
                    if (qrCodeExibido.operadoraQrCode.tipo != "QB") {
                        transacao.tipoTransacao = CTransacao.CREDITO
                    } else {
                        transacao.tipoTransacao = CTransacao.TRANSFERENCIA
                    }
                    transacao.isCarteiraDigital = true
                    comprovante.value = it.comprovante
                    // Set last so an observer reacting to success reads the fully updated
                    // transacao and receipt.
                    finalizarSucesso.value = true
                } else {
                    qrCodeExibido.statusPgt = "aguardando"
                    showToast.value = "Aguardando pagamento."
                }
            },
            callbackError = {
                qrCodeExibido.statusPgt = "error"
                showToast.value = it
            }
        )
    }

    private fun startTimerTask(task: TimerTask, delay: Long, period: Long) {
        // An existing Timer is reused, so another call adds a second task alongside the first.
        if (timerTask == null) {
            timerTask = Timer()
        }

        timerTask?.schedule(task, delay, period)
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared and the next start builds a
     * new one. Calling this with no timer does nothing.
     */
    fun stopTimerTask() {
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }

    fun picassoTargetCallBack(): Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            qrCode = bitmap
        }

        // Only logged; qrCode keeps its previous value.
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            Log.d("PicassoFailed", "BitMap Load Failed")
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
