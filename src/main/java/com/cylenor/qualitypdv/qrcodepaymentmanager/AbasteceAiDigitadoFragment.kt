/*
 * Collects a typed AbasteceAi code, sends it with the sale id and the transaction amount, and
 * reports the result to the host activity through its listener. Confirming builds a JSON request,
 * shows a progress dialog and locks both buttons, then hands two callbacks to the repository. A
 * non-null DTO fills the shared transacao with the approved data and reports success. A null DTO
 * reports failure, and an ApiError shows an error dialog instead. transacao and venda are written
 * to the saved-state bundle and read back when the fragment is recreated.
 */
package com.cylenor.qualitypdv.qrcodepaymentmanager

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.quality.webPostoPayServer.sharedutils.ErrosEnum
import com.cylenor.qualitypdv.databinding.FragmentAbasteceAiBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.mascaraValorMonetario
import com.cylenor.qualitypdv.view.DialogConstrutor

/**
 * transacao is changed in place by a successful payment and the same object is handed back to the
 * listener.
 */
class AbasteceAiDigitadoFragment (
    var transacao: Transacao = Transacao(),
    var venda: Venda = Venda()
) : Fragment(){

    /**
     * The host gets sucesso false with a null DTO on cancel or a null response, and sucesso true
     * with the DTO that filled the transaction.
     */
    interface AbasteceAiDigitadoFragmentListener {
        fun retornoAbasteceAiDigitadoTransacao (sucesso: Boolean, transacao: Transacao = Transacao(), abasteceAiDigitado: AbasteceAiDto?)
    }

    private var binding: FragmentAbasteceAiBinding? = null
    /**
     * Lazy, so requireContext runs only when loading is first shown, after the fragment is
     * attached.
     */
    private val loadDialogValidandoCodigo: ProgressDialog by lazy{
        DialogConstrutor.dialogCarregando(requireContext(), "Validando Código...")
    }

    /**
     * Set in onAttach, so a callback arriving while detached is skipped by the safe call.
     */
    private var listener: AbasteceAiDigitadoFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentAbasteceAiBinding.inflate(inflater, container, false)

        // Cancel sends no request and returns the transaction unchanged.
        binding!!.cancelarAbasteceAiBtn.setOnClickListener {
            listener?.retornoAbasteceAiDigitadoTransacao(
                sucesso =  false,
                transacao = transacao,
                abasteceAiDigitado = null
            )
        }

        binding!!.confirmarAbasteceAiBtn.setOnClickListener {
            acaoConfimarCodigo()
        }

        // Shows the amount that will be sent as valor_pago.
        binding!!.digitadoValue.setText("R$ ${transacao.valorTransacao.mascaraValorMonetario()}")

        return binding!!.root
    }

    /**
     * The typed code is sent as entered, with no check here, so an empty field still reaches the
     * server.
     */
    fun acaoConfimarCodigo (){
        val legendaDigitada = binding!!.abasteceAiInput.text.toString()

        val request = JsonObject()

        request.addProperty("id_pedido", venda.id.toString())
        request.addProperty("id_digitado",legendaDigitada)
        request.addProperty("valor_pago", transacao.valorTransacao)

        // Both buttons stay disabled until a handler calls desabilitarCarregando, which blocks a
        // second request while one is pending.
        habilitarCarregando()

        Repository.payAbasteceAiDigitado(
            jsonObject = request,
            responseHandler = { abasteceAiDto: AbasteceAiDto? ->
                desabilitarCarregando()
                if (abasteceAiDto == null) {
                    // A null DTO counts as a failed payment, and transacao is left as it was.
                    listener?.retornoAbasteceAiDigitadoTransacao(
                        sucesso =  false,
                        transacao = transacao,
                        abasteceAiDigitado = null
                    )
                    // Returns only from the lambda. After it, the approved amount, the ABASTECE_AI
                    // brand, both NSUs (nsu also as the store receipt), the credit type and the
                    // wallet flag overwrite transacao before success is reported.
                    return@payAbasteceAiDigitado
                }

                transacao.valorTransacao = abasteceAiDto.valorAprovado
                transacao.descricaoBandeira = "ABASTECE_AI"
                transacao.nsuAutorizadora = abasteceAiDto.nsuAutorizadora
                transacao.nsu = abasteceAiDto.nsu
                transacao.cupomEstabelecimento = abasteceAiDto.nsu
                transacao.tipoTransacao = CTransacao.CREDITO
                transacao.isCarteiraDigital = true

                listener?.retornoAbasteceAiDigitadoTransacao(
                    sucesso =  true,
                    transacao = transacao,
                    abasteceAiDigitado = abasteceAiDto
                )

            },
            errorHandler = { it: ApiError ->
                if (it.codErro == ErrosEnum.ABASTECEAI_DIGITADO_1.cod){
                    // Error ABASTECEAI_DIGITADO_1 clears the typed code so it must be entered
                    // again.
                    activity?.runOnUiThread {
                        binding?.abasteceAiInput?.setText("")
                    }

                }

                desabilitarCarregando()
                var detalheErrExtra = ""
                if (it.codErro == ErrosEnum.ABASTECEAI_DIGITADO_2.cod){
                    // Only ABASTECEAI_DIGITADO_2 adds its enum description under the server
                    // message. Other errors get an empty second line.
                    detalheErrExtra = ErrosEnum.ABASTECEAI_DIGITADO_2.descricao
                }

                activity?.runOnUiThread {

                    // The buttons are already re-enabled when this shows, so the user can retry
                    // after closing it.
                    UtilsDialog.criarInfoDialog(
                        context = requireContext(),
                        titulo = "Erro",
                        mensagem = it.message + "\n${detalheErrExtra}",
                        listener = {}
                    ).show()
                }
            }

        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view; later callbacks reach it through binding?.
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to a host without the listener fails immediately.
        if (context !is AbasteceAiDigitadoFragmentListener)
            throw RuntimeException("$context must implement AbasteceAiFragment")

        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system rebuilds the fragment with the defaults above; the payment comes back from
        // here.
        savedInstanceState?.let {
            // onSaveInstanceState always writes both keys, so the non-null assertions hold for
            // bundles it produced.
            transacao = it.getParcelable("TRANSACAO")!!
            venda = it.getParcelable("VENDA")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("TRANSACAO", transacao)
        outState.putParcelable("VENDA", venda)
    }

    fun habilitarCarregando(){
        activity?.runOnUiThread {
            loadDialogValidandoCodigo.show()
            binding!!.cancelarAbasteceAiBtn.isEnabled = false
            binding!!.confirmarAbasteceAiBtn.isEnabled = false
        }
    }

    fun desabilitarCarregando() {
        activity?.runOnUiThread {
            loadDialogValidandoCodigo.dismiss()
            // Safe calls because the response can arrive after onDestroyView has cleared the
            // binding.
            binding?.cancelarAbasteceAiBtn?.isEnabled = true
            binding?.confirmarAbasteceAiBtn?.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()

        // The host must be an AppCompatActivity with an action bar. It is hidden while this
        // fragment is resumed and shown again in onStop.
        val toolbar = activity as AppCompatActivity

        toolbar.supportActionBar!!.hide()
    }

    override fun onStop() {
        super.onStop()

        val toolbar = activity as AppCompatActivity
        toolbar.supportActionBar!!.show()
    }
}
