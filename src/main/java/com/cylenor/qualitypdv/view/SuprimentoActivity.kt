/*
 * Records a cash supply for the current till. It shows the operator, the movement date and shift,
 * and the PDV from PDVApplication, loads management account plans into a spinner, and reads an
 * amount and notes. The done action checks that the amount is positive and asks for confirmation.
 * It then builds a Suprimento from the form and posts it through Repository. The report text that
 * comes back is printed, and the activity closes once printing calls back.
 */
package com.cylenor.qualitypdv.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivitySuprimentoBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.PlanoContaGerencial
import com.cylenor.qualitypdv.model.Suprimento
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.utils.removeMaskMonetario
import java.math.BigDecimal

class SuprimentoActivity : AppCompatActivity() {

    private val binding: ActivitySuprimentoBinding by lazy {
        ActivitySuprimentoBinding.inflate(layoutInflater)
    }

    /**
     * Set only when the account-plan request returns a non-null list; it then backs the spinner
     * adapter.
     */
    private lateinit var planoGerencialListTeste: List<PlanoContaGerencial>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        UtilsDevice(this).configRodape(binding.root.findViewById(R.id.footer_textView))

        val mat = PDVApplication.matFuncionario + " - " + PDVApplication.nomeFuncionario
        binding.txtMatNomeFuncionario.text = mat

        binding.txtDtMvto.text = PDVApplication.dataMovtCaixa + " - " + PDVApplication.turnoCaixa

        binding.txtPdv.text = PDVApplication.pdvReferencia + " - " + PDVApplication.pdvNome
    }

    override fun onStart() {
        super.onStart()
        binding.edtValor.addTextChangedListener(
            DecimalTextWatcher(binding.edtValor, DecimalTextWatcher.Formatador.MONETARIO)
        )
        // Set after the watcher is attached, so the watcher formats this starting value too; the
        // amount resets each time the activity starts.
        binding.edtValor.setText("0")
        // The loading overlay shown here is hidden in both callbacks, so it never stays up after
        // the request ends.
        habilitarCarrregando()
        Repository.getPlanosContaGerencial(
            onSuccess = {
                desabilitarCarrregando()
                it?.let {
                    // A null result leaves the spinner without an adapter, and realizarSuprimento
                    // will then refuse to submit.
                    planoGerencialListTeste = it
                    binding.spnClassifique.adapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        planoGerencialListTeste
                    )
                }
            },
            onError = {
                desabilitarCarrregando()
                showToast(it.message)
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_done) {
            // The masked text is stripped before parsing; an amount of zero or below leads to the
            // "Suprimento inválido." toast instead of the confirmation dialog.
            if (BigDecimal(removeMaskMonetario(binding.edtValor.text.toString())) > BigDecimal.ZERO) {
                UtilsDialog.criarConfirmacaoDialog(this,
                    "ATENÇÃO",
                    "Confirmar Suprimento?",
                    "Sim",
                    "Não") { confirm ->
                    if (confirm) {
                        realizarSuprimento()
                    }
                }.show()
            } else {
                showToast("Suprimento inválido.")
            }
        }

        // The done item is handled above, and every item still falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun realizarSuprimento() {
        // Also covers an empty spinner, where selectedItem is null and the check fails.
        if (binding.spnClassifique.selectedItem !is PlanoContaGerencial) {
            showToast("Selecione uma conta.")
            return
        }
        habilitarCarrregando()
        Repository.postSuprimento(
            montaSuprimento(),
            onSuccess = {
                desabilitarCarrregando()
                it?.let {
                    // A null response hides the overlay and prints nothing, and the activity stays
                    // open.
                    defFluxoImpressao(it.relatorio)
                }
            },
            onError = {
                desabilitarCarrregando()
                showToast(it.message)
            }
        )
    }

    private fun montaSuprimento(): Suprimento {
        val suprimento = Suprimento()
        suprimento.operador = PDVApplication.matFuncionario
        // Assumes the spinner holds a selected PlanoContaGerencial; realizarSuprimento checks
        // this before calling.
        suprimento.conta =
            (binding.spnClassifique.selectedItem as PlanoContaGerencial).id
        // The amount is read again from the field at submit time, with the same unmasking as the
        // check in onOptionsItemSelected.
        suprimento.dinheiro = BigDecimal(removeMaskMonetario(binding.edtValor.text.toString()))
        suprimento.historico = binding.edtObservacoes.text.toString()
        return suprimento
    }

    private fun defFluxoImpressao(txt: String) {
        imprimirTextoGenerico(this, "$txt\n\n\n") {
            // Runs only when imprimirTextoGenerico invokes its callback, so the screen stays open
            // until then.
            finish()
        }
    }

    private fun showToast(mensagem: String?) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }

    private fun habilitarCarrregando() {
        binding.suprimentoProgressbarHolder.visibility = View.VISIBLE
    }

    private fun desabilitarCarrregando() {
        // INVISIBLE hides the overlay but keeps its layout space.
        binding.suprimentoProgressbarHolder.visibility = View.INVISIBLE
    }
}
