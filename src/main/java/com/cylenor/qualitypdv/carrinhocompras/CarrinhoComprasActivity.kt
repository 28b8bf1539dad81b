/*
 * Runs the shopping-cart checkout screen: it shows the amounts still due, the payment-method
 * buttons and the payments already made, and sends each user action to a presenter that holds the
 * sale. The presenter calls back through the View methods here to refresh the screen, show
 * dialogs, toggle a loading state and start follow-up activities such as receipts, scoring,
 * cashback or administrator screens. Activity results all pass through onActivityResult, which
 * turns on loading before the presenter handles them. Embedded fragments for QR-code, commission
 * and cash-receipt steps share the frame_qr_code and container views, so each flow hides or
 * restores cdcLlContainer as it opens or closes.
 */
package com.cylenor.qualitypdv.carrinhocompras

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.PagamentoDinheiroAbasteceAiFragment
import com.cylenor.qualitypdv.adapter.PagamentoAdapter
import com.cylenor.qualitypdv.administradora.AdministradorasActivity
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.barraprogresso.ProgressBarFragment
import com.cylenor.qualitypdv.comprovante.ComprovanteActivity
import com.cylenor.qualitypdv.crmbonus.CRMBonusActivity
import com.cylenor.qualitypdv.databinding.ActivityCarrinhoComprasBinding
import com.cylenor.qualitypdv.formaspagamento.CheckoutFragment
import com.cylenor.qualitypdv.fragments.LimiteFragment
import com.cylenor.qualitypdv.fragments.VinculaComissaoFragment
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.kmv.PontuaKmvActivity
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.LimiteFragModel
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.produto.FiltroProdutoActivity
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.qrcodepaymentmanager.AbasteceAiDigitadoFragment
import com.cylenor.qualitypdv.qrcodepaymentmanager.AbasteceAiQrCodeFragment
import com.cylenor.qualitypdv.qrcodepaymentmanager.QrCodeFragment
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.IntTextWatcher
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.arredondaOuTrunca
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi
import com.cylenor.qualitypdv.utils.mascaraValorMonetario
import com.cylenor.qualitypdv.utils.removeFragmentToActivity
import com.cylenor.qualitypdv.utils.replaceFragmentInActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import com.cylenor.qualitypdv.view.OperacaoActivity
import com.cylenor.qualitypdv.view.PontuacaoMarkaActivity
import com.cylenor.qualitypdv.view.PromoFlexActivity
import com.cylenor.qualitypdv.view.WebPostoAbasteceActivity
import com.cylenor.qualitypdv.operadora.GetNet

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

