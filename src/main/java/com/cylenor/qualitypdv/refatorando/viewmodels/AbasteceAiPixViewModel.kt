/*
 * Runs a Pix QR-code payment through the AbasteceAí service: it reads the sale, transaction and
 * operator from an Intent, opens a payment to get a QR image, then polls the payment status on a
 * background Timer until it is paid, expired or cancelled. Compose state fields (loading, QR
 * bitmap, dialogs, countdown text) feed the screen, while acoesActivity and showToast tell the
 * activity to print or show a message. loadDataFromIntent must run before
 * abrirTransacaoPixAbasteceAi, since every request body reads venda and transacao. A
 * CountDownTimer enables cancelling only after the configured timeout, and onCleared stops both
 * timers.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.CountDownTimer
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class AbasteceAiPixViewModel : ViewModel() {

    var venda: Venda = Venda()
    var transacao: Transacao = Transacao()
    var qrCodeExibido: QrCodeModel = QrCodeModel()
    var comprovanteAbasteceai: String = ""
    var comprovanteAbasteceaiCliente: String = ""
    var informativoIpiranga: String = ""
    var operadoraQrCode: OperadoraQrCode = OperadoraQrCode()
    var isLoading by mutableStateOf(false)
    var loadingMessage: String = "Carregando..."
    var showViaClienteDialog by mutableStateOf(false)
    var showErroDialog by mutableStateOf(false)
    var qrCode by mutableStateOf<Bitmap>(
        Bitmap.createBitmap(
            100,
            100,
            Bitmap.Config.ARGB_8888
        )
    )
    var contagemRegressivaExibida by mutableStateOf("")
    var cancelEnabled by mutableStateOf(false)
    var msgErro: String = ""
    var contagemRegressiva: CountDownTimer? = null
    private var timerTask: Timer? = null
    /**
     * Set by cancelar and checked when a poll answers, so a poll already in flight cannot schedule
     * another one; nothing in this class resets it.
     */
    private var cancelamentoSolicitado = false

    /**
     * Holds an acao code from AcoesAbasteceAiPixActivity; the starting 0 matches none of them.
     */
    val acoesActivity = MutableLiveData(0)
    val showToast = MutableLiveData("")

    enum class AcoesAbasteceAiPixActivity(val acao: Int) {
        FINALIZAR_CANCELADO(1),
        IMPRIMIR_COMPROVANTE_ABASTECEAI(2),
        FINALIZAR_SUCESSO(3)
    }

    /**
     * A missing extra falls back to a new default object, so later request bodies never read a
     * null sale or transaction.
     */
    fun loadDataFromIntent(data: Intent) {
        venda = data.getParcelableExtra<Venda>("VENDA") ?: Venda()
        transacao = data.getParcelableExtra<Transacao>("TRANSACAO") ?: Transacao()
        operadoraQrCode =
            data.getParcelableExtra<OperadoraQrCode>("EXTRA_OPERADORA_QR_CODE") ?: OperadoraQrCode()
    }

    fun abrirTransacaoPixAbasteceAi() {
        loadingMessage = "Preparando transação..."
        habilitarCarregando()
        val body = JsonObject()
        body.addProperty(
            "id_pedido",
            venda.id
        )
        body.addProperty(
            "valor_pago",
            transacao.valorTransacao
        )
        // A successful call with a null result is treated like a failure but also enables cancel
        // at once, while the error callback only shows the dialog.
        Repository.payAbasteceAiPix(body, { res ->
            desabilitarCarregando()
            res?.let {
                // The configured value is multiplied by 1000 because CountDownTimer takes
                // milliseconds, e.g. 120 becomes 120000 ms.
                iniciarContagemRegressiva(PDVApplication.abasteceAiTempoParaCancelarPix * 1000)
                qrCodeExibido = it
                exibirQrCode()
                // Polls the payment status every 3 seconds
                startTimerTask(object : TimerTask() {
                    override fun run() {
                        verificarIpirangaPix()
                    }
                }, 3000, 3000)

            } ?: run {
                cancelEnabled = true
                msgErro = "Falha ao abrir transação QrCode AbasteceAí Pix"
                showErroDialog = true

            }
        }, { err ->
            desabilitarCarregando()
            msgErro = "Falha ao abrir transação QrCode AbasteceAí Pix:\n" + err.message
            showErroDialog = true
        })
    }

    fun exibirQrCode() {
        // The service sends the image as Base64 text; decodeByteArray returns null for bytes it
        // cannot read, and the !! then throws.
        val encodeByte = Base64.decode(qrCodeExibido.base64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(
            encodeByte, 0, encodeByte.size, BitmapFactory.Options()
        )
        qrCode = bitmap!!
    }

    fun verificarIpirangaPix() {
        // Stopping the Timer first means the repeating task fires only once per cycle; the next
        // poll exists only if the answer below schedules it.
        stopTimerTask()
        loadingMessage = "verificando pagamento..."
        habilitarCarregando()
        val body = JsonObject()
        body.addProperty(
            "qrId",
            qrCodeExibido.id
        )
        body.addProperty(
            "idPedido",
            venda.id
        )
        body.addProperty(
            "valorPago",
            transacao.valorTransacao
        )
        Repository.checkAbasteceAiPix(body, { res ->
            desabilitarCarregando()

            // A null response fails both status checks and lands in the waiting branch, so it is
            // polled again like "aguardando".
            if (res?.get("statusPgt")?.asString == "pago") {
                qrCodeExibido.statusPgt = "pago"
                transacao.descricaoBandeira = "PIX_IPIRANGA"
                // The gateway's payment_id and the record id become the authoriser and local NSU
                // on the transaction.
                transacao.nsuAutorizadora = res.get("payment_id").asString
                transacao.nsu = res.get("id").asString
                // Operator type "QB" is recorded as a transfer; any other type, including empty,
                // as credit.
                transacao.tipoTransacao =
                    if (qrCodeExibido.operadoraQrCode.tipo != "QB") {
                        CTransacao.CREDITO
                    } else {
                        CTransacao.TRANSFERENCIA
                    }
                transacao.isCarteiraDigital = true
                transacao.imprimiuComprovanteTransacao = true
                comprovanteAbasteceai = res.get("comprovante").asString
                comprovanteAbasteceaiCliente = res.get("comprovanteCliente").asString
                informativoIpiranga = res.get("informativoPoliticasIpiranga").asString
                imprimirComprovanteLoja()

            } else if (res?.get("statusPgt")?.asString == "expirado") {
                qrCodeExibido.statusPgt = "expirado"
                showErroDialog = true
                msgErro = "QRCode Expirado"

            } else {
                // Scheduled with the same 3000 ms delay and period as the first poll, but this
                // task also stops the timer as soon as it runs, so in effect it fires once per
                // cycle. No new poll is scheduled once cancellation has been requested.
                if (!cancelamentoSolicitado) startTimerTask(object : TimerTask() {
                    override fun run() {
                        verificarIpirangaPix()
                    }
                }, 3000, 3000)
                qrCodeExibido.statusPgt = "aguardando"
                showToast.value = "Aguardando..."

            }
        }, { err ->
            desabilitarCarregando()
            showErroDialog = true
            msgErro = err.message

        })
    }

    /**
     * Printing itself is left to whatever observes acoesActivity.
     */
    fun imprimirComprovanteLoja() {
        acoesActivity.value = AcoesAbasteceAiPixActivity.IMPRIMIR_COMPROVANTE_ABASTECEAI.acao
    }


    /**
     * The flag is set right after the Timer stops, so a poll response that arrives during the
     * cancel request does not restart polling.
     */
    fun cancelar() {
        stopTimerTask()
        cancelamentoSolicitado = true
        loadingMessage = "Cancelando transação..."
        habilitarCarregando()
        val body = JsonObject()
        body.addProperty(
            "qrId",
            qrCodeExibido.id
        )
        body.addProperty(
            "idPedido",
            venda.id
        )
        // Success and failure both mark the QR as cancelled and show the dialog; only the message
        // differs.
        Repository.undoAbasteceAiPix(body, {
            desabilitarCarregando()
            qrCodeExibido.statusPgt = "cancelado"
            msgErro =
                "Transação cancelada."
            showErroDialog = true
        }, { err ->
            desabilitarCarregando()
            qrCodeExibido.statusPgt = "cancelado"
            msgErro =
                "Falha ao cancelar transação AbasteceAí Pix\n" + err.message
            showErroDialog = true

        })
    }

    /**
     * One Timer is shared by all polls and created lazily, because stopTimerTask discards it.
     */
    fun startTimerTask(task: TimerTask, delay: Long, period: Long) {
        if (timerTask == null) {
            timerTask = Timer()
        }
        timerTask?.schedule(task, delay, period)
    }

    /**
     * A cancelled Timer throws IllegalStateException on schedule, so it is nulled here to let
     * startTimerTask build a new one.
     */
    fun stopTimerTask() {
        timerTask?.let {
            it.cancel()
            timerTask = null
        }
    }

    /**
     * Both timers must be stopped here, or a poll or countdown tick could still run after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        stopTimerTask()
        contagemRegressiva?.cancel()
        super.onCleared()
    }

    fun habilitarCarregando() {
        isLoading = true
    }

    fun desabilitarCarregando() {
        isLoading = false

    }

    /**
     * Ticks once per second and keeps the timer in contagemRegressiva so onCleared can cancel it.
     */
    fun iniciarContagemRegressiva(tempoInicial: Long) {
        contagemRegressiva =
            object : CountDownTimer(
                tempoInicial,
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished != 0L) {

                        // The remaining milliseconds are formatted as a date's minutes and
                        // seconds, with the newline and parentheses kept as literals, e.g. 125000
                        // ms shows "(02:05)" on a new line.
                        contagemRegressivaExibida = SimpleDateFormat("\n(mm:ss)")
                            .format(Date(millisUntilFinished))

                    }
                }

                // When the time runs out the countdown text is cleared and the cancel button
                // enabled.
                override fun onFinish() {
                    contagemRegressivaExibida = ""
                    cancelEnabled = true

                }
            }.apply {
                start()
            }
    }
}
