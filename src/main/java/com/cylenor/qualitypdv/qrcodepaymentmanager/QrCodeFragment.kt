/*
 * A fragment that lets the operator pick a QR payment operator, enter an amount, and then either
 * show a generated QR code or hand off to an Abastece Aí child fragment. onCreate reads the
 * operator list, the Transacao and the Venda placed in the arguments by newInstance, and onStart
 * wires the list and the buttons. In the generic path, gerarQrCode calls
 * QrCodeDataSource.gerarQrCode, which leads to exibirQrCode. Meanwhile a Timer polls
 * verificarPagamento until the payment is seen or polling is stopped. qrCodeExibido.statusPgt
 * records the state of the code on screen, and onDetach reads it to cancel codes still open. The
 * host must implement qrCodeFragmentListener, and results go back through retornoQrCodeTransacao.
 */
package com.cylenor.qualitypdv.qrcodepaymentmanager

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentQrcodeBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.QrCodeModel
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.impressoras.ImpressaoCielo
import com.cylenor.qualitypdv.model.impressoras.ImpressaoGetNet
import com.cylenor.qualitypdv.model.impressoras.ImpressaoPagSeguro
import com.cylenor.qualitypdv.model.impressoras.ImpressaoStone
import com.cylenor.qualitypdv.model.impressoras.Impressora
import com.cylenor.qualitypdv.model.impressoras.gpos700.ImpressaoGertec
import com.cylenor.qualitypdv.model.impressoras.l400.ImpressaoL400
import com.cylenor.qualitypdv.module.AppModule
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.view.DialogConstrutor
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

private const val OPERADORA_QR_CODE = "OPERADORA_QR_CODE"

class QrCodeFragment : Fragment() {

    private var operadoras: ArrayList<OperadoraQrCode> = arrayListOf()
    internal var transacao = Transacao()
    /**
     * This is the QR code currently shown. It starts as an empty model so the tipo checks on the
     * buttons and in onDetach work before anything is generated.
     */
    private var qrCodeExibido = QrCodeModel()
    /**
     * Holds one shared Timer. stopTimerTask sets it back to null so the next start creates a fresh
     * Timer, because a cancelled Timer cannot schedule again.
     */
    private var timerTask: Timer? = null
    internal var venda = Venda()
    /**
     * Built on first use because it needs a context, so it is usable only while the fragment is
     * attached.
     */
    internal val loadDialog: ProgressDialog by lazy {
        DialogConstrutor.dialogCarregando(requireContext())
    }

    /**
     * Set in onAttach and cleared in onDetach. Every call goes through ?., so results that arrive
     * after detach are dropped silently.
     */
    internal var activity: qrCodeFragmentListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    internal var binding: FragmentQrcodeBinding? = null

    var abasteceAiDigitadoFragment: AbasteceAiDigitadoFragment? = null

    var abasteceAiQrCodeFragment: AbasteceAiQrCodeFragment? = null


