/*
 * Drives a QR-code payment screen. It reads a sale and a transaction from an Intent and asks the
 * Repository to open a QR-code order. It then shows the decoded image, starts two countdowns, and
 * polls the payment status every three seconds on a java.util.Timer until the status comes back
 * confirmed or cancelled. On confirmation it fills the Transacao and either opens a cash pop-up,
 * when a paid amount is reported, or sends a confirmation request. Compose state fields feed the
 * UI, and MutableLiveData fields carry one-shot events such as finishing or printing.
 * loadDataFromIntent must run before opening, because every request reads venda and transacao.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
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
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.model.impressoras.ImpressaoCielo
import com.cylenor.qualitypdv.model.impressoras.ImpressaoGetNet
import com.cylenor.qualitypdv.model.impressoras.ImpressaoStone
import com.cylenor.qualitypdv.model.impressoras.ImpressaoVeroPay
import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.model.impressoras.gpos700.ImpressaoGertec
import com.cylenor.qualitypdv.model.impressoras.l400.ImpressaoL400
import com.cylenor.qualitypdv.module.AppModule

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class AbasteceAiQrCodeViewModel : ViewModel() {

    // ---------------------------
    // ESTADOS
    // ---------------------------
    val STATUS_AGUARDANDO_PAGAMENTO = "AGUARDANDO_PAGAMENTO"
    /**
     * These strings are compared against payResponse.statusPagamento and stored in
     * qrCodeExibido.statusPgt.
     */
    val STATUS_CANCELADO = "CANCELADO"
    val STATUS_CONFIRMADO = "CONFIRMADO"
    /**
     * Written into abasteceAiDto.statusPagamento after a confirm response carrying
     * "confirm_enviado", so the next confirmarPagamento sends it as "fluxo".
     */
    val FLUXO_CONFIRM_ENVIADO = "CONFIRM_ENVIADO"

    var venda = Venda()
    var transacao = Transacao()
    var qrCodeExibido = QrCodeModel()
    var cupomAbasteceAi = ""
    var cupomBase64 = ""
    /**
     * Stays true until a poll returns a nonzero tempoExpiracao, so the server-driven restart of
     * the expiry countdown happens at most once.
     */
    var primeiroObtain = true
    /**
     * Replaced by abasteceAiDto?.valorPago in iniciarRecebimentoDinheiro, so it becomes null if no
     * poll has succeeded yet.
     */
    var valorDinheiro: BigDecimal? = BigDecimal.ZERO
    var operadoraQrCode = OperadoraQrCode()

    /**
     * One Timer holds every polling task. stopTimerTask cancels it and nulls it, because a
     * cancelled java.util.Timer cannot accept new tasks.
     */
    var timerTask: Timer? = null

    // Estados VM
    var isLoading by mutableStateOf(false)
    /**
     * This is not Compose state, so it is always set before habilitarCarregando, whose isLoading
     * change is what makes the UI read it.
     */
    var loadingMessage = "Carregando..."
    var contagemExibida by mutableStateOf("")
    var contagemOpcaoCancelamento by mutableStateOf("")
    /**
     * A blank 100x100 placeholder, replaced by exibirQrCode once an order is opened.
     */
    var qrCode by mutableStateOf<Bitmap>(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
    var pseuQrCode by mutableStateOf("")
    var desabilitarBotoes by mutableStateOf(false)
    /**
     * Stays false until the 60-second cancel countdown reaches onFinish.
     */
    var enableCancel by mutableStateOf(false)
    var showViaClienteDialog by mutableStateOf(false)

    /**
     * Each of these starts empty and is set to the message text when its open, poll or
     * cancellation result arrives.
     */
    var showOpenErro by mutableStateOf("")
    var showObtainErro by mutableStateOf("")
    var showObtainCancelado by mutableStateOf("")
    var qrCodeLido by mutableStateOf(false)
    var showErroConfirm by mutableStateOf(false)
    var showErroCancelar by mutableStateOf(false)
    var showUndoSucess by mutableStateOf(false)
    var showUndoErro by mutableStateOf(false)
    var showUndoFuturo by mutableStateOf(false)
    var showDinheiroPopUp by mutableStateOf(false)

    // Temporizadores de contagem regressiva
    var contagemRegressivaExpiracao: CountDownTimer? = null
    var contagemRegressivaOpcaoCancelamento: CountDownTimer? = null

    // Eventos
    val finalizarCancelado = MutableLiveData(false)
    val finalizarSucesso = MutableLiveData(false)
    val imprimirComprovante = MutableLiveData(false)
    val showToast = MutableLiveData("")

    // ---------------------------
    // CARREGAMENTO INICIAL
    // ---------------------------
    fun loadDataFromIntent(data: Intent) {
        // A missing extra falls back to a default object, so the later reads of venda.id and
        // transacao.valorTransacao have an object to use.
        venda = data.getParcelableExtra("VENDA") ?: Venda()
        transacao = data.getParcelableExtra("TRANSACAO") ?: Transacao()
        operadoraQrCode = data.getParcelableExtra("EXTRA_OPERADORA_QR_CODE") ?: OperadoraQrCode()
    }

    // ---------------------------
    // TIMERS
    // ---------------------------
    fun iniciarContagemRegressivaExpiracao(tempoInicial: Long) {
        // Ticks every 1000 ms and formats the remaining milliseconds as minutes and seconds, for
        // example 90000 gives "01:30".
        contagemRegressivaExpiracao = object : CountDownTimer(tempoInicial, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished != 0L) {
                    contagemExibida = SimpleDateFormat("mm:ss").format(Date(millisUntilFinished))
                }
            }

            // While a request is loading, only "Aguarde." is shown and the buttons stay enabled.
            // confirmarPagamento compares against the expired text literally, so that text must
            // not change here alone.
            override fun onFinish() {
                if (isLoading) {
                    contagemExibida = "Aguarde."
                } else {
                    contagemExibida = "Tempo Expirado. Aguarde."
                    desabilitarBotoes = true
                }
            }
        }.start()
    }

    fun iniciarContagemRegressivaOpcaoCancelamento() {
        // Counts 60 seconds and shows only the seconds field, for example 45000 gives "(45)". When
        // it finishes, cancelling is enabled.
        contagemRegressivaOpcaoCancelamento = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished != 0L) {
                    contagemOpcaoCancelamento =
                        SimpleDateFormat("(ss)").format(Date(millisUntilFinished))
                }
            }

            override fun onFinish() {
                contagemOpcaoCancelamento = ""
                enableCancel = true
            }
        }.start()
    }

    /**
     * Only the expiry countdown is stopped; the cancel-option countdown keeps running.
     */
    fun pararContagemRegressiva() {
        contagemRegressivaExpiracao?.cancel()
        contagemRegressivaExpiracao = null
    }

    // ---------------------------
    // ABERTURA TRANSAÇÃO – QR CODE
    // ---------------------------
    fun abrirTransacaoQrCodeIpiranga() {

        val jsonOpen = JsonObject().apply {
            addProperty("id_venda", venda.id)
            addProperty("valor_pago", transacao.valorTransacao)
        }

        loadingMessage = "Abrindo transação no AbasteceAí..."
        habilitarCarregando()

        // A non-null model shows the image and stores the alternative code. It starts the expiry
        // countdown only when tempoExpiracao is positive, in seconds, so 120 becomes 120000 ms. It
        // also starts the cancel countdown and the first poll 3 s later. A null model shows an
        // error instead.
        Repository.openAbasteceAiQrCode(
            jsonOpen,
            { abasteceAiQrCode ->
                desabilitarCarregando()
                if (abasteceAiQrCode != null) {
                    qrCodeExibido = abasteceAiQrCode
                    pseuQrCode = abasteceAiQrCode.codigoAlternativo

                    exibirQrCode()

                    if (qrCodeExibido.tempoExpiracao > 0) {
                        iniciarContagemRegressivaExpiracao(qrCodeExibido.tempoExpiracao * 1000L)
                    }
                    iniciarContagemRegressivaOpcaoCancelamento()

                    // The TimerTask runs on the Timer's own thread, not on the main thread.
                    startTimerTask(
                        task = object : TimerTask() {
                            override fun run() {
                                verificarIpirangaQrCode()
                            }
                        },
                        delay = 3000,
                        period = 3000
                    )
                } else {
                    showOpenErro = "Erro ao abrir transação"
                }
            },
            { apiError ->
                desabilitarCarregando()
                showOpenErro = "Erro ao gerar QRCode:\n${apiError.message}"
            }
        )
    }

    // ---------------------------
    // IMPRESSÃO
    // ---------------------------
    fun imprimirAbasteceAiQrCode(context: Context) {
        // The printer is chosen from PDVApplication.tipoTef. For several keys
        // AppModule.provideImpressora may return null, and ImpressaoGertec is used then. One key
        // picks ImpressaoL400 only when Build.MODEL is "L400".
        val impressora: Impressora = when (PDVApplication.tipoTef) {
            "SAFRAPAY" -> AppModule.provideImpressora(context) ?: ImpressaoGertec(context)
            "PAGSEGURO" -> AppModule.provideImpressora(context) ?: ImpressaoGertec(context)
            "REDE" -> {
                if (Build.MODEL == "L400") ImpressaoL400(context)
                else ImpressaoGertec(context)
            }

            "CIELO" -> ImpressaoCielo(context)
            "STONE" -> ImpressaoStone(context)
            "INOVEBANCO" -> AppModule.provideImpressora(context) ?: ImpressaoGertec(context)
            "GRANITO" -> AppModule.provideImpressora(context) ?: ImpressaoGertec(context)
            "VEROPAY" -> ImpressaoVeroPay(context)
            "GETNET" -> ImpressaoGetNet(context)
            else -> ImpressaoGertec(context)
        }

        // The image and then the alternative code are queued before morfAllToBmp is called, and
        // finalizarImpressao runs in the print callback.
        val decoded = Base64.decode(qrCodeExibido.base64, Base64.DEFAULT)
        val img = BitmapFactory.decodeByteArray(decoded, 0, decoded.size, BitmapFactory.Options())

        impressora.addToPrintV2(context, null, img)
        impressora.addToPrintV2(context, qrCodeExibido.codigoAlternativo)

        impressora.imprimirImagem(
            impressora.morfAllToBmp()
        ) {
            impressora.finalizarImpressao()
        }
    }

    // ---------------------------
    // EXIBIÇÃO
    // ---------------------------
    fun exibirQrCode() {
        // qrCodeExibido.base64 must decode to an image. BitmapFactory returns null otherwise, and
        // the !! then throws.
        val decoded = Base64.decode(qrCodeExibido.base64, Base64.DEFAULT)
        qrCode = BitmapFactory.decodeByteArray(decoded, 0, decoded.size, BitmapFactory.Options())!!
    }

    // ---------------------------
    // VERIFICAÇÃO DE PAGAMENTO
    // ---------------------------
    fun verificarIpirangaQrCode() {
        // Polling stops first so no tick fires during this request. Only the waiting branch
        // schedules it again, so confirmed, cancelled, null and failed results all end polling.
        stopTimerTask()

        val json = JsonObject().apply {
            addProperty("qrCode", qrCodeExibido.url)
            addProperty("idPedido", qrCodeExibido.id)
            addProperty("idVenda", venda.id)
        }

        loadingMessage = "Verificando pagamento..."
        habilitarCarregando()

        Repository.checkAbasteceAiQrCode(
            json,
            { payResponse ->
                desabilitarCarregando()
                if (payResponse == null) {
                    showObtainErro = "Erro ao verificar pagamento"
                    return@checkAbasteceAiQrCode
                }

                // Kept so that cash handling, confirmation and undo can read the fields of the
                // latest response.
                abasteceAiDto=payResponse

                // The first poll with a nonzero tempoExpiracao replaces the opening countdown with
                // the server's value, for example 180 gives 180000 ms. It also marks the code as
                // read. A zero value leaves primeiroObtain true, so later polls check again.
                if (primeiroObtain && payResponse.tempoExpiracao != 0) {
                    pararContagemRegressiva()
                    primeiroObtain = false
                    qrCodeLido = true
                    iniciarContagemRegressivaExpiracao(payResponse.tempoExpiracao * 1000L)
                }

                when (payResponse.statusPagamento) {
                    STATUS_CONFIRMADO -> {
                        // Inside apply, statusPgt still refers to qrCodeExibido, while the other
                        // names set fields on transacao.
                        transacao.apply {
                            valorTransacao=payResponse.valorAprovado
                            qrCodeExibido.statusPgt = STATUS_CONFIRMADO
                            descricaoBandeira = "ABASTECE_AI"
                            nsuAutorizadora = payResponse.nsuAutorizadora
                            nsu = payResponse.nsu
                            tipoTransacao = CTransacao.CREDITO
                            isCarteiraDigital = true
                            imprimiuComprovanteTransacao = true
                        }

                        desabilitarBotoes = true
                        (payResponse.valorPago ?: BigDecimal.ZERO).let {
                            if (it > BigDecimal.ZERO) iniciarRecebimentoDinheiro()
                            else confirmarPagamento()
                        }
                    }

                    STATUS_CANCELADO -> {
                        qrCodeExibido.statusPgt = STATUS_CANCELADO
                        showObtainCancelado = "QRCode cancelado.\n${payResponse.infoAdicional}"
                    }

                    else -> {
                        // stopTimerTask has already nulled the Timer, so this creates a fresh one
                        // and keeps polling every 3 s.
                        startTimerTask(object : TimerTask() {
                            override fun run() {
                                verificarIpirangaQrCode()
                            }
                        }, 3000, 3000)
                        qrCodeExibido.statusPgt = STATUS_AGUARDANDO_PAGAMENTO
                        showToast.value = "Aguardando pagamento."
                    }
                }
            },
            { obtainError ->
                desabilitarCarregando()
                // An error with no message shows a generic text.
                showObtainErro = obtainError.message ?: "Erro ao verificar pagamento"
            }
        )
    }

    // ---------------------------
    // DINHEIRO
    // ---------------------------
    fun iniciarRecebimentoDinheiro() {
        valorDinheiro = abasteceAiDto?.valorPago
        showDinheiroPopUp = true
    }

    // ---------------------------
    // CONFIRMAÇÃO
    // ---------------------------
    fun confirmarPagamento() {
        // idPedido carries nsuAutorizadora, not qrCodeExibido.id. "fluxo" is the last poll status,
        // or CONFIRM_ENVIADO after an earlier confirm response said so. Gson stores null String
        // values as JSON null.
        val json = JsonObject()
        json.addProperty("id_venda", venda.id)
        json.addProperty("qrCode", abasteceAiDto?.qrCode)
        json.addProperty("idPedido", abasteceAiDto?.nsuAutorizadora)
        json.addProperty("fluxo", abasteceAiDto?.statusPagamento)

        loadingMessage = "Confirmando pagamento..."
        habilitarCarregando()

        Repository.confirmAbasteceAiQrCode(
            json,
            { jasonResponse ->
                desabilitarCarregando()
                // A response lacking the "sucesso" key takes the error branch.
                if (jasonResponse != null && jasonResponse["sucesso"]?.asBoolean == true) {
                    // When "cupom_texto" is present, "cupom_base64" must be present too, since
                    // asString is called on it without a check.
                    if (jasonResponse.has("cupom_texto")) {
                        cupomAbasteceAi = jasonResponse["cupom_texto"].asString
                        cupomBase64 = jasonResponse["cupom_base64"].asString
                    }
                    // Printing is triggered with postValue, which delivers the value on the main
                    // thread.
                    imprimirComprovante.postValue(true)
                } else {
                    // Confirmação já enviada: marca o fluxo no DTO
                    if (jasonResponse?.has("confirm_enviado") == true) {
                        abasteceAiDto?.statusPagamento = FLUXO_CONFIRM_ENVIADO
                    }
                    // Once the expiry text is shown, a failed confirmation posts
                    // finalizarCancelado false instead of opening the error dialog.
                    if (contagemExibida != "Tempo Expirado. Aguarde.") {
                        showErroConfirm = true
                    } else finalizarCancelado.postValue(false)
                }
            },
            {
                desabilitarCarregando()
                showErroConfirm = true
            }
        )
    }

    fun cancelar() {
        // Polling stops before the request and is not restarted if cancellation fails.
        stopTimerTask()
        // solicita cancelamento no serviço!
        val json = JsonObject().apply {
            addProperty("qrCode", qrCodeExibido.url)
            addProperty("idPedido", qrCodeExibido.id)
        }
        loadingMessage = "Cancelando transação..."
        habilitarCarregando()
        Repository.cancelAbasteceAiQrCode(
            json,
            { cancelarResponse ->
                desabilitarCarregando()
                // Only an exact true finishes the screen; false or null shows the cancel error.
                if (cancelarResponse == true) {
                    finalizarCancelado.postValue(true)
                } else showErroCancelar = true
            },
            {
                desabilitarCarregando()
                showErroCancelar = true
            }
        )
    }

    fun abortarPagamento() {
        // solicita undo no serviço!
        val json = JsonObject().apply {
            // qrCode and idPedido come from the last poll response, so both are sent as JSON null
            // if no poll has succeeded.
            addProperty("idVenda", venda.id)
            addProperty("qrCode", abasteceAiDto?.qrCode)
            addProperty("idPedido", abasteceAiDto?.nsuAutorizadora)
        }
        loadingMessage = "Desfazendo pagamento..."
        habilitarCarregando()
        Repository.undoAbasteceAiQrCode(
            json,
            {
                desabilitarCarregando()
                showUndoSucess = true
            },
            {
                desabilitarCarregando()
                showUndoErro = true
            }
        )
    }

    /**
     * Null until a poll returns a non-null response, then holds the latest one.
     */
    var abasteceAiDto: AbasteceAiDto? = null

    /**
     * The existing Timer is reused, so calling this twice without stopTimerTask leaves two polling
     * tasks on one Timer.
     */
    fun startTimerTask(task: TimerTask, delay: Long, period: Long) {
        if (timerTask == null) {
            timerTask = Timer()
        }
        timerTask?.schedule(task, delay, period)
    }

    fun stopTimerTask() {
        // Cancelling discards every scheduled task, and nulling the field lets the next
        // startTimerTask build a new Timer.
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }

    /**
     * Stops polling and both countdowns so that none of them keep writing to this ViewModel after
     * it is cleared.
     */
    override fun onCleared() {
        stopTimerTask()
        contagemRegressivaExpiracao?.cancel()
        contagemRegressivaOpcaoCancelamento?.cancel()
        super.onCleared()
    }

    fun habilitarCarregando(){
        isLoading = true
    }

    fun desabilitarCarregando(){
        isLoading = false
    }
}
