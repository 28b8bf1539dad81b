/*
 * Asks for a promoflex validation code, sends it with the sale id to Repository.pontuarPromoflex
 * and reports the outcome in a dialog. The sale, customer and table arrive as intent extras and
 * are forwarded to ComprovanteRefactorActivity. That screen opens after the dialog or directly on
 * cancel. A progress fragment replaces the input card while the request runs, and this screen
 * finishes once the receipt screen returns.
 */
package com.cylenor.qualitypdv.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.barraprogresso.ProgressBarFragment
import com.cylenor.qualitypdv.databinding.ActivityPromoFlexBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.utils.removeFragmentToActivity
import com.cylenor.qualitypdv.utils.replaceFragmentInActivity
import com.cylenor.qualitypdv.utils.UtilsDialog

class PromoFlexActivity : AppCompatActivity() {
    private val binding by lazy {
        ActivityPromoFlexBinding.inflate(layoutInflater)
    }

    private var progressBarFragment: ProgressBarFragment = ProgressBarFragment()
    /**
     * Null when the "VENDA" extra is absent; pontuar then receives a null id.
     */
    private val venda by lazy {
        intent.getParcelableExtra<Venda>("VENDA")
    }

    /**
     * Falls back to an empty Cliente when the extra is missing or not a Cliente.
     */
    private val cliente by lazy {
        (intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
    }

    private val mesaRestaurante: Mesa? by lazy {
        intent.getParcelableExtra("MESA")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.confirmarPromoflexBtn.setOnClickListener {
             pontuar(venda?.id?.toInt(), binding.promoflexInput.text.toString())
        }
        binding.cancelarPromoflexBtn.setOnClickListener {
            initComprovanteActivity()
        }
    }

    private fun habilitarCarregando() {
        runOnUiThread {
            // Reuses a progress fragment already in the container. Only when none is found is a
            // new one added and the input card hidden.
            var fragment = this@PromoFlexActivity.supportFragmentManager.findFragmentById(R.id.progress_bar_container_id) as? ProgressBarFragment

            if (fragment == null) {
                fragment = ProgressBarFragment.newInstance()
                replaceFragmentInActivity(
                    fragment,
                    R.id.pontuarPromoflexProgessBar
                )
                binding.cardPontuarPromoflex.visibility = View.GONE
            }
            // Kept so desabilitarCarregando knows which fragment to remove.
            this.progressBarFragment = fragment
        }
    }

    private fun desabilitarCarregando() {
        runOnUiThread {
            removeFragmentToActivity(this.progressBarFragment)
            binding.cardPontuarPromoflex.visibility = View.VISIBLE
        }
    }

    /**
     * Example: code "123" and sale id 45 send {"codigo_validacao":"123","id_venda":45}.
     */
    private fun pontuar(id: Int? = null, codigoValidacao: String) {
        val json = JsonObject()
        json.addProperty("codigo_validacao", codigoValidacao)
        json.addProperty("id_venda", id)
        habilitarCarregando()
        Repository.pontuarPromoflex(json, {
            desabilitarCarregando()
            // Only an explicit "sucesso": false counts as failure; a null response or a missing
            // "sucesso" goes to the success dialog. Both dialogs pass initComprovanteActivity as
            // their callback.
            if (it?.get("sucesso") != null && it["sucesso"].asBoolean == false) {
                runOnUiThread {
                    UtilsDialog.criarInfoDialog(this, "Erro", "Pontuação promoflex não realizada") {
                        initComprovanteActivity()
                    }.show()
                }
                return@pontuarPromoflex
            }
            runOnUiThread {
                // If saldoPontos is absent, the template shows "null".
                UtilsDialog.criarInfoDialog(this, "Pontuação promoflex realizada com sucesso.", "Pontuação atual ${it?.get("saldoPontos")}") {
                    initComprovanteActivity()
                }.show()
            }

        }, {
            // On request failure the input card returns and confirm is enabled for a retry; no
            // dialog is shown.
            desabilitarCarregando()
            binding.confirmarPromoflexBtn.isEnabled = true
        })
    }

    internal fun initComprovanteActivity() {
        // Set before launching, so the caller already holds RESULT_OK however this screen ends.
        setResult(RESULT_OK)
        val comprovanteVendaActivity = Intent(
            this,
            ComprovanteRefactorActivity::class.java
        )
        comprovanteVendaActivity.putExtra("CLIENTE", cliente)
        comprovanteVendaActivity.putExtra("VENDA", venda)
        comprovanteVendaActivity.putExtra("MESA", mesaRestaurante)
        startActivityForResult(comprovanteVendaActivity, 2)
    }

    /**
     * requestCode isn't checked, and any result finishes the screen. Since initComprovanteActivity
     * already set RESULT_OK, the caller gets RESULT_OK either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK)
            setResult(RESULT_OK)
        finish()
    }
}
