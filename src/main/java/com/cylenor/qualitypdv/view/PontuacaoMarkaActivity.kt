/*
 * Collects an optional CPF or CNPJ after a sale, registers loyalty points with a remote service,
 * and then opens the receipt screen. onCreate reads the sale, client and table from the intent and
 * attaches live masking to the input field. The confirm button validates the number and calls
 * Repository.pontuarMarka. Its response drives tratarFluxoMarka, which opens the receipt, shows an
 * error, asks a multiple-choice question or offers sign-up. Each answer goes through
 * requisicaoMarka back into tratarFluxoMarka until a final result arrives. When the receipt screen
 * returns, its OK result is forwarded and this screen closes.
 */
package com.cylenor.qualitypdv.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityPontuacaoMarkaBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.utils.CNPJUtil
import com.cylenor.qualitypdv.utils.CPFUtil
import com.cylenor.qualitypdv.view.DialogConstrutor.ItemRadioGroup
import java.io.Serializable
import org.json.JSONObject

class PontuacaoMarkaActivity : AppCompatActivity() {

    var venda: Venda = Venda()

    var cliente: Cliente = Cliente()

    companion object {
        private const val maskCPF = "###.###.###-##"
        private const val maskCNPJ = "##.###.###/####-##"

        // Picks a mask from the mode returned by PDVApplication.checkTipoPtsMarka. Mode 1 accepts
        // both types: up to 11 digits gives the CPF mask and more gives the CNPJ mask. Mode 2
        // gives CPF, mode 3 gives CNPJ, and any other mode falls back to CPF.
        private fun getDefaultMask(str: String): String {
            return when (PDVApplication.checkTipoPtsMarka()) {
                1 -> if (str.length <= 11) maskCPF else maskCNPJ
                2 -> maskCPF
                3 -> maskCNPJ
                else -> maskCPF
            }
        }

        // Strips every non-digit character, so "123.456.789-09" becomes "12345678909".
        fun unmask(s: String): String {
            return s.replace(Regex("[^0-9]*"), "")
        }
    }

    /**
     * Read lazily from the intent and passed unchanged to the receipt screen; it may be null.
     */
    private val mesaRestaurante: Mesa? by lazy {
        intent.getParcelableExtra("MESA")
    }
    private val binding: ActivityPontuacaoMarkaBinding by lazy {
        ActivityPontuacaoMarkaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Missing extras fall back to empty objects, so later code never deals with a null sale or
        // client.
        venda = intent.getParcelableExtra("VENDA") ?: Venda()
        cliente = intent.getSerializableExtra("CLIENTE") as? Cliente
            ?: Cliente()

        controlarMascaraCpfCnpj()

        binding.btnConfirmacao.setOnClickListener {
            // An empty field skips the points flow entirely and goes straight to the receipt.
            if (!binding.edtCPFCNPJ.text.isNullOrEmpty()) {
                addPontuacao({
                    initComprovanteActivity()
                }, {
                    // Wrapped so the Toast runs on the UI thread whatever thread the repository
                    // callback uses.
                    runOnUiThread {
                        Toast.makeText(this, "Erro", Toast.LENGTH_LONG).show()
                    }
                })
            } else {
                initComprovanteActivity()
            }
        }

    }

