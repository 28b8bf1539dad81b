/*
 * Shows a QR code for the customer's app to read, then asks the server whether that app has
 * confirmed a cashback operation on the current sale. The REQUEST_CODE extra picks the flow. In
 * flow 12, cashback is redeemed as money or as products and returned to the caller in the intent.
 * In flow 41, a promotion query runs through the view model, which returns the updated sale and
 * items. Any other value accrues points and then opens the receipt screen. The first server call
 * fills dadosResgate or dadosAcumulo, which exibirQrCode and verificar read, so pressing verify
 * before that call returns does nothing.
 */
package com.cylenor.qualitypdv.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.databinding.ActivityWebPostoAbasteceBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AcumuloCashBackAbasteceDTO
import com.cylenor.qualitypdv.model.dto.ResgateCashBackAbasteceDTO
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.viewmodels.WebPostoAbasteceViewModel
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.utils.Logger
import net.glxn.qrgen.android.QRCode
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer

class WebPostoAbasteceActivity : AppCompatActivity() {

    /**
     * Holds the promotion flow state (sale, items, transaction uuid) and signals the screen
     * through the LiveData flags observed in setObservers.
     */
    private val viewModel: WebPostoAbasteceViewModel by viewModels()

    private var venda: Venda = Venda()
    private var cliente: Cliente = Cliente()
    /**
     * Stays -1 when the extra is missing, and -1 falls into the points flow.
     */
    private var fluxo: Int = -1
    private var fluxoIniciado = false

    /**
     * Stays null until the redeem call succeeds; verificar ignores the press until then.
     */
    private var dadosResgate: ResgateCashBackAbasteceDTO? = null
    private var dadosAcumulo: AcumuloCashBackAbasteceDTO? = null

    private var tipoResgate: String? = null
    private var timer: Timer? = null

    /**
     * Filled in resgatarProduto and sent back to the caller as the PRODUTOS extra.
     */
    private val produtosResgatados = arrayListOf<Produto>()
    /**
     * Read only when the receipt screen is launched, and may be null.
     */
    private val mesaRestaurante by lazy { intent.getParcelableExtra<Mesa>("MESA") }

    private val binding by lazy {
        ActivityWebPostoAbasteceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering observers before setContentView works because binding is lazy and inflated
        // on first use.
        setObservers()
        setContentView(binding.root)
        venda = intent.getParcelableExtra<Venda>("VENDA") ?: Venda()
        cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
        fluxo = intent.getIntExtra("REQUEST_CODE",-1)
        tipoResgate = intent.getStringExtra("EXTRA_TIPO_RESGATE_WEB_ABASTECE")
    }

    /**
     * Each observer resets its LiveData after acting, because LiveData hands the last value to a
     * re-attached observer and would repeat the toast, QR or finish.
     */
    fun setObservers() {
        viewModel.showToast.observe(this) { if (!it.isNullOrEmpty()) {showToast(it); viewModel.showToast.value = ""} }
        viewModel.exibirQrCode.observe(this) { if (it) {exibirQrCode(); viewModel.exibirQrCode.value = false} }
        viewModel.desabilitarBotoes.observe(this) { if (it) {desabilitarBotoes(); viewModel.desabilitarBotoes.value = false} }
        viewModel.habilitarBotoes.observe(this) { if (it) {habilitarBotoes(); viewModel.habilitarBotoes.value = false} }
        viewModel.finalizarSucesso.observe(this) { if (it) {finalizarFluxoPromoSucesso(); viewModel.finalizarSucesso.value = false} }
        viewModel.finalizarCancelado.observe(this) { if (it) {finalizarFluxoPromoCancelado(); viewModel.finalizarCancelado.value = false} }
    }

    /**
     * Listeners are set on every start. The promotion flow starts again on every start; the redeem
     * and points flows are started only once.
     */
    override fun onStart() {
        super.onStart()
        binding.btnVerificar.setOnClickListener { verificar() }
        binding.btnCancelar.setOnClickListener { cancelar() }
        // 41: consulta de promoções, 12: resgate, demais: pontuação
        if (fluxo == 41) viewModel.iniciarFluxoPromocoes(venda, cliente)
        else if (!fluxoIniciado) {
            fluxoIniciado = true
            if (fluxo == 12) executarFluxoResgate()
            else executarFluxoPontuacao()
        }
    }

