/*
 * Shows the receipt of a finished sale and handles the follow-up steps: printing, signing and
 * saving the promissory note, loyalty registration, finishing the sale and printing tickets or
 * raffle coupons in sequence. The activity is the view, and a presenter built with this activity
 * holds the sale and calls back into methods such as habilitarBarraProgresso,
 * displayAssinaturaFragment and exibirComprovante. presenter.iniciar(intent) runs in onCreate
 * before anything reads presenter.venda. A finished signature arrives in onAssinaturaSubmit and is
 * routed by fluxoPromissoria. The print dialogs chain themselves: each successful print opens the
 * next dialog until the counter passes the total, and then the caller's callback runs.
 */
package com.cylenor.qualitypdv.comprovante

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityComprovanteBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.fragments.AssinaturaFragment
import com.cylenor.qualitypdv.identificaCliente.IdentfClienteActivity
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.view.BaseActivity
import com.cylenor.qualitypdv.view.DialogConstrutor

class ComprovanteActivity :
    BaseActivity(),
    ComprovanteContract.View,
    AssinaturaFragment.AssinaturaCallBack {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so later UI-thread
     * blocks reuse the same views.
     */
    private val binding by lazy { ActivityComprovanteBinding.inflate(layoutInflater) }
    /**
     * Built on first use, which is presenter.iniciar in onCreate; the presenter receives this
     * activity as its view.
     */
    override val presenter: ComprovanteContract.Presenter by lazy {
        ComprovanteActivityPresenter(this)
    }
    /**
     * Keeps the last signature fragment created, so onBackPressed can tell whether it is still
     * attached.
     */
    private var assinaturaFragment : AssinaturaFragment? = null
    /**
     * This class never assigns it; 1 prints with the signature bitmap, 2 saves the promissory
     * note, and null or any other value makes a submitted signature do nothing.
     */
    var fluxoPromissoria : Int? = null
    override val context: ComprovanteActivity
        get() = this

    override fun exibirDialog(titulo: String, texto: String, listener: (Boolean) -> Unit) {
        UtilsDialog.criarConfirmacaoDialog(this,titulo,texto,"Sim","Não",false,listener).show()
    }

    override fun habilitarBarraProgresso(status: Boolean) {
        // Wrapped in runOnUiThread because the presenter may call this from another thread. The
        // three action buttons are disabled while busy, so no second action can start during one
        // that is still running.
        runOnUiThread{
            binding.progressTextId.visibility = if(status) View.VISIBLE else View.GONE
            // The bar copies the text's visibility, so the two always show and hide together.
            binding.progressBarId.visibility = binding.progressTextId.visibility
            binding.comBtnImprimirPromissoria.isEnabled = !status
            binding.comBtnImprimir.isEnabled = !status
            binding.comBtnFinalizar.isEnabled = !status
        }
    }

    override fun displayAssinaturaFragment() {
        runOnUiThread {
            assinaturaFragment = AssinaturaFragment()
            val transaction = supportFragmentManager.beginTransaction()
            // Replaces whatever is in the container and adds the change to the back stack.
            transaction.replace(R.id.fragment_assinatura_container, assinaturaFragment!!)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * super is never called, so Back never leaves this screen; only the message changes, depending
     * on whether the signature fragment is still attached.
     */
    override fun onBackPressed() {
        if(assinaturaFragment != null &&
            supportFragmentManager.fragments.contains(assinaturaFragment!!)
            ) {
            exibirToast("Assinatura é Obrigatória")
        }else{
            exibirToast("Não é possível retornar ao carrinho de compras.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must come first: gerarComprovante and populateButtons both read presenter.venda, which
        // the presenter fills from the intent.
        presenter.iniciar(intent)
        binding.comTxtCupom.setText(presenter.gerarComprovante(false))

        populateButtons()
    }

    override fun onStart() {
        super.onStart()
        // The presenter's timer runs only between onStart and onPause.
        presenter.startTimer()
    }

    override fun onPause() {
        presenter.cancelTimer()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the presenter, including request code 1 from client
        // identification.
        presenter.tratarResult(requestCode, resultCode, data)
    }

    override fun exibirComprovante(comprovante: String) {
        binding.comTxtCupom.setText(comprovante)
    }

    override fun exibirToast(mensagem: String) {
        runOnUiThread {
            Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
        }
    }

    override fun comecaCarregamento() {
        bloqueiaOrientacao()
    }

    override fun terminaCarregamento() {
        liberaOrientacao()
    }

    private fun populateButtons() {
        if(presenter.venda.flRps)
            binding.comBtnImprimir.text="RPS"

        binding.comBtnImprimirPromissoria.text = "Assinar Promissória"

        // The print button starts hidden, but its click listener is still set up and calls
        // defFluxoImp.
        binding.comBtnImprimir.visibility = View.GONE
        binding.comBtnImprimir.setOnClickListener {
            presenter.defFluxoImp()
        }
        binding.comBtnFinalizar.setOnClickListener {
            presenter.finalizar()
        }
        // The promissory-note button appears only when all four hold: the sale was made on credit,
        // printing the note is allowed, the app is set to ask about it, and the sale is not an
        // RPS.
        if (
            presenter.venda.vendaFeitaPrazo() &&
            PDVApplication.ehPermtImprimPromissoria() &&
            PDVApplication.perguntarImpriPromissoria() &&
                !presenter.venda.flRps) {
                binding.comBtnImprimirPromissoria.visibility = View.VISIBLE
                binding.comBtnImprimirPromissoria.setOnClickListener {
                    presenter.fluxoImpPromissoria()
                    // After a tap, the button stays enabled only if reprinting is allowed;
                    // otherwise it can be used once.
                    it.isEnabled = PDVApplication.ehPermtReimprimirPromissoria()
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_extras_comprovante, menu)
        val extras : MenuItem = menu.getItem(0)

        // The reprint item stays visible only when the TEF type is GETNET and the sale was paid by
        // card.
        if (!(PDVApplication.tipoTef == "GETNET" && presenter.vendaCartao()))
            menu.findItem(R.id.reImp_comprovante).isVisible = false

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.extras_menu -> {
                if (item.itemId == R.id.extras_menu) {
                    // Opens client identification with the current client, FLUXO 1 and the
                    // final-identification flag. Its result comes back through onActivityResult
                    // with request code 1.
                    val intent = Intent(this, IdentfClienteActivity::class.java)
                    intent.putExtra("CLIENTE", presenter.venda.cliente)
                    intent.putExtra("FLUXO", 1)
                    intent.putExtra("IDENTIFICACAO_FINAL", true)
                    startActivityForResult(intent, 1)
                    return true
                } else {
                    return super.onOptionsItemSelected(item)
                }
            }
            R.id.reImp_comprovante ->{
                // After the reprint, control falls through to the super call below.
                presenter.reImpCompCartao()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAssinaturaSubmit(bitmap: Bitmap) {
        when(fluxoPromissoria){
            1 -> presenter.executaImpressao(bitmap)
            2 -> presenter.salvarPromissoria(bitmap)
        }
    }

    override fun showFidelidadeDialog(callback: () -> Unit) {
        // Type 1 shows a masked input dialog and prefers the EXTRA_TIPO_CODIGO_POSTO_AKI intent
        // extra. Any other type shows a plain text dialog and always sends the sale's own loyalty
        // identification.
        if(PDVApplication.tipoFidelidade == 1) {
            runOnUiThread {
                DialogConstrutor.criarMaskedInputDialog(this, "Fidelidade", tamanhoCasasMinimo = 0, tamanhoCasasMaximo = 20, callBack = {
                    val tipoCodigoPostoAki =
                        (intent.getStringExtra("EXTRA_TIPO_CODIGO_POSTO_AKI") ?: "").let {
                            // A missing extra becomes "", so both a missing and an empty extra
                            // fall back to the sale's identification.
                            if (it.isNullOrEmpty()) presenter.venda.identificacaoFidelidadePostoAki else it
                        }
                    val json = JsonObject().apply {
                        addProperty("cdVenda", presenter.venda.id)
                        addProperty("identificacaoFidelidade", tipoCodigoPostoAki)
                    }
                    Repository.registrarFidelidade (json, {
                        // On success the presenter's flag is set and the caller's callback runs.
                        // On failure the error is only logged, so the callback is never called.
                        presenter.fidelidadeRegistrada = true
                        exibirToast("Fidelidade registrada com sucesso")
                        callback()
                    }, {
                        Logger.writeLog("erro ao indetificar fidelidade")
                    })
                }).show()
            }
        } else{
            runOnUiThread {
                DialogConstrutor.criarTextInputDialog(this, "Fidelidade", tamanhoCasasMinimo = 0, tamanhoCasasMaximo = 20, callBack = {
                    val json = JsonObject().apply {
                        addProperty("cdVenda", presenter.venda.id)
                        addProperty("identificacaoFidelidade", presenter.venda.identificacaoFidelidadePostoAki)
                    }
                    Repository.registrarFidelidade (json, {
                        presenter.fidelidadeRegistrada = true
                        exibirToast("Fidelidade registrada com sucesso")
                        callback()
                    }, {
                        Logger.writeLog("erro ao indetificar fidelidade")
                    })
                }).show()
            }
        }
    }

    fun imprimirFicha(fichaExpedicaoDTO: FichaExpedicaoDTO, contador : Int, callback: () -> Unit = {}) {
        // The function calls itself once per ticket. With qtFichas 3 and contador 1, dialogs 1/3,
        // 2/3 and 3/3 are shown, and then contador 4 runs the callback. The next dialog opens only
        // from the sucesso handler, so a print that never reports success ends the chain without
        // calling the callback.
        if(contador <= fichaExpedicaoDTO.qtFichas){
            runOnUiThread {
                DialogConstrutor.criarMensagemDialog(this,
                    "Impressão de Fichas ${contador}/${fichaExpedicaoDTO.qtFichas.toInt()}" + "\n" + fichaExpedicaoDTO.nomPro,
                    "Imprimir Ficha",
                    confirmeCallback = {
                        imprimirTextoGenerico(this,fichaExpedicaoDTO.comprovante,sucesso = { imprimirFicha(fichaExpedicaoDTO,contador+1, callback = callback) } )
                    }).show()
            }
        }else{
            callback()
        }
    }


    fun imprimirCuponsSorteio(qtdCupons: Int, contador:Int = 1 , txt: String, cb : () -> Unit) {
        runOnUiThread {
            // A qtdCupons of zero or less calls cb at once. With qtdCupons 2, the dialogs 1/2 and
            // 2/2 are shown, and after the second successful print contador 3 reaches cb.
            if (qtdCupons > 0 && contador <= qtdCupons) {
                DialogConstrutor.criarMensagemDialog(
                    this,
                    "Impressão de cupons de sorteio $contador/$qtdCupons",
                    "Imprimir cupom",
                    confirmeCallback = {
                        imprimirTextoGenerico(this, txt, sucesso = {
                            imprimirCuponsSorteio(qtdCupons, contador + 1, txt, cb)
                        })
                    }).show()
            }else{ cb() }
        }
    }
}
