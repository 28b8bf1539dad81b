/*
 * Scores a sale in Km de Vantagens: it sends the typed CPF and the sale id through
 * Repository.pontuarKmVantagens, then opens ComprovanteRefactorActivity. While the request runs, a
 * progress fragment replaces the form card and the confirm button stays disabled. An error reply
 * with fluxo_alternativo 1 asks for a phone number after its dialog closes and retries with it.
 * Whatever the receipt screen returns ends this screen, passing on RESULT_OK when it gets one.
 */
package com.cylenor.qualitypdv.kmv

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.barraprogresso.ProgressBarFragment
import com.cylenor.qualitypdv.databinding.ActivityPontuaKmvBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi
import com.cylenor.qualitypdv.utils.removeFragmentToActivity
import com.cylenor.qualitypdv.utils.replaceFragmentInActivity
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.view.DialogConstrutor

class PontuaKmvActivity : AppCompatActivity() {
    private lateinit var cliente: Cliente
    /**
     * Holds the fragment shown while loading, so desabilitarCarregando can remove it.
     */
    private var progressBarFragment = ProgressBarFragment()
    private val venda by lazy { intent.getParcelableExtra<Venda>("VENDA") }
    private val mesaRestaurante by lazy { intent.getParcelableExtra<Mesa?>("MESA") }
    private val binding by lazy { ActivityPontuaKmvBinding.inflate(layoutInflater) }
    private val FLUXO_PRE_CADASTRO = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing or non-Cliente extra becomes an empty Cliente, so initComprovanteActivity
        // always has one to forward.
        cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()

        binding.confirmarKmvBtn.setOnClickListener {
            pontuar(
                venda?.id?.toInt(),
                binding.kmvCpfInput.text.toString()
            )
        }

        binding.cancelarKmvBtn.setOnClickListener {
            // Cancelling still goes on to the receipt screen; RESULT_CANCELED stays unless that
            // screen returns RESULT_OK.
            setResult(RESULT_CANCELED)
            initComprovanteActivity()
        }
    }

    private fun exibirDialog(titulo: String, mensagem: String, cb: (isOK: Boolean) -> Unit = {}) {
        this.runOnUiThread {
            UtilsDialog.criarInfoDialog(this, titulo, mensagem, cb).show()
        }
    }

    private fun habilitarCarregando(){
        this.runOnUiThread {
            // Reuses a ProgressBarFragment already in progress_bar_container_id; only when none is
            // found is a new one added and the card hidden.
            val fragment = (supportFragmentManager.findFragmentById(R.id.progress_bar_container_id) as? ProgressBarFragment
                ?: ProgressBarFragment.newInstance().also {
                replaceFragmentInActivity(it, R.id.pontuar_kmv_progessBar)
                binding.cardPontuarKmv.visibility = View.GONE
            })

            progressBarFragment = fragment
        }
    }

    private fun desabilitarCarregando(){
        this.runOnUiThread {
            removeFragmentToActivity(progressBarFragment)
            binding.cardPontuarKmv.visibility = View.VISIBLE
        }
    }

    private fun pontuar(idVenda: Int?, cpf: String, numeroCelular: String? = null) {
        // Blocks repeat taps during the request; only the error and failure paths turn it back on.
        binding.confirmarKmvBtn.isEnabled = false
        val json = JsonObject().apply {
            addProperty("cpf_consumidor", cpf)
            addProperty("id_venda", idVenda)
            // The first attempt omits the phone; it is sent only on the pre-registration retry.
            if (numeroCelular != null && numeroCelular.isNotEmpty()) {
                addProperty("numero_celular", numeroCelular)
            }
        }

        habilitarCarregando()
        Repository.pontuarKmVantagens(json, {
            desabilitarCarregando()
            // A reply fails only when "sucesso" is present and false; a null reply or one without
            // "sucesso" takes the success path. {"sucesso":false,"erro":"x"} shows "x" because
            // "detalhes" is absent.
            if (it?.get("sucesso") != null && !it["sucesso"].asBoolean) {
                binding.confirmarKmvBtn.isEnabled = true
                val detalhes = it.get("detalhes")?.asString ?: it.get("erro")?.asString ?: "Erro ao Pontuar no Km de Vantagens"
                exibirDialog("Erro", detalhes) { _ ->
                    // Pré-cadastro: pede o celular e tenta pontuar de novo
                    val fluxoTipo = it.get("fluxo_alternativo")
                    // For {"sucesso":false,"fluxo_alternativo":1}, the input "(11) 98765-4321"
                    // becomes "11987654321" and pontuar runs again with the same sale and CPF.
                    if (fluxoTipo != null && fluxoTipo.asInt == FLUXO_PRE_CADASTRO) {
                        this.runOnUiThread {
                            DialogConstrutor.criarCelularInputDialog(this, "Informe o celular", true) { celular ->
                                pontuar(idVenda, cpf, celular.filter { it.isDigit() })
                            }.show()
                        }
                    }
                }
                return@pontuarKmVantagens
            }

            // RESULT_OK is set before the dialog, so it holds however the user leaves.
            setResult(RESULT_OK)

            exibirDialog("Info", "Pontuação Km de Vantagens realizada com sucesso") { _ ->
                if (it != null && it.has("comprovante")) {
                    val comprovante = it.get("comprovante").asString
                    imprimirComprovanteAbasteceAi(this, comprovante)
                }
                initComprovanteActivity()
            }
        }, {
            // On request failure, the form comes back so the user can retry.
            desabilitarCarregando()
            binding.confirmarKmvBtn.isEnabled = true
        })
    }

    private fun initComprovanteActivity() {
        val intent = Intent(this, ComprovanteRefactorActivity::class.java)
        intent.putExtra("CLIENTE", cliente)
        intent.putExtra("VENDA", venda)
        intent.putExtra("MESA", mesaRestaurante)
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked; any return finishes this activity.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
        finish()
    }
}