    /**
     * Validates the field for the current mode. Mode 1 rejects only a value that is neither a
     * valid CPF nor a valid CNPJ. When validation fails, it shows a Toast and returns without
     * calling either callback or the server. For modes other than 1 to 3, the request is sent with
     * no check.
     */
    private fun addPontuacao(onSucesso: () -> Unit, onFalha: () -> Unit) {
        when (PDVApplication.checkTipoPtsMarka()) {
            1 -> {
                if (
                    !CPFUtil.isValid(binding.edtCPFCNPJ.text.toString())
                    && !CNPJUtil.isValid(binding.edtCPFCNPJ.text.toString())
                ) {
                    Toast.makeText(this, "CPF/CNPJ Inválido", Toast.LENGTH_LONG).show()
                    return
                }
            }
            2 -> {
                if (!CPFUtil.isValid(binding.edtCPFCNPJ.text.toString())) {
                    Toast.makeText(this, "CPF Inválido", Toast.LENGTH_LONG).show()
                    return
                }
            }
            3 -> {
                if (!CNPJUtil.isValid(binding.edtCPFCNPJ.text.toString())) {
                    Toast.makeText(this, "CNPJ Inválido", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }

        // The field text is sent as displayed, including any mask characters, together with the
        // sale id.
        val body = JsonObject().apply {
            addProperty(
                "cpf_cnpj", binding.edtCPFCNPJ.text.toString()
            )
            addProperty("codi_venda", venda.id)
        }
        Repository.pontuarMarka(
            body,
            {
                // A successful response is handed to tratarFluxoMarka as a string.
                tratarFluxoMarka(it.toString())
            },
            {
                onFalha.invoke()
            }
        )
    }

    private fun initComprovanteActivity() {
        val it = Intent(this, ComprovanteRefactorActivity::class.java)
        it.putExtra("CLIENTE", cliente as Serializable)
        it.putExtra("VENDA", venda as Parcelable)
        it.putExtra("MESA", mesaRestaurante)
        // Request code 2 is the value onActivityResult receives; the client, sale and table are
        // forwarded unchanged.
        startActivityForResult(it, 2)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the receipt closes this screen, whatever the request code. RESULT_OK is
        // passed to the caller, and any other result leaves the default result in place.
        if (resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Back navigation is replaced by an informational dialog, so this screen can only be left
     * through the receipt flow.
     */
    override fun onBackPressed() {
        DialogConstrutor.criarMensagemDialog(
            context = this,
            titulo = "ATENÇÃO",
            mensagem = "Não é possivel retornar"
        ) { }.show()
    }

    private fun tratarFluxoMarka(retorno: String) {
        val retornoJsonObj = JSONObject(retorno)
        // getString throws if MARKA_RESULTADO is absent. A value not listed below matches no
        // branch, so nothing happens.
        when (retornoJsonObj.getString("MARKA_RESULTADO")) {
            "MARKA_OK" -> initComprovanteActivity()
            "MARKA_ERRO" -> {
                runOnUiThread {
                    Toast.makeText(this, "Erro ao consultar cliente MARKA.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            "MARKA_PROXIMA_PERGUNTA" -> {
                exibirPergunta(retorno)
            }
            "MARKA_CPF_CNPJ_NAO_ENCONTRADO" -> {
                runOnUiThread {
                    // Answering yes starts registration with no answer attached, and answering no
                    // goes straight to the receipt.
                    DialogConstrutor.criarYesNoQuestionDialog(this,
                        "ATENÇÃO",
                        "Cliente não encontrado\nDeseja cadastrar-se no programa de fidelidade?",
                        confirmeCallback = { cliCadastrar: Boolean ->
                            if (cliCadastrar) {
                                requisicaoMarka()
                            } else {
                                initComprovanteActivity()
                            }
                        }
                    ).show()
                }
            }
        }
    }

    /**
     * Sends the document with the key CPF_CNPJ. MARKA_RESPOSTA is added only when an answer was
     * chosen. The failure callback is empty, so on error the user stays on this screen with no
     * message.
     */
    private fun requisicaoMarka(resposta: String = "") {
        val body = JsonObject().apply {
            addProperty("CPF_CNPJ", binding.edtCPFCNPJ.text.toString())
            if (resposta.isNotEmpty()) addProperty("MARKA_RESPOSTA", resposta)
        }
        Repository.cadastrarClienteMarka(
            body,
            { result ->
                tratarFluxoMarka(result.toString())
            }, {
            }
        )

    }

    private fun exibirPergunta(retorno: String) {
        val json = JSONObject(retorno)
        val message = json.getString("MARKA_MENSAGEM")
        val tags = json.getJSONArray("MARKA_TAGS")
        // Each tag becomes a radio item holding its text and its position, which lets the selected
        // index map back into tags.
        val listaTags = arrayListOf<ItemRadioGroup>().apply {
            repeat(tags.length()) {
                add(
                    ItemRadioGroup(
                        tags.get(it).toString(),
                        it
                    )
                )
            }
        }
        runOnUiThread {
            // The first option starts preselected, and the chosen tag text is sent as the answer,
            // continuing the question loop.
            DialogConstrutor.criarRadioGroupDialog(
                this,
                message,
                listaTags,
                0,
                listener = { indice ->
                    requisicaoMarka(tags.get(indice).toString())
                }
            ).show()
        }

    }

    private fun controlarMascaraCpfCnpj() {
        when (PDVApplication.checkTipoPtsMarka()) {
            1 -> binding.edtCPFCNPJ.hint = "CPF/CNPJ"
            2 -> binding.edtCPFCNPJ.hint = "CPF"
            3 -> binding.edtCPFCNPJ.hint = "CNPJ"
        }

        binding.edtCPFCNPJ.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val str = unmask(s.toString())
                // The mask is chosen by digit count. For example, in mode 1, 11 digits gives the
                // CPF mask, 14 gives the CNPJ mask, and 12 gives the CNPJ mask through
                // getDefaultMask.
                var mask: String = when (str.length) {
                    11 -> maskCPF
                    14 -> maskCNPJ
                    else -> getDefaultMask(str)
                }
                // The listener is removed before setText and re-added afterwards; otherwise
                // setText would trigger this method again endlessly.
                binding.edtCPFCNPJ.removeTextChangedListener(this)
                var i = 0
                var mascaraFinal = ""
                // The number of mask characters used depends on the edit. When one character is
                // typed, s.length+1 mask characters are used, so a following separator appears
                // right away: with the CPF mask, "123" becomes "123.". A paste uses the whole mask
                // but stops once the digits run out. A deletion uses s.length characters, so
                // "123." shortened to "123" stays "123".
                for (m in mask.take(if (count == 1) s.length + 1 else if (count > 1) mask.length else s.length)) {
                    if (count > 1 && m == '#' && i >= str.length) break
                    if (m != '#') {
                        mascaraFinal += m
                        continue
                    }
                    // When the mask holds more '#' than there are digits, the index goes out of
                    // range and that position is skipped. For example, "123.4" produces "123.4".
                    try {
                        mascaraFinal += str[i]
                        i++
                    } catch (e: Exception) {
                        Log.e("Exception: ", e.message, e)
                    }
                }
                binding.edtCPFCNPJ.setText(mascaraFinal)
                // The cursor is placed at the end, because setText would otherwise reset it.
                binding.edtCPFCNPJ.setSelection(mascaraFinal.length)
                binding.edtCPFCNPJ.addTextChangedListener(this)
            }
        })
    }


}