    /**
     * Only the receipt screen (request 2) is started from here, so any result closes this screen,
     * forwarding RESULT_OK when given.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Back is allowed only while redeeming, returning RESULT_OK with the unchanged launch intent,
     * the same as cancelar does for flow 12.
     */
    override fun onBackPressed() {
        if (fluxo == 12) {
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
        else
            DialogConstrutor.criarMensagemDialog(this, "ATENÇÃO", "Não é possivel retornar") {
            }.show()
    }

    override fun onStop() {
        // Stops promotion polling while hidden; onStart restarts the flow 41 query.
        viewModel.stopConsultaPromocoes()
        super.onStop()
    }

    /**
     * tipoResgate "0" redeems a value; any other value, null included, is sent as "1".
     */
    fun executarFluxoResgate() {
        val params: JsonObject = JsonObject()
        if (tipoResgate == "0") {
            params.addProperty("codi_venda", venda.id)
            params.addProperty("tipo_resgate", "0")
        } else {
            params.addProperty("codi_venda", venda.id)
            params.addProperty("tipo_resgate", "1")
        }

        // On failure the error is logged and shown, and the screen closes without setting a
        // result.
        Repository.resgatarWebAbastece(params, {
            dadosResgate = it
            exibirQrCode()
        }, {
            Logger.writeLog("ABASTECE ACTIVITY - RESGATAR: " + it.message)
            showToast(it.message)
            finish()
        })
    }

    fun executarFluxoPontuacao() {
        Repository.pontuarWebAbastece(JsonObject().apply {
            this.addProperty("codi_venda", venda.id)
        }, {
            it?.let {
                dadosAcumulo = it
                // A zero cashback such as 0.00 skips the QR and goes straight to the receipt; a
                // null response leaves the screen unchanged.
                if (it.vl_cashback > BigDecimal.ZERO) {
                    exibirQrCode()
                } else {
                    initComprovanteActivity()
                }
            }
        }, {
            Logger.writeLog("ABASTECE ACTIVITY - PONTUAR: " + it.message)
            // A network failure keeps the screen open with no QR, so the flow does not retry by
            // itself.
            showToast("Erro de rede, tente novamente.")
        })
    }

    private fun verificar() {
        if (fluxo == 12) {
            dadosResgate?.let {
                Repository.verificarResgateWebAbastece(it, {
                    // Authorized with tipoResgate "0" redeems a value, and with "1" redeems
                    // products; anything else, including unauthorized, only shows the waiting
                    // toast so the user can press again.
                    if (it != null && it.autorizado == true && tipoResgate == "0") {
                        resgatarValor(it)
                    } else if (it != null && it.autorizado == true && tipoResgate == "1") {
                        resgatarProduto(it)
                    } else {
                        showToast("Aguardando aplicativo.")
                    }
                }, {
                    showToast(it.message)
                    // Result code 281 tells the caller the check failed.
                    setResult(281)
                    finish()
                })
            }
        }
        else if (fluxo == 41) viewModel.consultarAutorizacaoPromocoes()
        else {
            dadosAcumulo?.let {
                Repository.verificarPontuarWebAbastece(it.uuid, {
                    // Approval is read from the boolean "aprovado" field of the JSON response; a
                    // missing field counts as not approved.
                    if (it?.get("aprovado")?.asBoolean == true) {
                        showToast("Cashback aprovado.")
                        initComprovanteActivity()
                    } else {
                        showToast("Aguardando confirmação do aplicativo.")
                    }
                }, {
                    showToast(it.message)
                })
            }
        }
    }

	private fun resgatarProduto(resgate: ResgateCashBackAbasteceDTO) {

        dadosResgate = resgate

        // Missing product codes are sent as 0.
        Repository.getFiltroProdutos("", "", dadosResgate?.produtos?.map { it.PRO_CD_PRODUTO ?: 0 } ?: listOf(), { produtos ->

        dadosResgate?.produtos?.forEach { abastece ->
                produtosResgatados.add(
                    (produtos?.firstOrNull { it.idProduto == abastece.PRO_CD_PRODUTO?.toLong() } ?: Produto()).copy(
                        quantidade = BigDecimal.ONE
                        , preco = dadosResgate?.vlResgate ?: BigDecimal.ZERO))

            }

            intent.putParcelableArrayListExtra("PRODUTOS", produtosResgatados)
            // The term value is rounded up to two decimals, so 10.001 becomes 10.01.
            this.intent.putExtra("PRAZO_WEB_ABSATECE", montarPrazo(
                "DINHEIRO",
                dadosResgate?.vlResgate?.setScale(2, RoundingMode.CEILING) ?: BigDecimal.ZERO,
                venda.valorVenda,
                venda.cliente))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, {
            // A failed lookup is only printed; the activity stays open and no result is set.
            System.out.print("Falha ao verificar. ${it.message}")
        })

	}

    private fun resgatarValor(resgate: ResgateCashBackAbasteceDTO) {
        dadosResgate = resgate
        // Same ceiling rounding as resgatarProduto, but with the CASHBACK term; the redemption id
        // goes in EXTRA_AUT_FIDELIDADE for the caller.
        this.intent
            .putExtra("PRAZO_WEB_ABSATECE", montarPrazo(
                "CASHBACK",
                dadosResgate?.vlResgate?.setScale(2, RoundingMode.CEILING) ?: BigDecimal.ZERO,
                venda.valorVenda,
                venda.cliente
            ))
        this.intent
            .putExtra("EXTRA_AUT_FIDELIDADE", dadosResgate?.id)
        setResult(Activity.RESULT_OK, this.intent)
        finish()
    }


    private fun cancelar() {
        runOnUiThread {
            if (fluxo == 12) {
                // Cancelling a redemption still returns RESULT_OK with the unchanged launch
                // intent.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else if (fluxo == 41) {
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            else {
                DialogConstrutor.criarYesNoQuestionDialog(
                    this,
                    "Atenção",
                    "Deseja mesmo cancelar pontuação?"
                ) {
                    if (it) {
                        // Confirming the cancel still opens the receipt, so the sale closes
                        // without accruing points.
                        initComprovanteActivity()
                    }
                }.show()
            }
        }
    }

    private fun showToast(txt: String) {
        runOnUiThread {
            Toast.makeText(this, txt, Toast.LENGTH_LONG).show()
        }
    }

    private fun exibirQrCode() {
        runOnUiThread {
            binding.bottomBtns.visibility = View.VISIBLE
            binding.imgQrCode.visibility = View.VISIBLE
            // The QR encodes the redemption id in flow 12, the view model's transaction uuid in
            // flow 41, and otherwise the accrual uuid.
            binding.imgQrCode.setImageBitmap(
                QRCode.from(
                    if (fluxo == 12) this.dadosResgate?.id else if (fluxo == 41) viewModel.uuidTransacao else this.dadosAcumulo?.uuid
                )
                    .withSize(400, 400)
                    .bitmap()
            )
            binding.txtValorCashback.text =
                if (fluxo == 12) "Leia o QR code para resgatar!" else if (fluxo == 41) "Leia o QR code para consultar\n as promoções disponíveis!" else "Você pode receber até: R$ ${this.dadosAcumulo?.vl_cashback}"
        }
    }

    fun desabilitarBotoes() {
        runOnUiThread {
            binding.btnVerificar.isEnabled = false
            binding.btnCancelar.isEnabled = false
        }
    }

    fun habilitarBotoes() {
        runOnUiThread {
            binding.btnVerificar.isEnabled = true
            binding.btnCancelar.isEnabled = true
        }
    }

    fun finalizarFluxoPromoCancelado() {
        this.setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun finalizarFluxoPromoSucesso() {
        // A fresh Intent is used, so the launch extras are not sent back in this flow.
        val intent = Intent()
        intent.putExtra("VENDA", viewModel.venda)
        intent.putParcelableArrayListExtra("ITENS", viewModel.vendaItens.toMutableList() as? ArrayList<out Parcelable>)
        this.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initComprovanteActivity() {
        runOnUiThread {
            val intent = Intent(this, ComprovanteRefactorActivity::class.java)
            intent.putExtra("CLIENTE", cliente)
            intent.putExtra("VENDA", venda)
            intent.putExtra("MESA", mesaRestaurante)
            // Request code 2 brings the receipt's result back to onActivityResult, which closes
            // this screen.
            this.startActivityForResult(intent, 2)
        }
    }

}