    companion object {
        /**
         * The bundle keys must match the ones onCreate reads back.
         */
        @JvmStatic
        fun newInstance(
            operadoras: ArrayList<OperadoraQrCode>,
            transacao: Transacao,
            venda: Venda
        ): QrCodeFragment {
            val fragment = QrCodeFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("OPERADORA_QR_CODE", operadoras)
            bundle.putParcelable("TRANSACAO", transacao)
            bundle.putParcelable("VENDA", venda)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQrcodeBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to an empty list or an empty model rather than failing.
        arguments?.let {
            operadoras = it.getParcelableArrayList("OPERADORA_QR_CODE") ?: arrayListOf()
            transacao = it.getParcelable("TRANSACAO") ?: Transacao()
            venda = it.getParcelable("VENDA") ?: Venda()
        }
    }

    /**
     * Runs each time the fragment starts, rebuilding the adapter and the listeners. Tapping an
     * operator in the list leads to gerarQrCode.
     */
    override fun onStart() {
        super.onStart()
        binding!!.listaAdministradoras.layoutManager = LinearLayoutManager(context)
        val adapter = QrCodeAdapter(operadoras, transacao.prazo) {
            gerarQrCode(it)
        }
        binding!!.listaAdministradoras.adapter = adapter

        binding!!.btnCancelar.setOnClickListener {
            cancelar()
        }
        binding!!.btnVerificar.setOnClickListener {
            // Both spellings of the Ipiranga PIX type take the separate route. Every other type
            // checks its status through QrCodeDataSource.
            if (qrCodeExibido.operadoraQrCode.tipo == "PIX_IPIRANGA" || qrCodeExibido.operadoraQrCode.tipo == "IPIRANGA_PIX") {
                verificarIpirangaPix()
            } else {
                verificarPagamento()
            }
        }

    }

    private fun verificarIpirangaPix() {
    }


    /**
     * Called both by the Verificar button and by the polling TimerTask. A TimerTask runs on the
     * Timer's background thread, not the main thread.
     */
    internal fun verificarPagamento() {
        QrCodeDataSource.verificarStatusPagamento(
            qrCodeExibido, transacao,
            callback = {
                if (it.statusPgt == "pago") {
                    // The timer is stopped before anything else so no further poll runs after the
                    // payment is confirmed.
                    qrCodeExibido.statusPgt = "pago"
                    stopTimerTask()
                    transacao.apply {
                        descricaoBandeira = qrCodeExibido.operadoraQrCode.nome
                        nsuAutorizadora = it.paymentId
                        nsu = it.id
                        // Only type "QB" is recorded as a transfer; every other operator is
                        // recorded as credit.
                        tipoTransacao =
                            if (qrCodeExibido.operadoraQrCode.tipo != "QB") CTransacao.CREDITO else CTransacao.TRANSFERENCIA
                        isCarteiraDigital = true
                    }
                    // Both branches report success right away, without waiting for the receipt to
                    // finish printing.
                    if (PDVApplication.tipoTef == "PLAYSTORE") {
                        Repository.imprimirComprovante(it.comprovante, {}) {
                            Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
                        }
                        activity?.retornoQrCodeTransacao(true, transacao)
                    } else {
                        imprimirTextoGenerico(
                            requireContext(),
                            it.comprovante,
                            sucesso = {})
                        activity?.retornoQrCodeTransacao(true, transacao)
                    }
                } else {
                    // Any status other than "pago" counts as waiting. With that status, onDetach
                    // will cancel the code.
                    qrCodeExibido.statusPgt = "aguardando"
                    activity?.showToast("Aguardando pagamento.")
                }
            },
            callbackError = {
                qrCodeExibido.statusPgt = "error"
                activity?.showToast(it)
            }
        )

    }

    /**
     * The Ipiranga PIX types cancel without confirmation. They stop polling, disable the buttons
     * behind the load dialog, and call undoAbasteceAiPix. Success and failure both mark the code
     * cancelled and report failure once the dialog closes. The other types ask for confirmation
     * first. They send the cancel request without waiting for it, then mark the code cancelled and
     * report failure with an empty Transacao straight away. A failed cancel only shows a toast.
     */
    private fun cancelar() {
        if (qrCodeExibido.operadoraQrCode.tipo == "PIX_IPIRANGA" || qrCodeExibido.operadoraQrCode.tipo == "IPIRANGA_PIX") {
            stopTimerTask()
            desabilitarBotoes()
            val json = JsonObject().apply {
                addProperty("qrId", qrCodeExibido.id)
                addProperty("idPedido", venda.id)
            }
            Repository.undoAbasteceAiPix(json, {
                loadDialog.dismiss()
                qrCodeExibido.statusPgt = "cancelado"
                activity?.showDialog("Info", "QrCode Cancelado.") {
                    activity?.retornoQrCodeTransacao(false, transacao)
                }
            }) {
                loadDialog.dismiss()
                qrCodeExibido.statusPgt = "cancelado"
                activity?.showDialog("Erro", it.message) {
                    activity?.retornoQrCodeTransacao(false, transacao)
                }
            }
        } else {
            UtilsDialog.criarConfirmacaoDialog(
                requireContext(), "ATENÇÃO", "Cancelar operação?",
                "Sim",
                "Não"
            ) {
                if (it) {
                    QrCodeDataSource.cancelarQrCode(
                        qrCodeExibido, transacao, callbackError = {
                            activity?.showToast(it)
                        }
                    )
                    qrCodeExibido.statusPgt = "cancelado"
                    activity?.retornoQrCodeTransacao(false)
                }
            }.show()
        }
    }


    internal fun gerarQrCode(operadoraQrCode: OperadoraQrCode) {
        // The suggested amount is the operator's own valor, or the transaction's prazo valor if
        // that is null. The branch is chosen by operator name or by type, and the first match
        // wins.
        showInputNumberDialog(operadoraQrCode.valor ?: transacao.prazo.valor) {
            if (operadoraQrCode.nome == "PIX IPIRANGA" || operadoraQrCode.tipo == "IPIRANGA_PIX") {
                // The dialog returns an amount in cents: 1550 becomes 15.50.
                transacao.valorTransacao = BigDecimal.valueOf(it).movePointLeft(2)
                binding!!.listaAdministradoras.visibility = View.GONE
                binding!!.imgQrCode.visibility = View.VISIBLE
                loadDialog.show()
                val json = JsonObject().apply {
                    addProperty("id_pedido", venda.id)
                    addProperty("valor_pago", transacao.valorTransacao)
                }
                transacao.bandeiraNome = operadoraQrCode.nome
            } else if (operadoraQrCode.nome == "ABASTECE AÍ DIGITADO" || operadoraQrCode.tipo == "IPIRANGA") {
                transacao.valorTransacao = BigDecimal.valueOf(it).movePointLeft(2)
                binding!!.listaAdministradoras.visibility = View.GONE
                abasteceAiDigitadoFragment = AbasteceAiDigitadoFragment(transacao, venda)
                transacao.bandeiraNome = operadoraQrCode.nome
                // The child fragment replaces frame_qr_code in the parent's manager and goes on
                // the back stack. onDetach removes it again.
                parentFragmentManager.beginTransaction().replace(
                    R.id.frame_qr_code, abasteceAiDigitadoFragment!!
                ).addToBackStack(null).commit()
            } else if (operadoraQrCode.nome == "ABASTECE AÍ QRCODE" || operadoraQrCode.tipo == "ABASTECE_AI") {
                loadDialog.show()
                transacao.valorTransacao = BigDecimal.valueOf(it).movePointLeft(2)
                val json = JsonObject().apply {
                    addProperty("id_venda", venda.id)
                    addProperty("valor_pago", transacao.valorTransacao)
                }
                transacao.bandeiraNome = operadoraQrCode.nome
                // The order is opened on the server before the child fragment exists, and the
                // child receives the returned model with the operator attached. A failure reports
                // back to the host once the dialog closes.
                Repository.openAbasteceAiQrCode(json, {
                    it!!.operadoraQrCode = operadoraQrCode
                    abasteceAiQrCodeFragment = AbasteceAiQrCodeFragment(transacao, venda, it)
                    loadDialog.dismiss()
                    parentFragmentManager.beginTransaction().replace(
                        R.id.frame_qr_code, abasteceAiQrCodeFragment!!
                    ).addToBackStack("AbasteceAiQrCodeFragmentStack").commit()
                }) {
                    loadDialog.dismiss()
                    activity?.showDialog("Info", it.message) {
                        activity?.retornoQrCodeTransacao(false)
                    }
                }
            } else {
                transacao.valorTransacao = BigDecimal.valueOf(it).movePointLeft(2)
                binding!!.listaAdministradoras.visibility = View.GONE
                binding!!.imgQrCode.visibility = View.VISIBLE
                loadDialog.show()
                // The amount is recomputed from the same input, so it equals
                // transacao.valorTransacao. The result arrives in exibirQrCode.
                QrCodeDataSource.gerarQrCode(transacao, operadoraQrCode, BigDecimal.valueOf(it).movePointLeft(2), ::exibirQrCode)
                // Polling starts before generation returns. The first check runs after 15 s and
                // then every 10 s, with fixed delay between runs.
                startTimerTask(object : TimerTask() {
                    override fun run() {
                        verificarPagamento()
                    }
                }, 15000, 10000)
            }
        }
    }

    private fun imprimirComprovanteAbasteceAi(comprovante: String, context: Context) {
        val bitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.kmv_abastece_ai_pastilha
        )
        val resizeBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        val impressora: Impressora = when (PDVApplication.tipoTef) {
            "SAFRAPAY" -> {
                val impressoraSuper = AppModule.provideImpressora(context)
                if (impressoraSuper != null) impressoraSuper else ImpressaoGertec(context)
            }
            "PAGSEGURO" -> ImpressaoPagSeguro(context)
            "REDE" -> if (android.os.Build.MODEL == "L400") ImpressaoL400(context) else ImpressaoGertec(
                context
            )
            "CIELO" -> ImpressaoCielo(context)
            "STONE" -> ImpressaoStone(context)
            "INOVEBANCO" -> {
                val impressoraSuper = AppModule.provideImpressora(context)
                if (impressoraSuper != null) impressoraSuper else ImpressaoGertec(context)
            }
            "GETNET" -> ImpressaoGetNet(context)
            else -> ImpressaoGertec(context)
        }
        impressora.addToPrintV1(context, null, resizeBitmap)
        comprovante.split("\n").forEach {
            impressora.addToPrintV1(context, it)
        }
        impressora.imprimirImagem(impressora.morfAllToBmp()) {
            impressora.finalizarImpressao()
        }
    }