class CarrinhoComprasActivity : OperacaoActivity(), CarrinhoComprasContract.View,
    CheckoutFragment.OnFragmentInteractionListener, QrCodeFragment.qrCodeFragmentListener,
    LimiteFragment.LimiteFragmetnCallback,
    VinculaComissaoFragment.ComissaoProdutoInterface,
    AbasteceAiDigitadoFragment.AbasteceAiDigitadoFragmentListener, PagamentoDinheiroAbasteceAiFragment.AbasteceAiDinheiroFragmentListener,
    AbasteceAiQrCodeFragment.AbasteceAiQrCodeFragmentListener {

    /**
     * Kept so exibirBotoesCheckout can reuse the payment-buttons fragment instead of building a
     * new one on each refresh.
     */
    private var checkoutFragment: CheckoutFragment? = null
    /**
     * Set while the cash-receipt fragment is open and cleared to null in onRecebimentoConfirmado.
     */
    private var pagamentoDinheiroAbasteceAiFragment:PagamentoDinheiroAbasteceAiFragment? = null
    /**
     * Assigned only in transacionaQrCode; the methods that close the QR frame call onDetach on it,
     * so they expect that call to have happened first, or the lateinit read throws.
     */
    lateinit var qrCodeFragment: QrCodeFragment
    /**
     * Non-null once the commission fragment has been shown; onBackPressed blocks going back while
     * it is still among the manager's fragments.
     */
    private var vinculaFragment: VinculaComissaoFragment? = null
    /**
     * Replaced by the fragment found or created in habilitarCarregando, and the same instance is
     * removed in desabilitarCarregando.
     */
    private var progressBarFragment = ProgressBarFragment()

    /**
     * Built lazily on first use, which happens in onCreate through loadDataFromIntent, so the sale
     * data is loaded before any other presenter call.
     */
    override val presenter: CarrinhoComprasContract.Presenter by lazy { CarrinhoComprasPresenter(this) }

    /**
     * Inflated on first access; setContentView in onCreate is that first access, so every later
     * binding use sees the attached layout.
     */
    internal val binding: ActivityCarrinhoComprasBinding by lazy {
        ActivityCarrinhoComprasBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Fills the footer text view of the shared layout with device information.
        UtilsDevice(this).configRodape(binding.root.findViewById<TextView>(R.id.footer_textView))

        // The sale must be loaded from the launching intent before the restaurant block below
        // reads presenter.venda.
        presenter.loadDataFromIntent(passIntent)
        // In the restaurant flow the title gets the table code, and commission and couvert rows
        // appear only when their amounts are not zero.
        if (passIntent.getBooleanExtra("FLUXO_RESTAURANTE", false)) {
            title = "${title} - Mesa ${presenter.venda.mesaRestaurante?.cdMesa}"
            if (presenter.venda.mesaRestaurante?.totalComissao?.compareTo(BigDecimal.ZERO) != 0) {
                binding.detalhes.visibility = View.VISIBLE
                binding.comissaoTotal.visibility = View.VISIBLE
                binding.comissaoTotal.text =
                    "Total Comissão: R$${presenter.venda.mesaRestaurante?.totalComissao}"
            }
            // The couvert is cut to two decimals with FLOOR, so 12.349 shows as 12.34.
            if (presenter.venda.mesaRestaurante?.valorCouvert?.compareTo(BigDecimal.ZERO) != 0) {
                binding.detalhes.visibility = View.VISIBLE
                binding.valorCouvert.visibility = View.VISIBLE
                binding.valorCouvert.text =
                    "Valor Couvert: R$${presenter.venda.mesaRestaurante?.valorCouvert?.setScale(2,
                        RoundingMode.FLOOR)}"
            }
        }
    }

    /**
     * Posts to the UI thread because the presenter may call it from a worker thread; a sale whose
     * status is "C" leaves the screen unchanged.
     */
    override fun atualizarActivity(venda: Venda, prazos: List<Prazo>) {
        this.runOnUiThread {
            if (venda.statusVenda != "C") {
                // Amount still due is total minus paid minus discount; for a total of 100, 30 paid
                // and a 5 discount, the screen shows 65.
                val valorTotalRestaPagar = venda.valorVenda.subtract(venda.valorPago)
                val valorRestaPagarComDesconto = valorTotalRestaPagar.subtract(venda.vlDesconto)
                binding.cdcTxtTotalPagar.text =
                    venda.valorVenda.arredondaOuTrunca(2, PDVApplication.trunca).mascaraValorMonetario()
                binding.cdcTxtRestaPagar.text =
                    valorRestaPagarComDesconto.arredondaOuTrunca(2, PDVApplication.trunca).mascaraValorMonetario()
                // Refreshing the list also ends the loading state, because exibirListaPagamentos
                // calls desabilitarCarregando.
                exibirBotoesCheckout(ArrayList(prazos))
                exibirListaPagamentos(venda.transacoes)
            }
        }
    }

    override fun startActivityComprovante(venda: Venda, pontuar: Boolean) {
        // fluxoPremmia is taken only when its setting is on, scoring was requested, cash payments
        // are above zero and tipoTef is "GETNET"; otherwise a receipt or scoring screen is chosen.
        if (PDVApplication.utilizaPremmia
            && pontuar
            && venda.getValPagtosDinheiro().compareTo(BigDecimal.ZERO) == 1
            && PDVApplication.tipoTef == "GETNET"
        ) {
            fluxoPremmia(venda)
        } else {
            // The when branches are tried in order and the first match wins, so if several scoring
            // settings are on, the earlier one decides the destination.
            Intent(
                this,
                when {
                    PDVApplication.utilizaMARKA && pontuar -> PontuacaoMarkaActivity::class.java
                    PDVApplication.utilizaMeuPosto && pontuar && venda.isVendaMeuPosto != true -> BarCodeScannerActivity::class.java
                    PDVApplication.permiteCashBack && pontuar && PDVApplication.usaCashBackCampanha -> WebPostoAbasteceActivity::class.java
                    PDVApplication.permiteInformarKmVantagens && pontuar && !venda.flVendaAbasteceAi && presenter.carrinhoModel.isAptoPontuarKmv -> PontuaKmvActivity::class.java
                    PDVApplication.utilizaPromoflex && pontuar && venda.idVendaPromoflex.isNullOrEmpty() -> PromoFlexActivity::class.java
                    else -> ComprovanteActivity::class.java
                }
            ).apply {
                putExtra("CLIENTE", venda.cliente as Serializable)
                putExtra("VENDA", venda as Parcelable)
                putExtra("MESA", presenter.venda.mesaRestaurante as Parcelable?)
                this@CarrinhoComprasActivity.runOnUiThread {
                    // Request code 26 goes only with the BarCodeScannerActivity branch; every
                    // other destination uses 2, and the result comes back through onActivityResult
                    // to the presenter.
                    startActivityForResult(
                        this,
                        when {
                            PDVApplication.utilizaMARKA && pontuar -> 2
                            PDVApplication.utilizaMeuPosto && pontuar && venda.isVendaMeuPosto != true -> 26
                            else -> 2
                        }
                    )

                }
            }
        }
    }

    /**
     * Starts the administrator registration screen for the transaction; its result returns under
     * CADASTRO_ADMINISTRADORA.
     */
    override fun startAdmnistradoraActivity(transacao: Transacao) {
        Intent(this, AdministradorasActivity::class.java).apply {
            putExtra("TRANSACAO", transacao as Parcelable)
            this@CarrinhoComprasActivity.runOnUiThread {
                startActivityForResult(this, Constantes.CADASTRO_ADMINISTRADORA)
            }
        }
    }

    /**
     * Asks for a numeric input; an empty answer or a cancel goes straight to the receipt with
     * request code 2, without the MESA extra that startActivityComprovante adds.
     */
    private fun fluxoPremmia(venda: Venda){

        this@CarrinhoComprasActivity.runOnUiThread {
            DialogConstrutor.criarTextInputDialog(
                this,
                "Favor Informar CPF PREMMIA",
                null,
                0,
                11,
                callBack = {

                    if(it.isEmpty()){
                        Intent(this, ComprovanteActivity::class.java).apply {
                            putExtra("CLIENTE", venda.cliente as Serializable)
                            putExtra("VENDA", venda as Parcelable)
                            this@CarrinhoComprasActivity.runOnUiThread {
                                startActivityForResult(this, 2)

                            }
                        }
                    }else {
                        // PDVApplication.operadora must be a GetNet here or the cast throws;
                        // startActivityComprovante only calls this when tipoTef is "GETNET".
                        val intentPremmia = (PDVApplication.operadora as GetNet).getPremmiaIntent(venda.getValPagtosDinheiro(), it)
                        startActivityForResult(intentPremmia, Constantes.REQUEST_FLUXO_PREMMIA_GETNET)
                    }
                },
                negativeCallback = {
                    Intent(this, ComprovanteActivity::class.java).apply {
                        putExtra("CLIENTE", venda.cliente as Serializable)
                        putExtra("VENDA", venda as Parcelable)
                        this@CarrinhoComprasActivity.runOnUiThread {
                            startActivityForResult(this, 2)

                        }
                    }
                },
                inputType = EditorInfo.TYPE_CLASS_NUMBER
            ).show()
        }

    }

    /**
     * Reuses a CheckoutFragment already in the manager; otherwise builds one, flagging special
     * pricing when any payment term has it, and places it in cdc_forma_pagamento.
     */
    private fun exibirBotoesCheckout(prazos: ArrayList<Prazo>) {
        checkoutFragment =
            (supportFragmentManager.findFragmentById(R.id.formas_pagamento_container_id) as? CheckoutFragment
                ?: CheckoutFragment.newInstance(
                    prazos,
                    prazos.any { prazo -> prazo.possuiPrecoEspecial }
                ).also {
                    replaceFragmentInActivity(
                        it,
                        R.id.cdc_forma_pagamento
                    )
                })
    }

    override fun showToast(mensagem: String) {
        this.runOnUiThread {
            Toast.makeText(this, mensagem, LENGTH_LONG).show()
        }
    }

    /**
     * Lets the presenter run view work on the main thread without knowing the activity type.
     */
    override fun runFragmentTaskOnUiThread(task: () -> Unit) {
        runOnUiThread {
            task.invoke()
        }
    }

    override fun showDialog(titulo: String, msg: String, callback: (Boolean) -> Unit) {
        this.runOnUiThread {
            UtilsDialog.criarInfoDialog(this, titulo, msg, callback).show()
        }
    }

    /**
     * Hides the add-item and discount menu entries while work is running; cdcLlContainer is hidden
     * only when a new progress fragment is created.
     */
    override fun habilitarCarregando() {

        this@CarrinhoComprasActivity.runOnUiThread {
            findViewById<View>(R.id.mcc_item_adicionar)?.visibility = View.INVISIBLE
            findViewById<View>(R.id.mcc_adicionar_desconto)?.visibility = View.INVISIBLE

            progressBarFragment =
                (supportFragmentManager.findFragmentById(R.id.progress_bar_container_id) as? ProgressBarFragment
                    ?: ProgressBarFragment.newInstance().also {
                        replaceFragmentInActivity(
                            it,
                            R.id.cdc_progress_bar
                        )
                        binding.cdcLlContainer.visibility = View.GONE
                    })
        }

    }

    /**
     * Undoes habilitarCarregando by showing the menu entries and the container again and removing
     * the stored progress fragment.
     */
    override fun desabilitarCarregando() {
        this@CarrinhoComprasActivity.runOnUiThread {
            findViewById<View>(R.id.mcc_item_adicionar)?.visibility = View.VISIBLE
            findViewById<View>(R.id.mcc_adicionar_desconto)?.visibility = View.VISIBLE
            removeFragmentToActivity(progressBarFragment)
            binding.cdcLlContainer.visibility = View.VISIBLE
        }
    }

    /**
     * A term with idPrazo 11 is refused while the operator service is unbound; other terms go
     * ahead.
     */
    override fun onPrazoSelecionado(prazo: Prazo, valorPago: BigDecimal) {
        if (!operadora.isServiceBound() &&
            prazo.idPrazo.toInt() == 11
        ) {
            showToast("Sem conexão com operadora\nTente novamente.")
        } else {
            // Paying more than the term's value produces change, so the user must confirm first;
            // saying no leaves the payment undone.
            if (valorPago > prazo.valor) {
                DialogConstrutor.criarYesNoQuestionDialog(
                    this,
                    "Atenção",
                    "A forma de pagamento irá gerar troco. Deseja prosseguir?"
                ) {
                    if (it)
                        presenter.realizarPagamento(
                            prazo,
                            valorPago,
                            (prazo.nome == "CREDITO" && operadora.necessitaParcelas)
                        )
                }.show()
            } else {
                presenter.realizarPagamento(
                    prazo,
                    valorPago,
                    (prazo.nome == "CREDITO" && operadora.necessitaParcelas)
                )
            }
        }
    }

    /**
     * Every result turns on the loading state before the presenter handles it; the presenter's
     * later screen refresh turns it off through exibirListaPagamentos.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        habilitarCarregando()
        presenter.tratarResult(requestCode, resultCode, data)
    }

    /**
     * Returns RESULT_OK to the caller and adds the MESA extra only for a restaurant sale.
     */
    override fun finalizarActivity() {
        Intent().apply {
            if (presenter.venda.mesaRestaurante != null) {
                putExtra("MESA", presenter.venda.mesaRestaurante as Parcelable?)

            }
            setResult(RESULT_OK, this)
            finish()
        }
    }

    /**
     * A configured maximum of 0 means no limit (Int.MAX_VALUE), and any value of 0 or less becomes
     * 1 installment.
     */
    override fun showInputNumberDialog(callback: (Int) -> Unit) {
        this@CarrinhoComprasActivity.runOnUiThread {
            DialogConstrutor.criarIntInputDialog(
                this@CarrinhoComprasActivity,
                "Informe as parcelas:",
                1,
                if (PDVApplication.numeroMaxDeParcelas == 0) Int.MAX_VALUE else PDVApplication.numeroMaxDeParcelas,
                { value -> callback(if (value.toInt() <= 0) 1 else value.toInt()) },
                IntTextWatcher.FormatadorInt.INTEIRO, "O valor digitado excede o valor máximo de parcelas"
            ).show()
        }
    }

    /**
     * Shown directly, without runOnUiThread as the other dialogs use, so callers must already be
     * on the UI thread.
     */
    override fun showLoginFuncionarioDialog(callback: (String, String) -> Unit) {
        DialogConstrutor.createLoginFuncionarioDialog(
            this,
            "Entrar com Funcionário Autorizado",
            retorno = { login, senha ->
                callback(login, senha)
            }

        ).show()
    }


    /**
     * Going back is checked in steps: named back-stack entries block first, then an open QR frame
     * is closed, then an open commission fragment blocks, and only then is the sale cancelled.
     */
    override fun onBackPressed() {
        val backEntry = supportFragmentManager.backStackEntryCount - 1

        val backEntryName = if(backEntry>= 0) supportFragmentManager.getBackStackEntryAt(backEntry) else null
        //Não permite retroceder caso liste a lista de pagamentos com dinheiro pendente
        if(backEntryName?.name ?: "" == "PagamentoDinheiroStack"){
            showToast("Confirme o recebimento para continuar")
            return
        }else if(backEntryName?.name ?: "" == "AbasteceAiQrCodeFragmentStack"){
            showToast("Transação em andamento, cancele ou conclua a transação.")
            return
        }
        when {
            // An open QR frame is closed and the cart shown again, without cancelling the sale.
            binding.frameQrCode.visibility == View.VISIBLE -> {
                qrCodeFragment.onDetach()
                binding.frameQrCode.visibility = View.GONE
                binding.cdcLlContainer.visibility = View.VISIBLE
            }

            vinculaFragment != null && supportFragmentManager.fragments.contains(
                vinculaFragment
            ) -> showToast("Não é Possível voltar")

            else -> {
                // The activity finishes only in cancelarVenda's callback, after the presenter has
                // cancelled the sale.
                if (presenter.checkPermiteCancelar()) {
                    habilitarCarregando()
                    presenter.cancelarVenda {
                        super.onBackPressed()
                    }
                } else showToast("Necessário concluir a venda.")

            }

        }
    }

    /**
     * The list must really be an ArrayList, since the cast does not copy it; the fragment is put
     * on the back stack so it can be popped later.
     */
    override fun transacionaQrCode(transacao: Transacao, operadoras: List<OperadoraQrCode>) {
        this@CarrinhoComprasActivity.runOnUiThread {
            qrCodeFragment = QrCodeFragment.newInstance(
                operadoras as ArrayList<OperadoraQrCode>,
                transacao,
                presenter.venda
            )
            binding.frameQrCode.visibility = View.VISIBLE
            binding.cdcLlContainer.visibility = View.GONE
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.frame_qr_code, qrCodeFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Passes the redemption type as "1" for product redemption and "0" otherwise; the result
     * returns under REQUEST_FLUXO_RESGATE_CASHBACK.
     */
    override fun fluxoCashBack(venda: Venda, resgateProduto: Boolean) {
        this@CarrinhoComprasActivity.runOnUiThread {
            Intent(this@CarrinhoComprasActivity, WebPostoAbasteceActivity::class.java).apply {
                putExtra("CLIENTE", venda.cliente as Serializable)
                putExtra("VENDA", venda as Parcelable)
                putExtra("REQUEST_CODE", Constantes.REQUEST_FLUXO_RESGATE_CASHBACK)
                putExtra("EXTRA_TIPO_RESGATE_WEB_ABASTECE", if (resgateProduto) "1" else "0")
                this@CarrinhoComprasActivity.runOnUiThread {
                    startActivityForResult(this, Constantes.REQUEST_FLUXO_RESGATE_CASHBACK)
                }
            }
        }
    }

    /**
     * Opens the barcode scanner under request code 27, which differs from the 26 used after a sale
     * in startActivityComprovante.
     */
    override fun fluxoRegasteCashBackMeuPosto() {
        this@CarrinhoComprasActivity.runOnUiThread {
            Intent(this@CarrinhoComprasActivity, BarCodeScannerActivity::class.java).let {
                startActivityForResult(it, 27)
            }
        }
    }

    /**
     * The operator gets the sale before the transaction is prepared, and the copy ties the
     * transaction to the sale by id.
     */
    override fun transacionaOperadora(venda: Venda, transacao: Transacao) {
        operadora.venda = venda
        transacaoBusiness.preparaTransacao(transacao.copy(idVenda = venda.id))
    }

    /**
     * A successful operator transaction is added to the sale with no extra follow-up.
     */
    override fun onTransacionouOperadora(transacao: Transacao) {
        presenter.adicionarTransacao(transacao) {
        }
    }

    override fun onFalhaTransacaoOperadora(transacao: Transacao) {
        showToast("Transação cancelada")
    }

    /**
     * On success or failure the QR frame is closed and the cart container shown again.
     */
    override fun retornoQrCodeTransacao(sucesso: Boolean, transacao: Transacao) {
        if (sucesso)
            presenter.adicionarTransacao(transacao) {
            }
        else showToast("Transação cancelada")

        qrCodeFragment.onDetach()
        binding.frameQrCode.visibility = View.GONE
        binding.cdcLlContainer.visibility = View.VISIBLE
    }

    /**
     * Cannot be cancelled, so the user must pick yes or no, and the callback always gets an
     * answer.
     */
    override fun showDialog(callback: (Boolean) -> Unit) {
        this@CarrinhoComprasActivity.runOnUiThread {
            UtilsDialog.criarConfirmacaoDialog(
                this,
                "ATENÇÃO",
                "Não foi possivel pontuar\nDeseja tentar novamente?",
                "Sim",
                "Não"
            ) {
                callback(it)
            }.apply {
                setCancelable(false)
                show()
            }
        }
    }

    /**
     * Restaurant sales get no menu, so items cannot be added or discounted there.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (presenter.venda.mesaRestaurante == null) {
            menuInflater.inflate(R.menu.menu_carrinho_compras, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * In the preset flow the discount item is hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (presenter.fluxoPreset)
            menu!!.findItem(R.id.mcc_adicionar_desconto).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mcc_item_adicionar -> {
                // Items can be added only before any payment or discount. The discount is rounded
                // up to whole units, so 0.01 becomes 1 and blocks, while 0.00 stays 0 and allows.
                if (presenter.venda.valorPago.compareTo(BigDecimal.ZERO) != 0 || presenter.carrinhoModel.vlDesconto.setScale(
                        0,
                        RoundingMode.CEILING
                    ) != BigDecimal.ZERO
                ) {
                    Toast.makeText(this, "Venda já iniciada.", LENGTH_LONG).show()
                } else {
                    // Sends the current products, kits and client to product selection; the result
                    // returns under request code 5, and EXTRA_FLUXO 25 is passed on only when the
                    // launching intent carried it.
                    Intent(this, FiltroProdutoActivity::class.java).apply {
                        putExtra("VALOR_ABASTECIMENTOS", BigDecimal.ZERO as Serializable)
                        putExtra("PRODUTOS", presenter.produtos as Serializable)
                        putExtra("vender_produtos", presenter.venderSomenteProdutos)
                        putExtra("CLIENTE", presenter.venda.cliente as Serializable)
                        putExtra("REQUEST_CODE", 5)
                        if (passIntent.getIntExtra("EXTRA_FLUXO", -1) == 25) {
                            putExtra("EXTRA_FLUXO", 25)
                        }
                        putParcelableArrayListExtra(
                            "PRODUTOS_VARIAVEIS",
                            presenter.kitsVariaveis as? ArrayList<Produto>
                        )
                        startActivityForResult(this, 5)
                    }
                }
            }
            R.id.mcc_adicionar_desconto -> {
                if(!PDVApplication.permiteDesconto)
                    Toast.makeText(this, "Não é permitido fornecer desconto.", LENGTH_LONG).show()
                else if (presenter.venda.valorPago.compareTo(BigDecimal.ZERO) != 0) {
                    Toast.makeText(this, "Venda já iniciada.", LENGTH_LONG).show()
                } else {
                    // The dialog caps the discount at the sale total and returns cents as a long,
                    // so 1050 becomes 10.50 via movePointLeft(2).
                    DialogConstrutor.criarDoubleInputDialog(
                        this,
                        "Informe o desconto:",
                        BigDecimal.ZERO,
                        presenter.venda.valorVenda,
                        { valueTextLong -> val value = BigDecimal.valueOf(valueTextLong).movePointLeft(2)
                            presenter.aplicarDesconto(value) },DecimalTextWatcher.Formatador.MONETARIO
                    ).show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new adapter on each call; the divider is added only once, so repeated refreshes do
     * not stack lines.
     */
    override fun exibirListaPagamentos(transacoes: List<Transacao>) {
        desabilitarCarregando()
        this.apply {
            binding.cdcRecTransacoes.layoutManager = LinearLayoutManager(this)
            binding.cdcRecTransacoes.adapter =
                PagamentoAdapter(this, transacoes, {}, {})
            if (binding.cdcRecTransacoes.itemDecorationCount == 0) {
                binding.cdcRecTransacoes.addItemDecoration(
                    DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
                )
            }
        }
    }

    /**
     * Shows the limit data as a dialog fragment with the model passed in its arguments.
     */
    override fun displayLimiteFragment(fragModel: LimiteFragModel) {
        val limiteFragment = LimiteFragment()
        val bundle = Bundle()
        bundle.putParcelable("fragModel", fragModel)
        limiteFragment.arguments = bundle
        limiteFragment.show(supportFragmentManager, "Limite_Fragment")
    }

    override fun aproveTransacao(transacao: Transacao) {
        presenter.adicionarTransacao(transacao) {
        }
    }

    override fun verificaFuncionarioAutorizado(onFuncionarioAutorizado: () -> Unit) {
        presenter.verficaFuncionarioAutorizado(onFuncionarioAutorizado)
    }

    /**
     * Puts the commission fragment on the back stack with the sale in its arguments and hides the
     * add and discount entries until popComissaoFragment.
     */
    override fun displayComissaoFragment() {
        val comissaoProdutoT = supportFragmentManager.beginTransaction()
        val fragment = VinculaComissaoFragment()
        vinculaFragment = fragment
        comissaoProdutoT.replace(R.id.comissao_produto_fragment, fragment)
        comissaoProdutoT.addToBackStack(null)
        val bundle = Bundle()
        bundle.putParcelable("VENDA", presenter.venda as Parcelable)
        fragment.arguments = bundle

        findViewById<View>(R.id.mcc_item_adicionar)?.visibility = View.INVISIBLE
        findViewById<View>(R.id.mcc_adicionar_desconto)?.visibility = View.INVISIBLE

        binding.comissaoProdutoFragment.visibility = View.VISIBLE
        comissaoProdutoT.commit()
    }

    /**
     * After the commission step, the fragment is popped and the receipt flow starts with pontuar
     * left at its default.
     */
    override fun popComissaoFragment() {
        supportFragmentManager.popBackStack()
        binding.comissaoProdutoFragment.visibility = View.GONE
        startActivityComprovante(presenter.venda)
    }

    /**
     * Asks for free text under the given title, starting empty.
     */
    override fun exibirTextDialog(titulo: String, callback: (String) -> Unit) {
        this@CarrinhoComprasActivity.runOnUiThread {
            DialogConstrutor.criarStringInputDialog(
                this,
                titulo, "", retorno = { str ->
                    callback(str)
                }).show()
        }
    }
    override fun retornoAbasteceAiDigitadoTransacao(
        sucesso: Boolean,
        transacao: Transacao,
        abasteceAiDigitado: AbasteceAiDto?
    ) {

        // The term must list a payment means named "ABASTECE AÍ DIGITADO", since first throws when
        // none matches; a null special-price percentage counts as zero.
        val percPrecoEspecialDinheiro = transacao.prazo.meiosDePagamentoIpiranga.first{ code -> code.nome == "ABASTECE AÍ DIGITADO"}.percPrecoEspec ?: BigDecimal.ZERO

        // On success the sale is marked as this payment kind; a zero amount skips adding a
        // transaction and goes straight to cash receipt.
        if(sucesso && abasteceAiDigitado != null){
            presenter.venda.flVendaAbasteceAi = true

            //Inibe transação quando valor digitado é zero
            if(transacao.valorTransacao.compareTo(BigDecimal.ZERO) != 0) {
            presenter.adicionarTransacao(transacao) {
                // A null remaining cash value counts as zero; if nothing is left to pay in cash,
                // the QR frame closes and the customer copy prints.
                if((abasteceAiDigitado.valorPago?.compareTo(BigDecimal.ZERO) ?: 0) == 0) {
                    qrCodeFragment.onDetach()
                    binding.frameQrCode.visibility = View.GONE
                    binding.cdcLlContainer.visibility = View.VISIBLE

                    imprimirComprovanteAbasteceAi(this, abasteceAiDigitado.viaCliente)

                }else{
                    initRecebimentoDinheiroAbasteceAi(abasteceAiDigitado, percPrecoEspecialDinheiro)
                }
                }
            }else{
                initRecebimentoDinheiroAbasteceAi(abasteceAiDigitado, percPrecoEspecialDinheiro)
            }

        }else{
            showToast("Transação cancelada")
            qrCodeFragment.onDetach()
                binding.frameQrCode.visibility = View.GONE
                binding.cdcLlContainer.visibility = View.VISIBLE
        }
    }

   /**
    * Adds the cash-receipt fragment under the "PagamentoDinheiroStack" name, which onBackPressed
    * checks to block leaving until receipt is confirmed.
    */
   fun initRecebimentoDinheiroAbasteceAi(abasteceAiDigitado: AbasteceAiDto, percentualPrecoEspecialDinheiro: BigDecimal){
       binding.cdcLlContainer.visibility = View.GONE
       supportFragmentManager
           .beginTransaction()
           .apply {
               pagamentoDinheiroAbasteceAiFragment =
                   PagamentoDinheiroAbasteceAiFragment(abasteceAiDigitado, percentualPrecoEspecialDinheiro).also {
                       add(R.id.frame_qr_code, it)
                           .addToBackStack("PagamentoDinheiroStack")
                           .commit()
                   }
           }
   }
    /**
     * The customer copy is printed first; a cash payment is posted only when automatic posting is
     * enabled.
     */
    override fun onRecebimentoConfirmado(valorPago: BigDecimal, percentualPrecoEspecial: BigDecimal, abasteceAiDto:AbasteceAiDto, tempoExpirado: Boolean) {
        imprimirComprovanteAbasteceAi(this, abasteceAiDto.viaCliente)

        if(PDVApplication.permiteLancamentoAutomaticoAbasteceAi) {
            // The cash term uses the received value for both amounts, and special pricing is set
            // only for a non-zero percentage, e.g. 0 leaves the term as is.
            val prazo = montarPrazo("DINHEIRO", valorPago, valorPago, Cliente())

            if(percentualPrecoEspecial.compareTo(BigDecimal.ZERO) != 0){
                prazo?.possuiPrecoEspecial = true
                prazo?.percentualPrecoEspec = percentualPrecoEspecial
            }

            presenter.realizarPagamento(prazo!!, prazo.valor)
        }
        // Closing the QR frame and clearing the fragment reference returns the screen to the cart.
        qrCodeFragment.onDetach()
        binding.frameQrCode.visibility = View.GONE
        binding.cdcLlContainer.visibility = View.VISIBLE

        pagamentoDinheiroAbasteceAiFragment = null
    }

    override fun retornoAbasteceAiQrCodeTransacao(
        sucesso: Boolean,
        transacao: Transacao,
        abasteceAiDto: AbasteceAiDto?
    ) {
        // The presenter decides how to handle the QR result; the closure it gets closes the QR
        // frame when it is done.
        presenter.tratarRetornoAbasteceAiQrCode(sucesso, transacao, abasteceAiDto){
            qrCodeFragment.onDetach()
            binding.frameQrCode.visibility = View.GONE
            binding.cdcLlContainer.visibility = View.VISIBLE
        }
    }


    /**
     * Reads the activity's current intent on each access.
     */
    private val passIntent: Intent
        get() = intent

    /**
     * bloqueiaResgate is true when any payment term has special pricing and the setting does not
     * allow it with special pricing; the result returns under REQUEST_CRM_BONUS.
     */
    fun startCrmBonus(isSwipe: Boolean = false) {
        val fCdcBonus = Intent(this@CarrinhoComprasActivity, CRMBonusActivity::class.java).apply {
            putExtra("venda", presenter.venda as Parcelable)
            putExtra(
                "bloqueiaResgate",
                presenter.carrinhoModel.prazosPagamento.filter { prazo -> prazo.possuiPrecoEspecial }.size > 0 && !PDVApplication.permiteUtilizarCrmComPrecoEspecial
            )
            putExtra("isSwipe", isSwipe)
        }
        this@CarrinhoComprasActivity.runOnUiThread {
            startActivityForResult(fCdcBonus, Constantes.REQUEST_CRM_BONUS)
        }
    }


}
