/*
 * Screen for the CRM bonus flow. It reads the sale and a redemption-block flag from the launching
 * intent and sends the customer's phone digits to CRMBonusPresenter. It then lists the returned
 * campaigns as radio buttons and passes the checked id back to the presenter. Most View callbacks
 * wrap their UI work in runOnUiThread so the presenter can call them from any thread. The screen
 * closes only through finalizarComSucesso or finalizarCancelado.
 */
package com.cylenor.qualitypdv.crmbonus

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get

import cCom.cylenor.qualitypdv.crmbonus.CRMBonusContract

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.databinding.ActivityCrmbonusBinding
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaCampanhaDTO
import com.cylenor.qualitypdv.utils.IntTextWatcher
import com.cylenor.qualitypdv.view.DialogConstrutor

class CRMBonusActivity : AppCompatActivity(), CRMBonusContract.View {
  val binding by lazy { ActivityCrmbonusBinding.inflate(layoutInflater) }

  private val loadDialog by lazy { DialogConstrutor.dialogCarregando(this) }

  /**
   * Created lazily with this activity as its view, on its first use in onCreate.
   */
  override val presenter: CRMBonusPresenter by lazy { CRMBonusPresenter(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)

    // recuperando dados da tela
    intent.getParcelableExtra<Venda>("venda")?.let {
      // Set only when the extra is present; otherwise the presenter keeps its own sale value.
      presenter.venda = it
    }

    // Defaults to false when the launching intent has no such extra.
    presenter.bloqueiaResgate = intent.getBooleanExtra("bloqueiaResgate", false)

    // setando ouvintes
    binding.crmCancelarBtn.setOnClickListener { finalizarCancelado() }

    // Non-digit characters are stripped, so "(11) 98765-4321" is sent as "11987654321".
    binding.crmProsseguirBtn.setOnClickListener {
      presenter.fluxInicioCRMBonus(
        binding.crmInputCelular.text.toString().filter { it.isDigit() }
      )
    }

    binding.crmFinalizarBtn.setOnClickListener {
      // Returns -1 when no radio button is checked; otherwise it is one of the hashCode ids set in
      // popularRadioGroup.
      val radioButtonId = binding.crmCampanhaRadioGroup.checkedRadioButtonId

      presenter.finalizarFluxoCrmBonusFrontEnd(radioButtonId)
    }

    // Set do número do cliente
    intent.getParcelableExtra<Venda>("venda")?.cliente?.celular?.let {
      // An empty phone number leaves the field as it is; return@let exits only this lambda.
      if (it.isEmpty()) return@let
      binding.crmInputCelular.setText( it.filter{c -> c.isDigit()} )
    }
  }

  override fun habilitarCarregando() {
    runOnUiThread {
      loadDialog.show()
      // Blocks Cancel and Continue while a request runs so they can't be triggered twice.
      binding.crmCancelarBtn.isEnabled = false
      binding.crmProsseguirBtn.isEnabled = false
    }
  }

  override fun desabilitarCarregando() {
    runOnUiThread {
      loadDialog.dismiss()
      binding.crmCancelarBtn.isEnabled = true
      binding.crmProsseguirBtn.isEnabled = true
    }
  }

  override fun showToast(msg: String) {
    runOnUiThread {
      Toast.makeText(
        this,
        msg,
        Toast.LENGTH_LONG
      ).show()
    }
  }

  override fun exibirIntDialog(titulo: String, msg: String, callback: (String) -> Unit) {
    runOnUiThread {
      // Integer-only input dialog capped at 999999999; the callback receives the entered text.
      DialogConstrutor.criarPinInputDialog(
        this,
        titulo,
        null,
        999999999,
        callback,
        IntTextWatcher.FormatadorInt.INTEIRO,
        "Entrada Inválida"
      ).show()
    }
  }

  override fun popularRadioGroup(campanhas: List<CRMBonusConsultaCampanhaDTO>) {
    campanhas.forEach {
      RadioButton(this).apply {
        // The campaign DTO's hashCode becomes the view id, and that id is what the Finalize button
        // reports.
        id = it.hashCode()
        text = it.texto
        layoutParams = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT,
        )
      }.also {
        runOnUiThread {
          binding.crmCampanhaRadioGroup.addView(it)
        }
      }
    }

    runOnUiThread {
      // Posted after the addView posts, so it runs once they are done; it reads child 0, so at
      // least one campaign is expected.
      binding.crmCampanhaRadioGroup.check(binding.crmCampanhaRadioGroup[0].id)
    }

    // Swaps the phone-entry section for the campaign list.
    binding.crmContainerCampanhas.visibility = View.VISIBLE
    binding.crmContainerInicio.visibility = View.GONE
  }

  override fun finalizarComSucesso() {
    // Puts the results into the launching intent and returns it as the result data; the value and
    // the phone are stored as strings.
    intent.putExtra("valorResgatado", presenter.valorResgatado.toString())
    intent.putExtra("numeroCelular", presenter.numeroCelular.toString())
    intent.putExtra("orderId", presenter.orderId)

    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun finalizarCancelado() {
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  override fun tratarPinInvalido() {
    runOnUiThread {
      // "Yes" validates the pin again; "No" moves on to offering a resend.
      DialogConstrutor.criarYesNoQuestionDialog(
        this,
        "Pin Inválido",
        "Cliente recebeu o pin?",
        R.string.dialog_sim,
        R.string.dialog_nao,
      ) { clienteTemPin ->
        if (clienteTemPin) presenter.validarPinCRMBonus()
        else fluxoReenviarPin()
      }.show()
    }
  }

  fun fluxoReenviarPin() {
    DialogConstrutor.criarYesNoQuestionDialog(
      this,
      "Reenvio",
      "Deseja reenviar pin?",
      R.string.dialog_sim,
      R.string.dialog_nao,
    ) {
      // Declining the resend cancels the whole flow.
      if (it) presenter.reenviarPin()
      else finalizarCancelado()
    }.show()
  }

  /**
   * The empty override ignores the back button, so the screen can't be left without a result.
   */
  override fun onBackPressed() {}
}
