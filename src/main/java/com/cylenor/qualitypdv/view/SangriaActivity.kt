/*
 * Shows the sangria (cash withdrawal) screen as tabs and, once the done action is confirmed,
 * submits the withdrawal and prints the returned report. onCreate builds the tabs, and the done
 * menu item opens a confirmation dialog whose positive answer runs executarSangria. That method
 * validates the data read from the withdrawal fragment and posts it through Repository while a
 * progress holder is visible. It then starts printing the report through imprimirSangria and
 * finishes the activity. The number of copies comes from PDVApplication.quantidadeViasSangria,
 * which the print path caps at 3.
 */
package com.cylenor.qualitypdv.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.TabPagerAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.barraprogresso.ProgressBarFragment
import com.cylenor.qualitypdv.databinding.ActivitySangriaBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.fragments.RealizarSangriaFragment
import com.cylenor.qualitypdv.fragments.ResumoCaixaFragment
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SangriaActivity : AppCompatActivity() {
    private val binding by lazy { ActivitySangriaBinding.inflate(layoutInflater) }
    private lateinit var abasAdapter: TabPagerAdapter
    /**
     * Held as fields so executarSangria reads from the same instance that the tab adapter
     * displays.
     */
    private val realizarSangriaFragment = RealizarSangriaFragment()
    private val resumoCaixaFragment = ResumoCaixaFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

          val utilsDevice = UtilsDevice(this)
           val  rodapeView = binding.root.findViewById<TextView>(R.id.footer_textView)
           utilsDevice.configRodape(rodapeView)


        ProgressBarFragment.newInstance()


        abasAdapter = TabPagerAdapter(supportFragmentManager)

        // The summary tab is added only when this flag equals exactly "SIM", and it goes before
        // the withdrawal tab.
        if (PDVApplication.viewResumoSangria == "SIM") {
            abasAdapter.addTab("Resumo", resumoCaixaFragment)
        }

        abasAdapter.addTab("Sangria", realizarSangriaFragment)

        // The withdrawal tab is always added last, so its index is count - 1: 1 when the summary
        // tab exists and 0 otherwise.
        val fragmentSangria =
            abasAdapter.getItem(abasAdapter.count - 1) as RealizarSangriaFragment



        binding.viewPagerSangria.adapter = abasAdapter
        binding.tabSangria.setupWithViewPager(binding.viewPagerSangria)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu_done -> {
                // The dialog callback receives the user's choice, and only a true answer triggers
                // the withdrawal.
                UtilsDialog.criarConfirmacaoDialog(
                    this,
                    titulo = "ATENÇÃO",
                    mensagem = "Confirmar sangria?",
                    positivo = "Sim",
                    negativo = "Não"
                ) { if (it) executarSangria() }
                    .show()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun executarSangria() {
        var sangria = realizarSangriaFragment.retornarSangria()

        // An empty string means the data passed validation. Any other text is the error message
        // shown to the user.
        var erroConferencia = sangria.validarSangria()
        if (erroConferencia.isEmpty()) {
            habilitarCarregando()
            // The progress holder is hidden in both callbacks. A null response skips printing but
            // still closes the screen.
            Repository.postSangria(sangria,
                onComplete = { sangriaResponse ->
                    desabilitarCarregando()
                    if (sangriaResponse != null) {
                        imprimirSangria(0, sangriaResponse.relatorio)

                    }
                    finish()
                },
                onError = {
                    desabilitarCarregando()
                    showToast(it.message)
                })
        } else {
            showToast(erroConferencia)
        }
    }

    private fun defFluxoImpressao(txt: String) {
        val vias: Int = PDVApplication.quantidadeViasSangria
        for (i in 0 until vias) {
            if (i == PDVApplication.quantidadeViasSangria - 1) {
                imprimirTextoGenerico(this, txt, sucesso = { finish() })
            } else {
                imprimirTextoGenerico(this, txt)
            }
        }
    }

    /**
     * Prints copies one at a time, starting from numeroDaVia 0. Each successful print calls this
     * method again with the next number, and the chain stops once the number reaches the
     * configured count. For example, a count of 5 is first reduced to 3, so copies 0, 1 and 2
     * print and the call with 3 ends the chain.
     */
    fun imprimirSangria(numeroDaVia: Int, txt: String) {
        verificaQuantidadeVias(numeroDaVia)

        if (numeroDaVia < PDVApplication.quantidadeViasSangria) {
            // Each copy is printed after the previous one completes
            CoroutineScope(Dispatchers.IO).launch {
                imprimirTextoGenerico(
                    this@SangriaActivity,
                    txt,
                    sucesso = { imprimirSangria(numeroDaVia + 1, txt) })
            }
        }
    }

    private fun showToast(mensagem: String) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }

    private fun habilitarCarregando() {
        binding.sangriaProgessbarHolder.visibility = View.VISIBLE
    }

    private fun desabilitarCarregando() {
        binding.sangriaProgessbarHolder.visibility = View.INVISIBLE
    }

    private fun setDoneButtonVisibility(turnVisible: Boolean) {
        if (turnVisible) {
            findViewById<View>(R.id.action_menu_done).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.action_menu_done).visibility = View.INVISIBLE
        }
    }

    /**
     * Runs the check only on the first copy. When the count exceeds 3, it shows a warning and
     * permanently lowers the shared PDVApplication value to 3.
     */
    private fun verificaQuantidadeVias(numeroImpressoes: Int) {
        if (PDVApplication.quantidadeViasSangria > 3 && numeroImpressoes == 0) {
            showToast("Impressão de sangria.\nLimite máximo de 3 vias.                                        ")
            PDVApplication.quantidadeViasSangria = 3
        }
    }
}