    /**
     * On success the model becomes the QR code on screen. Its refExterna and transfId are stored
     * in PDVApplication, and verificarStatusPagamento sends them as qb_external_identf and
     * qb_transf_id.
     */
    internal fun exibirQrCode(qrCodeModel: QrCodeModel, status: Boolean) {
        if (status) {
            loadDialog.dismiss()
            qrCodeExibido = qrCodeModel
            PDVApplication.qrExternalIdentf = qrCodeExibido.refExterna
            PDVApplication.transId = qrCodeExibido.transfId
            binding?.bottomBtns?.visibility = View.VISIBLE

            when (qrCodeModel.operadoraQrCode.tipo) {
                "AME", "QB", "P", "PIX_IPIRANGA", "IPIRANGA_PIX" -> {
                    // For these types, base64 holds the encoded image bytes, which are decoded
                    // into a bitmap for display.
                    val bytes = Base64.decode(qrCodeModel.base64, Base64.DEFAULT)
                    val bitmap =
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options())
                    binding?.imgQrCode?.setImageBitmap(bitmap)
                }
                "MP" -> {
                    if (qrCodeModel.url.isNotEmpty()) {
                        //Tarefas caso a API utilizada tenha VAI UTILIZAR o qrcodeUrl
                    }
                }
            }

        } else {
            loadDialog.dismiss()
            // With no server message a generic toast is shown; otherwise the server's message
            // appears in a dialog.
            if (qrCodeModel.messagemError.isNullOrEmpty()) {
                activity?.showToast("Falha ao gerar QRCode.")
            } else {
                DialogConstrutor.criarMensagemDialog(
                    requireContext(),
                    "Prazo padrão de tranferência não configurado.",
                    qrCodeModel.messagemError!!, true
                ) {

                }.show()
            }
            // Every failed generation returns to the host with an empty Transacao.
            activity?.retornoQrCodeTransacao(false)
        }
    }

    private fun showInputNumberDialog(valor: BigDecimal, callback: (Long) -> Unit) {
        // checkNotNull throws IllegalStateException if the fragment has no context. The callback
        // receives the typed amount as a Long, which gerarQrCode treats as cents.
        DialogConstrutor.criarDoubleInputDialog(
            checkNotNull(context),
            "Informe o valor:",
            valor,
            valor,
            callback,
            DecimalTextWatcher.Formatador.MONETARIO
        ).show()
    }

    /**
     * Shows the load dialog and disables both buttons. It does nothing to the buttons when there
     * is no view, whereas habilitarBotoes requires the view to exist.
     */
    fun desabilitarBotoes() {
        loadDialog.show()
        binding?.btnVerificar?.isEnabled = false
        binding?.btnCancelar?.isEnabled = false
    }

    fun habilitarBotoes() {
        loadDialog.dismiss()
        binding!!.btnVerificar.isEnabled = true
        binding!!.btnCancelar.isEnabled = true
    }

    interface qrCodeFragmentListener {
        /**
         * A failure passes no transaction, so the default empty Transacao reaches the host.
         */
        fun retornoQrCodeTransacao(sucesso: Boolean, transacao: Transacao = Transacao())
        fun runFragmentTaskOnUiThread(task: () -> Unit)
        fun showToast(msg: String)
        fun showDialog(titulo: String, msg: String, callback: (Boolean) -> Unit)
    }

    /**
     * The Timer is reused. Calling this again while a timer exists adds a second task to the same
     * Timer instead of replacing the first.
     */
    fun startTimerTask(task: TimerTask, delay: Long, period: Long) {
        if (timerTask == null) {
            timerTask = Timer()
        }
        timerTask?.schedule(task, delay, period)
    }

    /**
     * cancel discards every task scheduled on the timer, though a run already in progress
     * finishes. With no timer, this only resets the field.
     */
    fun stopTimerTask() {
        timerTask.let {
            if (it != null) {
                it.cancel()
            }
            timerTask = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, or attaching throws.
        if (context is qrCodeFragmentListener) {
            activity = context
        } else {
            throw RuntimeException("$context must implement qrCodeFragmentListener")
        }
    }

    override fun onDetach() {
        // Polling stops first so no check runs during teardown.
        stopTimerTask()
        // && binds tighter than ||, so "aguardando" alone triggers the cancel. "aberto" triggers
        // it only when the code has a url or an image. cancelar runs before activity is cleared
        // because it reports through the listener.
        if (qrCodeExibido.statusPgt == "aguardando" || qrCodeExibido.statusPgt == "aberto" && (qrCodeExibido.url.isNotEmpty() || qrCodeExibido.base64.isNotEmpty())) {
            cancelar()
        }
        super.onDetach()
        activity = null
        // Removes any Abastece Aí child fragment left in the parent's manager, so it does not
        // outlive this fragment.
        if (abasteceAiDigitadoFragment != null) {
            parentFragmentManager.beginTransaction().remove(abasteceAiDigitadoFragment!!).commit()
            abasteceAiDigitadoFragment = null
        }
        if (abasteceAiQrCodeFragment != null) {
            parentFragmentManager.beginTransaction().remove(abasteceAiQrCodeFragment!!).commit()
            abasteceAiQrCodeFragment = null
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy. Code that runs after
        // this point sees binding as null.
        binding = null
    }


}
