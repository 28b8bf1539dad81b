/*
 * Shows a QR code for an Abastece Aí payment, polls a remote service for its status, and takes the
 * sale through confirmation, cancellation or undo. onCreateView decodes the Base64 image, starts
 * an optional expiry countdown and schedules the first automatic check. verificarIpirangaQrCode
 * then reads the returned status and does one of four things: confirms, hands off to a
 * cash-receipt fragment, reports a cancel, or schedules the next check. The buttons, loading
 * dialogs, Timer and countdown are shared state that each network call toggles. Outcomes end in a
 * call to the host activity's listener, which must be attached before any of this runs.
 */
package com.cylenor.qualitypdv.qrcodepaymentmanager

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.PagamentoDinheiroAbasteceAiFragment
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.databinding.FragmentQrcodeBinding
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

/**
 * Constructor arguments carry the payment into the fragment. When the system recreates the
 * fragment, the defaults are used and onCreate then replaces them from saved state.
 */
class AbasteceAiQrCodeFragment(
    var transacao: Transacao = Transacao(),
    var venda: Venda = Venda(),
    var qrCodeExibido: QrCodeModel = QrCodeModel(),
    ) : Fragment(), PagamentoDinheiroAbasteceAiFragment.AbasteceAiDinheiroFragmentListener {
    /**
     * Drives the automatic status checks. A cancelled java.util.Timer cannot schedule again, so
     * stopTimerTask drops it and startNewTimerTask builds a fresh one. Its tasks run on the
     * Timer's background thread, which is why UI work reached from them goes through
     * runOnUiThread.
     */
    private var timerTask: Timer? = null
    /**
     * Counts down the QR code's expiry; it is replaced whenever the countdown restarts.
     */
    private var contagemRegressiva: CountDownTimer? = null
    /**
     * Status strings compared against statusPagamento and stored in qrCodeExibido.statusPgt.
     */
    val STATUS_AGUARDANDO_PAGAMENTO = "AGUARDANDO_PAGAMENTO"
    val STATUS_CANCELADO = "CANCELADO"
    val STATUS_CONFIRMADO = "CONFIRMADO"
    val FLUXO_CONFIRM_ENVIADO = "CONFIRM_ENVIADO"

    /**
     * Null outside the view's lifetime. Asynchronous callbacks use safe calls, so a reply arriving
     * after onDestroyView does not touch a released view.
     */
    internal var binding: FragmentQrcodeBinding? = null
    internal var fragmentListener: AbasteceAiQrCodeFragmentListener? = null

    /**
     * Loading dialogs are built on first use with requireContext, so the first show must come
     * while the fragment is attached. Each is shown before its request and dismissed in both
     * callbacks.
     */
    private val loadDialogVerificarStatus by lazy {
        DialogConstrutor.dialogCarregando(requireContext(), "Verificando Pagamento")
    }
    private val loadDialogConfirmarPagamento by lazy {
        DialogConstrutor.dialogCarregando(requireContext(), "Confirmando Pagamento")
    }
    private val loadDialogCancelarOperacao by lazy {
        DialogConstrutor.dialogCarregando(requireContext(), "Cancelando Operação")
    }
    private val loadDialogDesfazerOperacao by lazy {
        DialogConstrutor.dialogCarregando(requireContext(), "Desfazendo Operação")
    }
    /**
     * Remaining seconds last shown by the countdown, 0 until the first tick. It is passed on as
     * the expiry time of the cash-receipt step.
     */
    internal var valorContagemRegressiva = 0L
    /**
     * True until the first successful check with a non-zero expiry. That check resets the
     * countdown and swaps the QR code for the validating view, exactly once.
     */
    private var primeiroObtain = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentQrcodeBinding.inflate(inflater, container, false)
        // Cancel stops polling first, so an automatic check cannot run alongside the cancel
        // request.
        binding!!.btnCancelar.setOnClickListener {
            stopTimerTask()
            cancelar()
        }
        binding!!.btnVerificar.setOnClickListener {
            verificarIpirangaQrCode()
        }
        // The image arrives as Base64. decodeByteArray returns null for bytes it cannot decode,
        // which leaves the ImageView empty.
        val qrCodeImageBytes: ByteArray = Base64.decode(qrCodeExibido.base64, Base64.DEFAULT)
        val qrCodeImage =
            BitmapFactory.decodeByteArray(qrCodeImageBytes, 0, qrCodeImageBytes.size, BitmapFactory.Options())
        binding!!.imgQrCode.setImageBitmap(qrCodeImage)
        binding!!.imgQrCode.visibility = View.VISIBLE
        binding!!.bottomBtns.visibility = View.VISIBLE
        // The alternative code is shown only when it is non-empty.
        if (!qrCodeExibido.codigoAlternativo.isNullOrEmpty()) {
            binding!!.codigoAuxiliar.text = qrCodeExibido.codigoAlternativo
            binding!!.codigoAuxiliar.visibility = View.VISIBLE
        }
        // tempoExpiracao is in seconds: 120 becomes a 120000 ms countdown. Zero or less shows no
        // countdown at all.
        if (qrCodeExibido.tempoExpiracao > 0) {
            this.activity?.runOnUiThread {
                binding!!.contagemRegressivaQrCode.text = qrCodeExibido.tempoExpiracao.toString()
                binding!!.contagemRegressivaQrCode.visibility = View.VISIBLE
            }
            iniciarContagemRegressiva(qrCodeExibido.tempoExpiracao * 1000L)
        }
        // The first automatic check runs after 15 s. Because verificarIpirangaQrCode stops the
        // timer on entry, the 10 s period never repeats. A pending status schedules a fresh check
        // 10 s after each reply instead, so checks run at roughly 15 s, 25 s, 35 s and so on while
        // waiting.
        startNewTimerTask(object : TimerTask() {
            override fun run() {
                verificarIpirangaQrCode()
            }
        }, 15000L, 10000L)

        return binding!!.root
    }



    /**
     * Does not cancel an earlier countdown. A caller that restarts it must call
     * pararContagemRegressiva first, as the first status check does.
     */
    fun iniciarContagemRegressiva(tempoInicial: Long) {
        // Keeps the remaining seconds and shows them; marks the QR code as expired when time runs out
        contagemRegressiva = object : CountDownTimer(tempoInicial, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: 4500 ms left shows 4.
                valorContagemRegressiva = millisUntilFinished / 1000
                binding?.contagemRegressivaQrCode?.text = valorContagemRegressiva.toString()
            }

            override fun onFinish() {
                // confirmarPagamento compares the label to this exact text to detect expiry, so
                // both must change together.
                binding?.contagemRegressivaQrCode?.text = "Tempo Expirado. Aguarde."
            }
        }.start()
    }

    /**
     * Does nothing when no countdown is running.
     */
    fun pararContagemRegressiva() {
        contagemRegressiva?.cancel()
        contagemRegressiva = null
    }
    /**
     * Stops both timers before the view goes, so no tick or check outlives it; binding is cleared
     * last.
     */
    override fun onDestroyView() {
        pararContagemRegressiva()
        stopTimerTask()
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener; any other host fails at attach time.
        if (context is AbasteceAiQrCodeFragmentListener) {
            fragmentListener = context
        } else {
            throw RuntimeException("$context must implement AbasteceAiFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system rebuilds the fragment with the defaults above; the payment and its QR code
        // come back from here.
        savedInstanceState?.let {
            // Keys match those written in onSaveInstanceState; a missing value throws.
            transacao = it.getParcelable("TRANSACAO")!!
            venda = it.getParcelable("VENDA")!!
            qrCodeExibido = it.getParcelable("QR_CODE_EXIBIDO")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("TRANSACAO", transacao)
        outState.putParcelable("VENDA", venda)
        outState.putParcelable("QR_CODE_EXIBIDO", qrCodeExibido)
    }

    /**
     * Builds the status request from the displayed QR code's url and id. Polling stops on entry
     * and restarts only for a pending status, so at most one check is scheduled at a time. The
     * buttons stay disabled and the loading dialog shows until a reply arrives.
     */
    internal fun verificarIpirangaQrCode() {
        stopTimerTask()
        val dto = JsonObject()
        dto.addProperty("qrCode", qrCodeExibido.url)
        dto.addProperty("idPedido", qrCodeExibido.id)

        desabilitarBotoes()
        activity?.runOnUiThread {
            loadDialogVerificarStatus.show()
        }
        Repository.checkAbasteceAiQrCode(
            dto,
            { abastece: AbasteceAiDto? ->
                habilitarBotoes()
                activity?.runOnUiThread { loadDialogVerificarStatus.dismiss() }
                // A null body is reported as an error with no retry. Polling is not restarted, so
                // only the Verificar button can resume checking.
                if (abastece == null) {
                    fragmentListener?.showDialog(
                        "Erro", "Erro ao verificar pagamento",
                        { _: Boolean -> },
                        )
                } else {
                    // The server's expiry, in seconds, replaces the local countdown once. The QR
                    // image and code are hidden because the payment is now being validated.
                    if (primeiroObtain && abastece.tempoExpiracao != 0) {
                        pararContagemRegressiva()
                        primeiroObtain = false
                        iniciarContagemRegressiva((abastece.tempoExpiracao * 1000).toLong())
                        this.activity?.runOnUiThread {
                            binding?.imgQrCode?.visibility = View.GONE
                            binding?.codigoAuxiliar?.visibility = View.GONE
                            binding?.validandoPagamentoIpiranga?.visibility = View.VISIBLE
                        }
                    }
                    // A confirmed payment fills the transaction as a digital-wallet credit with
                    // the approved amount. nsuQrCode is used over nsuAutorizadora when present.
                    if (abastece.statusPagamento == STATUS_CONFIRMADO) {
                        transacao.valorTransacao = abastece.valorAprovado
                        qrCodeExibido.statusPgt = STATUS_CONFIRMADO
                        transacao.descricaoBandeira = "ABASTECE_AI"
                        transacao.nsuAutorizadora = abastece.nsuQrCode ?: abastece.nsuAutorizadora
                        transacao.nsu = abastece.nsu
                        transacao.tipoTransacao = CTransacao.CREDITO
                        transacao.isCarteiraDigital = true
                        // A positive valorPago sends the flow to the cash screen first. Null
                        // counts as zero, so valorPago of 0 or null goes straight to confirmation.
                        if ((abastece.valorPago ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
                            iniciarRecebimentoDinheiro(abastece)
                        } else {
                            confirmarPagamento(abastece)
                        }
                    } else if (abastece.statusPagamento == STATUS_CANCELADO) {
                        // A server-side cancel ends the flow as a failure once the dialog is
                        // closed, whatever the user answers.
                        qrCodeExibido.statusPgt = STATUS_CANCELADO
                        fragmentListener?.showDialog(
                            "Info",
                            "QRCode cancelado.\n${abastece.infoAdicional}",
                            { confirmado: Boolean ->
                                this.fragmentListener?.retornoAbasteceAiQrCodeTransacao(
                                    false,
                                    transacao,
                                    null,
                                )
                            },
                            )

                    } else {
                        // Any other status counts as still pending, and the next check is
                        // scheduled 10 s later.
                        startNewTimerTask(object : TimerTask() {
                            override fun run() {
                                verificarIpirangaQrCode()
                            }
                        }, 10000L, 10000L)
                        qrCodeExibido.statusPgt = STATUS_AGUARDANDO_PAGAMENTO
                        fragmentListener?.showToast("Aguardando pagamento.")
                    }
                }
            },
            { error: ApiError ->
                habilitarBotoes()
                activity?.runOnUiThread { loadDialogVerificarStatus.dismiss() }
                fragmentListener?.showDialog(
                    "Erro",
                    error.message,
                    { retry: Boolean ->
                        if (retry) {
                            this.verificarIpirangaQrCode()
                        }
                    },
                    )

            },
            )

    }

    /**
     * Precondition: the transaction's payment terms must list a method named "ABASTECE AÍ
     * DIGITADO", or first throws NoSuchElementException. That method's special-price percentage
     * (zero when absent) and the remaining countdown seconds go to the cash fragment. The fragment
     * is added over the QR code frame and put on the back stack, and it answers through
     * onRecebimentoConfirmado.
     */
    fun iniciarRecebimentoDinheiro(abasteceAiDto: AbasteceAiDto) {
        transacao.prazo.meiosDePagamentoIpiranga.first { it.nome == "ABASTECE AÍ DIGITADO" }
            .apply {
                val percentualPrecoEspecialDinheiro = this.percPrecoEspec ?: BigDecimal.ZERO
                val dto = abasteceAiDto.copy(tempoExpiracao = valorContagemRegressiva.toInt())
                val fragment = PagamentoDinheiroAbasteceAiFragment(
                    dto,
                    percentualPrecoEspecialDinheiro,
                    this@AbasteceAiQrCodeFragment
                )
                parentFragmentManager.beginTransaction().apply {
                    add(R.id.frame_qr_code, fragment)
                    addToBackStack("PagamentoDinheiroStack")
                    commit()
                }
            }
    }

    /**
     * Sends the sale id, the DTO's QR code, its authorizer NSU as idPedido and its status as
     * fluxo. Only a reply with sucesso true counts; the customer copy is then printed, and success
     * is reported once printing calls back.
     */
    internal fun confirmarPagamento(abasteceAiDto: AbasteceAiDto) {
        val dto = JsonObject()
        dto.addProperty("id_venda", venda.id)
        dto.addProperty("qrCode", abasteceAiDto.qrCode)
        dto.addProperty("idPedido", abasteceAiDto.nsuAutorizadora)
        dto.addProperty("fluxo", abasteceAiDto.statusPagamento)
        desabilitarBotoes()
        loadDialogConfirmarPagamento.show()
        Repository.confirmAbasteceAiQrCode(
            dto,
            { abastecerConfirmado: JsonObject? ->
                if (abastecerConfirmado != null && abastecerConfirmado["sucesso"].asBoolean) {
                    habilitarBotoes()
                    loadDialogConfirmarPagamento.dismiss()
                    imprimirComprovanteAbasteceAi(requireContext(), abasteceAiDto.viaCliente,
                        callback = {
                            this.fragmentListener?.retornoAbasteceAiQrCodeTransacao(
                                true,
                                transacao,
                                abasteceAiDto,
                            )
                        })
                } else {
                    loadDialogConfirmarPagamento.dismiss()
                    // On a refused confirmation, the user may retry while time remains. Once the
                    // countdown shows its expiry text, the sale ends as a failure without asking.
                    if (binding?.contagemRegressivaQrCode?.text != "Tempo Expirado. Aguarde.") {
                        this.activity?.runOnUiThread {
                            UtilsDialog.criarConfirmacaoDialog(
                                requireContext(),
                                "Erro ao confirmar pagamento",
                                "Deseja tentar novamente?",
                                "SIM",
                                "NÃO",
                                ) { retry: Boolean ->
                                    if (retry) {
                                        confirmarPagamento(abasteceAiDto)
                                    } else {
                                        // The buttons come back only when the user declines; a
                                        // retry leaves them disabled for the new request.
                                        habilitarBotoes()
                                    }
                                    true
                                }.show()
                        }
                    } else {
                        this.fragmentListener?.retornoAbasteceAiQrCodeTransacao(
                            false,
                            transacao,
                            null,
                        )
                    }
                }
            },
            { error: ApiError ->
                habilitarBotoes()
                // A transport error shows the message but offers no retry. The buttons come back
                // so the user can verify or cancel.
                loadDialogConfirmarPagamento.dismiss()
                this.activity?.runOnUiThread {
                    UtilsDialog.criarInfoDialog(
                        requireContext(),
                        "Erro",
                        error.message,
                        {
                            true
                        },
                        ).show()
                }
            },
            )
    }

    /**
     * Asks the server to cancel the displayed QR code. A false or null reply offers a retry, while
     * true ends the flow with a failure result to the host. No outcome restarts polling.
     */
    internal fun cancelar() {
        val dto = JsonObject()
        dto.addProperty("qrCode", qrCodeExibido.url)
        dto.addProperty("idPedido", qrCodeExibido.id)

        desabilitarBotoes()
        loadDialogCancelarOperacao.show()
        Repository.cancelAbasteceAiQrCode(
            dto,
            { desabastecerConfirmado: Boolean? ->
                habilitarBotoes()
                loadDialogCancelarOperacao.dismiss()
                if (desabastecerConfirmado == null || !desabastecerConfirmado) {
                    this.activity?.runOnUiThread {
                        UtilsDialog.criarConfirmacaoDialog(
                            requireContext(),
                            "Erro ao cancelar pagamento",
                            "Deseja tentar novamente?",
                            "SIM",
                            "NÃO",
                            ) { confirmado: Boolean ->
                                if (confirmado) {
                                    this.cancelar()
                                }
                                true
                            }.show()
                    }
                } else {
                    this.fragmentListener?.retornoAbasteceAiQrCodeTransacao(
                        false,
                        transacao,
                        null,
                    )
                }
            },
            { error: ApiError ->
                habilitarBotoes()
                loadDialogCancelarOperacao.dismiss()
                this.activity?.runOnUiThread {
                    // Closing the error dialog retries the cancel right away.
                    UtilsDialog.criarInfoDialog(requireContext(), "Erro", error.message, {
                        this.cancelar()
                        true
                    }).show()
                }
            },
            )
    }

    /**
     * Undoes a payment, identified by the DTO's QR code and authorizer NSU, for this sale. Only an
     * explicit true counts as undone. False, null and transport errors all lead to the retry
     * prompt. On success, failure is reported to the host after the user closes the notice.
     */
    fun abortarPagamento(abasteceAiDto: AbasteceAiDto) {
        val dto = JsonObject()
        dto.addProperty("idVenda", venda.id)
        dto.addProperty("qrCode", abasteceAiDto.qrCode)
        dto.addProperty("idPedido", abasteceAiDto.nsuAutorizadora)
        // A refused or failed undo offers to try again.
        val oferecerNovaTentativa = {
            this.activity?.runOnUiThread {
                UtilsDialog.criarConfirmacaoDialog(
                    requireContext(), "Erro ao desfazer pagamento", "Deseja tentar novamente?",
                    "SIM", "NÃO",
                    ) { retentarOperacao: Boolean ->
                        if (retentarOperacao) {
                            abortarPagamento(abasteceAiDto)
                        }
                        true
                    }.show()
            }
        }
        loadDialogDesfazerOperacao.show()
        Repository.undoAbasteceAiQrCode(
            dto,
            { desfazerConfirmado: Boolean? ->
                loadDialogDesfazerOperacao.dismiss()
                if (desfazerConfirmado != true) {
                    oferecerNovaTentativa()
                } else {
                    this.activity?.runOnUiThread {
                        UtilsDialog.criarInfoDialog(
                            requireContext(),
                            "Info",
                            "Operação cancelada com sucesso",
                            {
                                this.fragmentListener?.retornoAbasteceAiQrCodeTransacao(
                                    false,
                                    transacao,
                                    null,
                                )
                                true
                            },
                            ).show()
                    }
                }
            },
            { error: ApiError ->
                loadDialogDesfazerOperacao.dismiss()
                oferecerNovaTentativa()
            },
            )
    }

    /**
     * Posted to the UI thread because callers include the Timer thread.
     */
    internal fun desabilitarBotoes() {
        this.activity?.runOnUiThread {
            binding?.btnCancelar?.isEnabled = false
            binding?.btnVerificar?.isEnabled = false
        }
    }

    private fun habilitarBotoes() {
        this.activity?.runOnUiThread {
            binding?.btnCancelar?.isEnabled = true
            binding?.btnVerificar?.isEnabled = true
        }
    }

    override fun onResume() {
        // Hides the activity's action bar while this screen is in front, and onStop restores it.
        // The host must be an AppCompatActivity with a support action bar.
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    /**
     * Cancels the Timer and every task on it, then drops it so the next start builds a new one.
     */
    fun stopTimerTask() {
        timerTask?.let {
            it?.cancel()
            timerTask = null
        }
    }

    /**
     * Reuses the current Timer when one exists; otherwise it creates one, since a cancelled Timer
     * rejects new tasks.
     */
    fun startNewTimerTask(task: TimerTask, delay: Long, period: Long) {
        timerTask ?: run {
            timerTask = Timer()
        }
        timerTask?.schedule(task, delay, period)
    }

    /**
     * Reports whether a verify or confirm request is in progress, judged by whether its loading
     * dialog is visible.
     */
    fun isAguardandoResposta(): Boolean {
        return loadDialogConfirmarPagamento.isShowing ||
                loadDialogVerificarStatus.isShowing ||
                loadDialogConfirmarPagamento.isShowing
    }

    /**
     * Called back by the cash-receipt fragment. If time has expired, the sale ends as a failure
     * after the notice; otherwise the payment is confirmed with the DTO handed back.
     */
    override fun onRecebimentoConfirmado(
        valorPago: BigDecimal,
        percentualPrecoEspecialDinheiro: BigDecimal,
        abasteceAiDto: AbasteceAiDto,
        tempoExpirado: Boolean,
    ) {
        if (tempoExpirado) {
            this.activity?.runOnUiThread {
                UtilsDialog.criarInfoDialog(
                    requireContext(),
                    "Info",
                    "Tempo Expirado",
                    {
                        this.fragmentListener?.retornoAbasteceAiQrCodeTransacao(
                            false,
                            transacao,
                            null,
                        )
                        true
                    }).show()
            }
        } else {
            confirmarPagamento(abasteceAiDto)
        }
    }

    /**
     * Implemented by the host activity. retornoAbasteceAiQrCodeTransacao gets sucesso true only
     * after a confirmed payment's receipt is printed. Cancels, undos, expiry and server-side
     * cancellations report false with a null DTO.
     */
    interface AbasteceAiQrCodeFragmentListener {
        fun retornoAbasteceAiQrCodeTransacao(
            sucesso: Boolean,
            transacao: Transacao = Transacao(),
            abasteceAiDto: AbasteceAiDto?,
        )

        fun showDialog(titulo: String, msg: String, callback: (Boolean) -> Unit)
        fun showToast(msg: String)
    }
}
