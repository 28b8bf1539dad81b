/*
 * Presenter for the shopping-cart screen. It builds a Venda from the launching Intent (fuel items,
 * products, a restored cart, a restaurant table or a redemption), opens a server-side cart through
 * CarrinhoComprasDataSource and then records payments against that cart. Payment choices go
 * through realizarPagamento, which either saves a Transacao directly or hands off to the activity
 * for card, QR or code-entry steps, and the results come back through tratarResult. Each saved
 * transaction returns an updated cart, and tratarAlteracaoCarrinho uses it to refresh the screen,
 * start the receipt once status is "C", or drive the preset-fueling loop. The venda,
 * carrinhoModel, abastecimentos and boolean flags are shared mutable state that asynchronous
 * callbacks read and replace, so the order in which callbacks finish matters.
 */
package com.cylenor.qualitypdv.carrinhocompras

import android.app.Activity
import android.content.Intent
import com.cylenor.qualitypdv.global.Constantes
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.LimiteFragModel
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaBonusDto
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaCampanhaDTO
import com.cylenor.qualitypdv.model.dto.CRMBonusInicioDTO
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.preset.PresetController
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.CPFUtil
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.UtilsDialog
import java.math.BigDecimal

/**
 * Holds the view as the concrete CarrinhoComprasActivity, which lets it read the activity's intent
 * and applicationContext directly.
 */
class CarrinhoComprasPresenter(val view: CarrinhoComprasActivity) : CarrinhoComprasContract.Presenter {

    /**
     * The sale being built. It starts empty with the register code. It is replaced wholesale when
     * a cart is restored and when descontoPostoAki, voucherPromoflex or resgatarProdutoPromoflex
     * succeed, so nothing should keep a reference to an older instance.
     */
    override var venda: Venda = Venda(cdRegistro = PDVApplication.codRegistro)
    /**
     * Local copy of the server cart. initCarrinho copies its cdVenda into venda.id, and its
     * prazosPagamento feed the payment options shown on screen.
     */
    override var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()
    override var produtos: ArrayList<Produto> = ArrayList()

    /**
     * Fuel items from the ITENS extra. When this list is not empty, carregarVenda takes the fuel
     * path. The preset methods edit or append entries here before atualizarAbastecimento rebuilds
     * venda.itens from it.
     */
    private var abastecimentos: MutableList<Item> = ArrayList()
    override var kitsVariaveis: List<Produto> = ArrayList()

    /**
     * True for products-only sales. The redemption and restaurant paths set it, and the default
     * path reads it from "vender_produtos".
     */
    override var venderSomenteProdutos = false
    /**
     * When true, initCarrinho pays at once through pagarSwipe. While CRM bonus is on, a settled
     * cart also skips onCarrinhoQuitado, and the receipt is left to the CRM bonus branch of
     * tratarResult.
     */
    private var isSwipe = false
    /**
     * True while a preset fueling is in progress. tratarAlteracaoCarrinho and adicionarTransacao
     * branch on it, and the preset methods clear it once the fueling is settled or abandoned.
     */
    override var fluxoPreset = false
    private var resgateProdutoAbastece = false

    var crmBonusInicioDto: CRMBonusInicioDTO? = null
    var crmBonusConsultaCampanha: CRMBonusConsultaCampanhaDTO? = null
    var crmBonusConsultaBonus: CRMBonusConsultaBonusDto? = null

    /**
     * Selects the prazo in pagarSwipe. The default 0 falls through to getPrazoDebito.
     */
    private var formaPagtoSwipe: Int = 0

    /**
     * Keeps tratarLoopPreset from stacking dialogs: repeated status-2 polls open only one retry
     * dialog at a time.
     */
    private var dialogOpen: Boolean = false

    /**
     * Its codPreset and presetRetorno are the state shared between fluxoPreset,
     * vincularPresetAbastecimento, verificarPagamentoPreset and completarAbastecimentoPreset.
     */
    internal val presetController = PresetController(view.applicationContext)

    /**
     * Picks one of four start-up paths from Intent flags, checked in this order: redemption,
     * restore, restaurant, then the default fuel or product sale. Only the first flag that is true
     * is used.
     */
    override fun loadDataFromIntent(intent: Intent) {

        val fluxoPostoAki = intent.getBooleanExtra("FLUXO_RESGATAR_PRODUTO_POSTO_AKI", false)

        if (fluxoPostoAki) {

            venderSomenteProdutos = true
            venda.autVendaPostoAki = intent.getStringExtra("chaveAutenticacao")
            venda.cliente = (intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()

            // checkNotNull makes the product list mandatory here. A missing extra throws
            // IllegalStateException before carregarVenda runs.
            produtos = checkNotNull(intent.getParcelableArrayListExtra("RESGATE_PRODUTOS_POSTO_AKI"))

            // Every product gets the same TOTAL_PAGAR value as its price. For example, two
            // products with TOTAL_PAGAR 15.00 both get preco 15.00.
            for (prod in produtos) prod.preco = intent.getSerializableExtra("TOTAL_PAGAR") as BigDecimal

            venda.identificacaoFidelidadePostoAki = "RESGATE"
            venda.utilizouDescontoOuResgatePostoAki = true

            carregarVenda()

        } else if (intent.getBooleanExtra("FLUXO_RESTAURAR_VENDA", false)) {

            // The restore path takes the cart and sale as they were and only refreshes the screen.
            // It calls neither carregarVenda nor initCarrinho, so no new server cart is opened.
            carrinhoModel = checkNotNull(intent.getParcelableExtra("SHOPPING_CART"))
            venda = checkNotNull(intent.getParcelableExtra("VENDA"))

            view.atualizarActivity(venda, carrinhoModel.prazosPagamento)

        } else if (intent.getBooleanExtra("FLUXO_RESTAURANTE", false)) {
            venda.mesaRestaurante = intent.getParcelableExtra<Mesa>("MESA")!!
            venda.cliente = (intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
            // The table's items arrive asynchronously. The sale is loaded only on success with a
            // non-null list; otherwise nothing further happens.
            CarrinhoComprasDataSource.getItensMesaRestaurante(venda) { sucesso, pedidos ->
                if (sucesso && pedidos != null) {
                    produtos = pedidos
                    venderSomenteProdutos = true
                    carregarVenda()
                }
            }
        } else {
            venderSomenteProdutos = intent.getBooleanExtra("vender_produtos", false)
            venda.cliente = (intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
            isSwipe = intent.getBooleanExtra("IS_SWIPE", false)
            // fluxoPreset is true only when EXTRA_FLUXO equals 24. Any other value, including the
            // default 0, leaves it false.
            fluxoPreset = intent.getIntExtra("EXTRA_FLUXO", 0) == 24
            formaPagtoSwipe = intent.getIntExtra("FORMA_PGTO_SWIPE", 0)

            // The flag decides which list is mandatory: PRODUTOS when selling products, ITENS
            // otherwise. The other list stays empty, and carregarVenda later tests exactly that.
            if (venderSomenteProdutos) {
                produtos = checkNotNull(intent.getParcelableArrayListExtra("PRODUTOS"))
                kitsVariaveis = intent.getParcelableArrayListExtra("PRODUTOS_VARIAVEIS") ?: ArrayList()
            } else {
                abastecimentos = checkNotNull(intent.getParcelableArrayListExtra("ITENS"))
            }

            carregarVenda()

        }
    }

    /**
     * Routes activity results. The checks run in a fixed order and each matching branch returns,
     * so an earlier match wins. For example, requestCode 26 with resultCode 16 goes straight to
     * the receipt, while 26 with any other result code goes to tratarPontuacaoMeuPosto.
     */
    override fun tratarResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == 16 && requestCode == 26) {
            view.startActivityComprovante(venda, false)
            return
        }

        if (requestCode == Constantes.REQUEST_FLUXO_RESGATE_CASHBACK) {
            tratarFluxoResgateCashback(data, resultCode)
            return;
        }

        if (requestCode == Constantes.REQUEST_FLUXO_PREMMIA_GETNET) {
            tratarFluxoPremmiaGetNet(data)
            return;
        }

        // Any client that comes back is applied first. The returned lists then replace the current
        // products and kits through adicionarProdutos, and a missing list becomes empty.
        if (requestCode == 5) {
            if (data?.hasExtra("CLIENTE") == true) {
                val clienteSerializable: Cliente? = data.getSerializableExtra("CLIENTE") as? Cliente
                val cliente = clienteSerializable ?: Cliente()
                atualizarCliente(cliente)
            }
            val produtos = data?.getParcelableArrayListExtra<Produto>("PRODUTOS") ?: ArrayList()
            val kitsVariaveis = data?.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS") ?: ArrayList()
            adicionarProdutos(produtos, kitsVariaveis)
            return
        } else if (data?.getIntExtra("REQUEST_CLIENTE_ID", 0) == Constantes.REQUEST_CLIENTE_ID) {
            val clienteSerializable: Cliente? = data.getSerializableExtra("CLIENTE") as? Cliente
            val cliente = clienteSerializable ?: Cliente()
            atualizarCliente(cliente)
            return
        }

        // Missing data or a missing SCAN_RESULT gives an empty string. Request 26 still goes ahead
        // with it, while 27 requires a non-empty scan.
        val scanContent: String = data?.getStringExtra("SCAN_RESULT") ?: ""

        if (requestCode == 26) {
            tratarPontuacaoMeuPosto(scanContent)
            return
        }
        if (requestCode == 27 && scanContent.isNotEmpty()) {
            tratarResgateCashBackMeuPosto(scanContent)
            return
        }

        // Handles the remaining request codes. Any code not listed here, and 27 with an empty
        // scan, lands in the else branch, which only clears the loading state.
        when (requestCode) {
            2 -> {
                view.finalizarActivity()
                return
            }
            Constantes.CADASTRO_ADMINISTRADORA -> {
                val transacao: Transacao = data?.getParcelableExtra("TRANSACAO") ?: Transacao()
                adicionarTransacao(transacao) {}
                return
            }
            10001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val transacao = data?.extras?.get("TRANSACAO") as Transacao
                    view.showToast(transacao.retornoOperadora)
                    view.desabilitarCarregando()
                }
                return
            }
            Constantes.REQUEST_CRM_BONUS -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The amount arrives as a string, and a missing value becomes "0". Only a
                    // positive bonus creates a transaction: "12.50" leads to
                    // efetivarResgateCRMBonus(12.50), while "0" records nothing.
                    val bonus = BigDecimal(data?.extras?.getString("valorResgatado") ?: "0")
                    venda.cliente.celular = data?.extras?.getString("numeroCelular")

                    if (bonus > BigDecimal.ZERO) {
                        efetivarResgateCRMBonus(bonus)
                    }
                }
                view.desabilitarCarregando()
                // In swipe mode, tratarAlteracaoCarrinho skipped the receipt while CRM bonus was
                // on, so the receipt is started here instead.
                if (isSwipe) view.startActivityComprovante(venda, false)
                return
            }
            else -> {
                view.desabilitarCarregando()
                return
            }
        }
    }

    /**
     * A null PRAZO_WEB_ABSATECE means no prazo came back. Result code 281 additionally asks the
     * server to reverse the cashback for this sale id, and any non-empty reply is shown.
     */
    private fun tratarFluxoResgateCashback(data: Intent?, resultCode: Int) {
        val prazo = data?.getParcelableExtra<Prazo>("PRAZO_WEB_ABSATECE")
        if (prazo == null) {
            view.showToast("Resgate cancelado")
            if (resultCode == 281) {
                Repository.estornarCashback(venda.id.toInt(), { s: String? -> if (s != null && s.isNotEmpty()) view.showToast(s) },
                        { apiError : ApiError -> view.showToast(apiError.message) })
            }
        } else {
            // Type "0" pays the returned prazo for its own value. Any other type adds the returned
            // products to the cart instead.
            if (data.getStringExtra("EXTRA_TIPO_RESGATE_WEB_ABASTECE") == "0") {
                realizarPagamento(prazo, prazo.valor)
            } else {
                val produtos = data.getParcelableArrayListExtra<Produto>("PRODUTOS")
                adicionarProdutos(produtos ?: ArrayList(), ArrayList())
            }
        }
    }

    /**
     * A missing RESULT gives -1. The toast appears for every code except -1, 4, 55 and 15 through
     * 18; for example, "3" shows it and "16" does not. The code is always logged and the receipt
     * is always started.
     */
    private fun tratarFluxoPremmiaGetNet(data: Intent?) {
        val resultPremmia = data?.getStringExtra("RESULT")
        val  codResponse = resultPremmia?.toInt() ?: -1
        if (codResponse != 4 && codResponse != -1 && codResponse != 55 && (codResponse < 15 || codResponse > 18)) {
            view.showToast("PREMMIA: " + data?.getStringExtra("MESSAGE"))
        }
        Logger.writeLog("PREMMIA: $codResponse - ${data?.getStringExtra("MESSAGE")}")
        view.startActivityComprovante(venda, false)
    }

    /**
     * Replaces the product and kit lists and folds them into venda through carregarProdutos. It
     * then pushes the new total to the server cart and refreshes the screen with the returned
     * payment options, or shows the server error or a default message.
     */
    private fun adicionarProdutos(produtos: ArrayList<Produto>, kitsVariaveis: ArrayList<Produto>) {
        this.produtos = produtos
        this.kitsVariaveis = kitsVariaveis

        this.carregarProdutos {
            // valorTotal is copied after carregarProdutos so the server receives a total that
            // includes the newly added items.
            carrinhoModel.valorTotal = venda.valorVenda

            CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, fluxoPreset) { carrinhoAtualizado, success, responseError ->
                if (success) {
                    carrinhoModel = carrinhoAtualizado
                    view.atualizarActivity(venda, carrinhoModel.prazosPagamento)
                } else {
                    view.showToast(if (responseError.isEmpty()) "Erro ao atualizar carrinho" else responseError)
                }
            }
        }
    }

    /**
     * Fuel items are converted synchronously, so initCarrinho runs at once. The product path may
     * need a server round trip to split input costs, so initCarrinho is passed to it as a
     * callback.
     */
    private fun carregarVenda() {
        if (abastecimentos.isNotEmpty()) {
            carregarAbastecimento()
            initCarrinho()
        } else
            carregarProdutos { initCarrinho() }
    }

    /**
     * Opens the server cart for the current venda. On success, venda.id is taken from the cart's
     * cdVenda, and every later call that sends venda.id relies on it. On failure the message is
     * shown and the activity closes.
     */
    internal fun initCarrinho() {
        view.habilitarCarregando()

        // flRps is true only when EXTRA_FLUXO equals 25. A missing extra gives -1 and therefore
        // false.
        venda.flRps = view.intent.getIntExtra("EXTRA_FLUXO", -1) == 25

        CarrinhoComprasDataSource.iniciarCarrinhoCompras(fluxoPreset, venda, {
            carrinhoModel = it
            venda.id = carrinhoModel.cdVenda
            // Swipe mode pays immediately with the preselected method instead of showing the cart.
            // CRM bonus starts in both modes when enabled, with true passed only in swipe mode.
            if (isSwipe) {
                pagarSwipe()
                if (PDVApplication.utilizaCRMBonus)
                    view.startCrmBonus(true)
            } else {
                view.atualizarActivity(venda, carrinhoModel.prazosPagamento)
                if (PDVApplication.utilizaCRMBonus)
                    view.startCrmBonus()
            }
            view.desabilitarCarregando()
        }, {
            view.desabilitarCarregando()
            view.showToast(it)
            view.finalizarActivity()
        })
    }

    /**
     * Maps formaPagtoSwipe to a prazo: 1 to getPrazoDinheiro, 2 to getPrazoCredito, 4 to
     * getPrazoVoucher, and anything else, such as 0 or 3, to getPrazoDebito. The amount is the
     * prazo's own value when it has a special price, otherwise the full sale value.
     */
    private fun pagarSwipe() {
        val prazoSwipe = when (formaPagtoSwipe) {
            1 -> carrinhoModel.getPrazoDinheiro()
            2 -> carrinhoModel.getPrazoCredito()
            4 -> carrinhoModel.getPrazoVoucher()
            else -> carrinhoModel.getPrazoDebito()
        }
        val valorPagar = if (prazoSwipe.possuiPrecoEspecial) prazoSwipe.valor else venda.valorVenda
        realizarPagamento(prazoSwipe, valorPagar)
    }

    /**
     * Rebuilds venda.itens as the fuel items followed by the current entries flagged isProduto, so
     * earlier fuel lines with that flag false are replaced rather than added again. Each fuel copy
     * gets produtoExternoId from its list position starting at 1, so two items get 1 and 2.
     * valorVenda is the sum of the fuel items alone: 50.00 and 30.00 give 80.00.
     */
    private fun carregarAbastecimento() {
        val itensAbastecimento = abastecimentos.map { it.copy(produtoExternoId = abastecimentos.indexOf(it) + 1L) }
        venda.itens = itensAbastecimento + venda.itens.filter { it.isProduto }
        var valorVenda = BigDecimal("0.00")
        for (item in abastecimentos) valorVenda = valorVenda.add(item.valorItem)
        venda.valorVenda = valorVenda
    }

    /**
     * Converts products in two groups. Products that do not both have inputs and highlight them
     * become items directly, since the filter reduces to !(temInsumos() && destacaInsumos()).
     * Non-variable products that do both, plus every variable kit, go to ratearValorInsumos, and
     * the inputs it returns are added as items. callback runs only after both groups are in venda.
     * On a server error it is never called; the loading state is cleared and the error is shown.
     */
    private fun carregarProdutos(callback: () -> Unit) {
        venda = Item.convertProdToItemAddVenda(venda, produtos.filter { !(it.temInsumos() && (!it.temInsumos() || it.destacaInsumos())) }.asSequence())

        val produtosDestacaInsumos = produtos.filter { it.destacaInsumos() && !it.isVariavel() && it.temInsumos() } + kitsVariaveis
        if (produtosDestacaInsumos.isNotEmpty()) {
            Repository.ratearValorInsumos(produtosDestacaInsumos, {
                venda = Item.convertInsumosToAddVenda(venda, it!!.asSequence())
                callback()
            }, { apiError: ApiError ->
                view.desabilitarCarregando()
                view.showToast(apiError.message)
            })
        } else {
            callback()
        }
    }

    /**
     * Dispatches on prazo.nome. Card names go to the operator, first asking for an installment
     * count when installments are requested and permiteParcelar allows them. Code-based methods
     * open a text dialog. Any name not listed is saved directly through adicionarTransacao.
     */
    override fun realizarPagamento(prazo: Prazo, valorPago: BigDecimal, necessitaParcelas: Boolean) {
        when (prazo.nome) {
            "TEF DEBITO", "TEF CREDITO", "VOUCHER", "CREDITO", "DEBITO" -> {
                if (necessitaParcelas && PDVApplication.permiteParcelar()) {
                    view.showInputNumberDialog { parcelas: Int -> pagarCartao(Transacao.montaTransacao(prazo, valorPago, carrinhoModel, parcelas))}
                } else {
                    pagarCartao(Transacao.montaTransacao(prazo, valorPago, carrinhoModel))
                }
            }
            "MEUPOSTO CASHBACK" -> view.fluxoRegasteCashBackMeuPosto()
            "IPIRANGA" -> {
                // A chain of guards, each ending with a dialog. Only one such transaction is
                // allowed per sale. Products are allowed only when abasteceAiVendeProduto is set.
                // PDVApplication.cpfFunciorio must pass CPFUtil.isValid. Only one product code is
                // allowed unless multi-product sales are permitted. The QR step then starts only
                // when nothing has been paid yet; otherwise the branch ends without feedback.
                if (venda.flVendaAbasteceAi) {
                    view.showDialog("Info", "Esta venda já possui uma transação com Abastece Aí") {

                    }
                    return
                }

                val listaItens = venda.itens.filter { it.isProduto }

                if (listaItens.isNotEmpty() && !PDVApplication.abasteceAiVendeProduto) {
                    view.showDialog("Info", "Não é possível realizar venda de produto com os meios de pagamento Ipiranga") {
                    }
                    return
                }

                if (!CPFUtil.isValid(PDVApplication.cpfFunciorio)) {
                    view.showDialog("Info", "CPF do Vip inválido") {
                    }
                    return
                }

                // Groups all items by cdProduto, fuel and products alike, so two different fuels,
                // or one fuel plus one product, give a size of 2.
                val agrupadoPorProduto = venda.itens.groupBy { item -> item.cdProduto }
                if (agrupadoPorProduto.size > 1 && PDVApplication.abasteceAiBloqueiaVendaMultiProdutos) {
                    view.showDialog("Info", "Não é possível pagar combustíveis diferentes na mesma compra com os meios de pagamento Ipiranga") {
                    }
                    return
                }
                // compareTo makes 0.00 and 0 both count as zero, which BigDecimal equals would not
                // do because it also compares scale.
                if (carrinhoModel.valorPago.compareTo(BigDecimal.ZERO) == 0) {
                    pagarQrCode(Transacao.montaTransacao(prazo, valorPago, carrinhoModel), prazo)
                }
            }
            "QR CODE" -> pagarQrCode(Transacao.montaTransacao(prazo, valorPago, carrinhoModel), prazo)

            "POSTO AKI" -> view.exibirTextDialog("Informe o código PostoAki") { txt: String ->
                if (txt.isNotEmpty()) {
                    // Empty input is ignored, and the code is uppercased before it is sent for
                    // validation.
                    descontoPostoAki(txt.uppercase())
                }
            }

            "CASHBACK" -> {
                // Only this one idPrazo opens the cashback screen. Every other CASHBACK prazo is
                // saved directly as a transaction.
                if (prazo.idPrazo == "4657983") {
                    fluxoCashback()
                } else {
                    adicionarTransacao(Transacao.montaTransacao(prazo, valorPago, carrinhoModel)) {}
                }
            }

            "TEF FROTA" -> pagarCartao(Transacao.montaTransacao(prazo, valorPago, carrinhoModel))

            "PROMOFLEX" -> view.exibirTextDialog("Informe o código gerado no aplicativo PromoFlex") { txt ->
                if (txt.isNotEmpty()) {
                    voucherPromoflex(txt.uppercase())
                }
            }

            else -> adicionarTransacao(Transacao.montaTransacao(prazo, valorPago, carrinhoModel)) {}
        }
    }

    private fun fluxoCashback() {
        view.fluxoCashBack(venda, resgateProdutoAbastece)
    }

    /**
     * The operator list sent to the QR screen depends on the prazo: operadoraQrCode for "QR CODE",
     * meiosDePagamentoIpiranga for any other name.
     */
    private fun pagarQrCode(transacao: Transacao, prazo: Prazo) {
        val operadora = if (prazo.nome == "QR CODE") {
            prazo.operadoraQrCode
        } else {
            prazo.meiosDePagamentoIpiranga
        }
        view.transacionaQrCode(transacao, operadora)
    }

    private fun pagarCartao(transacao: Transacao) {
        view.transacionaOperadora(venda, transacao)
    }

    override fun cancelarVenda(callback: () -> Unit)  {
        CarrinhoComprasDataSource.cancelarVenda(venda, callback)
    }

    /**
     * Cancelling is allowed only while the sale has no transaction. adicionarTransacao adds the
     * transaction before the server answers, so a save in progress already blocks cancelling.
     */
    override fun checkPermiteCancelar() : Boolean {
        return venda.transacoes.size == 0
    }

    /**
     * The transaction is added to venda before the save so it travels with the sale, and every
     * error path removes it again in handleAdicionarTransacaoError. callback runs after either
     * outcome, which callers use to close their fragments.
     */
    override fun adicionarTransacao(transacao: Transacao, callback: () -> Unit) {
        venda.transacoes.add(transacao)
        view.habilitarCarregando()
        CarrinhoComprasDataSource.salvarTransacao(carrinhoModel, transacao, venda, fluxoPreset, null,
                {
                    // In the preset flow the loading state stays on, because
                    // tratarAlteracaoCarrinho goes on into preset steps that handle it themselves.
                    if (!fluxoPreset) view.desabilitarCarregando()
                    tratarAlteracaoCarrinho(it)
                    callback()
                },
                { apiError ->
                    handleAdicionarTransacaoError(apiError, transacao, venda)
                    callback()
                }, transacao.funcionarioAutorizou)
    }

    /**
     * Every error removes the transaction from the sale. The message then picks the follow-up:
     * ADMINISTRADORA_NAO_ENCONTRADA opens startAdmnistradoraActivity with the same transaction,
     * LIMITE_INSUFICIENTE shows the limit fragment, and any other message becomes a toast.
     */
    private fun handleAdicionarTransacaoError(apiError: ApiError, transacao: Transacao, venda: Venda) {
        when (apiError.message) {
            "ADMINISTRADORA_NAO_ENCONTRADA" -> {
                venda.transacoes.remove(transacao)
                view.startAdmnistradoraActivity(transacao)
            }
            "LIMITE_INSUFICIENTE" -> {
                venda.transacoes.remove(transacao)
                view.displayLimiteFragment(buildLimitFragModel(venda, transacao, venda.cliente))
            }
            else -> {
                venda.transacoes.remove(transacao)
                view.showToast(apiError.message)
            }
        }
        view.desabilitarCarregando()
    }

    /**
     * Three outcomes of a saved transaction. Status "C" outside the preset flow finishes the sale,
     * except in swipe mode with CRM bonus, which is left to tratarResult. Status "C" in the preset
     * flow takes the whole cart and starts fueling. Anything else copies only the paid value,
     * payment options and discount. For example, status "C" with isSwipe true, CRM bonus on and
     * fluxoPreset false falls into the third branch and only refreshes the screen.
     */
    private fun tratarAlteracaoCarrinho(carrinhoAtualizado: CarrinhoDeComprasModel) {
        if (carrinhoAtualizado.status == "C" && !fluxoPreset && (!isSwipe || !PDVApplication.utilizaCRMBonus)) {
            onCarrinhoQuitado(carrinhoAtualizado)
        } else if (carrinhoAtualizado.status == "C" && fluxoPreset) {
            carrinhoModel = carrinhoAtualizado
            fluxoPreset(carrinhoAtualizado.codPreset)
        } else {
            carrinhoModel.valorPago = carrinhoAtualizado.valorPago
            carrinhoModel.prazosPagamento = carrinhoAtualizado.prazosPagamento
            venda.valorPago = carrinhoAtualizado.valorPago
            venda.vlDesconto = carrinhoAtualizado.vlDesconto
            view.atualizarActivity(venda, carrinhoModel.prazosPagamento)
        }
    }

    /**
     * A non-zero code starts polling the pump through presetController, and each status goes to
     * tratarLoopPreset. A zero code offers a retry that fetches the preset again and re-enters
     * with the controller's codPreset. Declining clears the preset flag and finalizes the cart as
     * it is.
     */
    internal fun fluxoPreset(codPreset: Int) {
        if (codPreset != 0) {
            view.habilitarCarregando()
            presetController.codPreset = codPreset
            presetController.presetVerificarAbastec({ tratarLoopPreset(it) }) { msg: String -> view.showToast(msg) }
        } else {
            showDialog("Ocorreu um erro, deseja tentar novamente?", false,
                    {
                        presetController.getPreset(codPreset,
                                { fluxoPreset(presetController.codPreset) },
                                { msg: String -> view.showToast(msg) })
                    },
                    {
                        fluxoPreset = false
                        finalizarCarrinhoPreset()
                    })
        }
    }

    /**
     * Handles one polled status. Status 0 links the fueling to the sale. Status 1 keeps the
     * loading state on. Status 2 stops the preset and offers a retry that resumes it and polls
     * again. Other values are ignored. The status-2 dialog opens only while fluxoPreset is true
     * and no such dialog is already open.
     */
    internal fun tratarLoopPreset(statusPreset: Pair<Int, String>) {
        when (statusPreset.first) {
            0 -> {
                view.showToast(statusPreset.second)
                vincularPresetAbastecimento()
            }
            1 -> {
                view.habilitarCarregando()
                view.showToast(statusPreset.second)
            }
            2 -> {
                view.habilitarCarregando()
                view.showToast(statusPreset.second)
                if (fluxoPreset && !dialogOpen) {
                    presetController.finalizarPreset()
                    dialogOpen = true
                    showDialog("Ocorreu um erro, deseja tentar novamente?", false,
                            {
                                dialogOpen = false
                                presetController.resumePreset()
                                presetController.presetVerificarAbastec({ status -> tratarLoopPreset(status) }) { erro: String -> view.showToast(erro) }
                            },
                            {
                                dialogOpen = false
                                fluxoPreset = false
                                finalizarCarrinhoPreset()
                            })
                }
            }
        }
    }

    /**
     * Looks the fueling up on the server, writes its code, volume and total into the first fuel
     * item whose cdAbastecimento is 0, then updates the server cart. first throws
     * NoSuchElementException when no such item exists. A null fueling ends the call without
     * invoking either callback.
     */
    private fun vincularAbastecimento(codAbastecimento: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        Repository.getAbastecimento(codAbastecimento, {
            if (it != null) {
                val item = abastecimentos.first { i -> i.cdAbastecimento == 0L }
                item.cdAbastecimento = codAbastecimento.toLong()
                item.quantidade = it.volume
                item.valorItem = it.total

                atualizarAbastecimento(onSuccess, onError)

            }
        }, {
            // A lookup error shows its own retry dialog instead of calling onError.
            showDialog("Ocorreu um erro ao atualizar o abastecimento, gostaria de tentar novamente?", false,
                    {
                        vincularPresetAbastecimento()
                    },
                    {
                        finalizarCarrinhoPreset()
                    })
        })
    }

    /**
     * A missing codAbastecimento is sent as 0. On success the preset is closed before checking
     * whether the requested amount was reached. On failure the user may retry the link or finalize
     * the cart.
     */
    internal fun vincularPresetAbastecimento() {
        vincularAbastecimento(presetController.presetRetorno.codAbastecimento ?: 0,
                {
                    presetController.finalizarPreset()
                    verificarPagamentoPreset()
                },
                {
                    showDialog("Ocorreu um erro ao atualizar o abastecimento, gostaria de tentar novamente?", false,
                            {
                                vincularPresetAbastecimento()
                            },
                            {
                                finalizarCarrinhoPreset()
                            })
                })
    }

    /**
     * Outside the preset flow this only finalizes the cart. A positive check ends the preset and
     * reloads the sale through carregarVenda, which opens the cart again because fuel items exist.
     * An incomplete fueling either asks the user (when permiteCartaoValorMaior is set) whether to
     * fuel again or book the remainder as a new item, or goes straight to
     * completarAbastecimentoPreset.
     */
    internal fun verificarPagamentoPreset() {
        if (fluxoPreset) {
            presetController.verificarPagamento({
                if (it) {
                    fluxoPreset = false
                    atualizarAbastecimento({ carregarVenda() },
                            {
                                finalizarCarrinhoPreset()
                            })
                } else {
                    if (PDVApplication.permiteCartaoValorMaior) {
                        showDialog("O valor abastecido foi menor do que o solicitado, gostaria de fazer outro abastecimento para completar?", false,
                                {
                                    view.showToast("Finalize o abastecimento utilizando o pistola")
                                    presetController.pausarPreset()
                                    fluxoPreset(carrinhoModel.codPreset)
                                },
                                {
                                    completarAbastecimentoPreset()
                                })
                    } else {
                        view.showToast("O abastecimento foi incompleto, iniciando outro abastecimento para completar o restante")
                        completarAbastecimentoPreset()
                    }
                }
            }) {
                view.showToast(it)
                showDialog("Ocorreu um erro na verificação do abastecimento, gostaria de tentar novamente?", false,
                        {
                            verificarPagamentoPreset()
                        },
                        {
                            finalizarCarrinhoPreset()
                        })
            }
        } else finalizarCarrinhoPreset()
    }

    /**
     * Splits an incomplete preset. The first fuel item keeps the amount actually pumped, and a new
     * item for the same product, with isProduto false, takes the remainder. For example, a 100.00
     * preset with 80.00 pumped gives items of 80.00 and 20.00, so the sale still totals 100.00
     * after carregarAbastecimento. The unit price is the preset's special price when set,
     * otherwise the first item's price.
     */
    internal fun completarAbastecimentoPreset() {
        val preset = presetController.presetRetorno

        val item = Item(
                cdProduto = abastecimentos.first().cdProduto,
                nome = abastecimentos.first().nome,
                valorItem = preset.valor.subtract(preset.valorRealizado),
                valorUnitario = preset.precoEspecial ?: abastecimentos.first().valorUnitario,
                cdBico = preset.cdBico,
                isProduto = false
        )

        abastecimentos.first().valorItem = preset.valorRealizado
        abastecimentos.add(item)
        atualizarAbastecimento({
            presetController.completarPreset(item, venda, CompletarAbastecimentoPresetCallback(this))
        },
                {
                    // On failure the new item is removed again. Declining the retry cancels the
                    // sale before finalizing the cart.
                    abastecimentos.remove(item)
                    showDialog("Ocorreu um erro durante a verificação do abastecimento, gostaria de tentar novamente?", false,
                            {
                                verificarPagamentoPreset()
                            },
                            {
                                cancelarVenda {
                                    finalizarCarrinhoPreset()
                                }
                            })
                })
    }

    /**
     * Asks the server to close the preset cart and handles the returned cart like any saved
     * transaction, so a settled cart reaches the receipt. On failure the sale is cancelled first;
     * then the message is shown and the screen closes.
     */
    internal fun finalizarCarrinhoPreset() {
        CarrinhoComprasDataSource.finalizarCarrinhoPreset(carrinhoModel.cdCarrinho,
                { carrinho ->
                    view.desabilitarCarregando()
                    tratarAlteracaoCarrinho(carrinho)
                },
                { msg ->
                    cancelarVenda {
                        view.showToast(msg)
                        view.finalizarActivity()
                    }
                })
    }

    /**
     * Rebuilds venda from abastecimentos first so the server receives the current fuel lines. On
     * success the returned cart replaces carrinhoModel before onSuccess runs.
     */
    internal fun atualizarAbastecimento(onSuccess: () -> Unit, onError: () -> Unit){
        carregarAbastecimento()
        CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, fluxoPreset,
                { carrinhoAtualizado, success, responseError ->
                    if (success) {
                        carrinhoModel = carrinhoAtualizado
                        onSuccess()
                    } else {
                        view.showToast("Erro ao atualizar abastecimento.")
                        onError()
                    }
                })
    }

    /**
     * Wraps the confirmation dialog so each caller passes only its yes and no actions. Every call
     * in this class passes false for isCancelable.
     */
    internal fun showDialog(message: String, isCancelable: Boolean, onClickYes: () -> Unit, onClickNo: () -> Unit) {
        UtilsDialog.criarConfirmacaoDialog(view, "ATENÇÃO", message,
                "Sim", "Não", isCancelable, { confirmado: Boolean ->
            if (confirmado) onClickYes() else onClickNo()
        }).show()
    }

    /**
     * Sets situacaoMesa to "F" on the restaurant table, if there is one, and keeps
     * isAptoPontuarKmv from the final cart. It then asks for employee commission when the cart has
     * commission products and informarComissaoFunc is on; otherwise it goes to the receipt.
     */
    private fun onCarrinhoQuitado(carrinho: CarrinhoDeComprasModel) {
        if (venda.mesaRestaurante != null) venda.mesaRestaurante?.let { it.situacaoMesa = "F" }
        carrinhoModel.isAptoPontuarKmv = carrinho.isAptoPontuarKmv
        if (carrinho.carrinhoTemProdutoComissao && PDVApplication.informarComissaoFunc) {
            view.displayComissaoFragment()
        } else {
            view.startActivityComprovante(venda)
        }
    }

    /**
     * Keeps the client consistent in both the sale and the cart, including the cart's cdCliente.
     */
    private fun atualizarCliente(cliente: Cliente) {
        venda.cliente = cliente
        carrinhoModel.cliente = cliente
        carrinhoModel.cdCliente = cliente.codigo
    }

    /**
     * Builds the limit fragment's data. The money and litre limits default to zero when missing.
     * The litre figure is the sum of all item quantities, so 10.5 and 2 give 12.5. The two flags
     * tell whether each limit is defined at all.
     */
    private fun buildLimitFragModel(venda: Venda, transacao: Transacao, cliente: Cliente) = LimiteFragModel(
            venda.cliente.limite ?: BigDecimal.ZERO,
            venda.cliente.limite_litro ?: BigDecimal.ZERO,
            venda.itens.map { it.quantidade }.fold(BigDecimal.ZERO, BigDecimal::add),
            transacao.valorTransacao,
            transacao,
            cliente.limite != null,
            cliente.limite_litro != null
    )

    override fun verficaFuncionarioAutorizado(onFuncionarioAutorizado: () -> Unit) {
        view.showLoginFuncionarioDialog(VerificaFuncionarioLogin(onFuncionarioAutorizado, this))
    }

    /**
     * The discount is written into the cart before the update so the server receives it. On
     * failure the earlier discount is restored: 5.00 stays 5.00 when applying 8.00 fails. On
     * success only the discount is copied to venda and the screen uses the returned payment
     * options, while carrinhoModel itself is not replaced.
     */
    override fun aplicarDesconto(desconto: BigDecimal) {
        view.habilitarCarregando()
        val descontoAnterior = carrinhoModel.vlDesconto
        carrinhoModel.vlDesconto = desconto

        CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, fluxoPreset) { carrinhoDeComprasModel, success, responseError ->
            if (success) {
                carrinhoModel.vlDesconto = desconto
                venda.vlDesconto = desconto
                view.atualizarActivity(venda, carrinhoDeComprasModel.prazosPagamento)
                view.desabilitarCarregando()
            } else {
                carrinhoModel.vlDesconto = descontoAnterior
                view.showToast(if (responseError.isNotEmpty()) responseError else "Erro ao aplicar desconto")
                view.desabilitarCarregando()
            }
        }
    }

    /**
     * Both outcomes end at the receipt. On failure the view's dialog is shown first, and its
     * callback starts the receipt.
     */
    private fun tratarPontuacaoMeuPosto(txtCodigo: String) {
        CarrinhoComprasDataSource.pontuarMeuPosto(carrinhoModel, txtCodigo) { success, _ ->
            if (success) {
                view.startActivityComprovante(venda, false)
            } else {
                view.showDialog {
                    view.startActivityComprovante(venda, false)
                }
            }
        }
    }

    /**
     * Once the server accepts the code, a CASHBACK prazo is built with zero value. The transaction
     * uses the credits at purchase.credits in the response, or zero when any part is missing;
     * credits of 7.50 give a 7.50 transaction.
     */
    private fun tratarResgateCashBackMeuPosto(txtCodigo: String) {
        CarrinhoComprasDataSource.regatarCashBackMeuPosto(carrinhoModel, txtCodigo, {
            val valor = BigDecimal.ZERO
            val prazo = montarPrazo("CASHBACK", valor, venda.valorVenda, venda.cliente)
            if (prazo == null) view.showToast("Erro ao montar prazo CashBack")
            else {
                venda.isVendaMeuPosto = true
                val vlPontos = it?.get("purchase")?.asJsonObject?.get("credits")?.asBigDecimal ?: BigDecimal.ZERO
                val transacao = Transacao.montaTransacao(prazo, vlPontos, carrinhoModel)
                adicionarTransacao(transacao) {}
            }
        }) {
            view.showToast(it.message)
            view.desabilitarCarregando()
        }
    }

    /**
     * Sends the code and sale id for validation. On success, the cart, the sale and its items are
     * replaced by the server's versions and the code type is stored. The cart update is then sent
     * with fluxoPreset false, and the toast shows its message or a success text. A response
     * without "sucesso" true shows its "erro" text or a default.
     */
    internal fun descontoPostoAki(txtCodigo: String) {
        val validarJson = JsonObject()
        validarJson.addProperty("codigo_validacao", txtCodigo)
        validarJson.addProperty("id_venda", venda.id)
        Repository.descontoPostoAki(validarJson, { jsonElement: JsonObject? ->
            if (jsonElement != null && jsonElement.get("sucesso")?.asBoolean == true) {
                carrinhoModel = Gson().fromJson(jsonElement["carrinho"], CarrinhoDeComprasModel::class.java)
                venda = Gson().fromJson(jsonElement["venda"], Venda::class.java)
                venda.itens = Gson().fromJson(jsonElement["venda_itens"], Array<Item>::class.java).asList()
                venda.identificacaoFidelidadePostoAki = jsonElement["tipoCodigo"].asString
                CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, false) { _, _, message ->
                    if (!message.isEmpty())
                        view.showToast(message)
                    else
                        view.showToast("Posto Aki aplicado com sucesso 😎")
                }
            } else view.showToast(jsonElement?.get("erro")?.asString ?: "Erro ao aplicar PostoAki")
        }, { apiError: ApiError ->
            Logger.writeLog(apiError.message)
            view.showToast("Erro ao aplicar PostoAki\n" + apiError.message)
        })
    }

    /**
     * Same exchange as descontoPostoAki, without storing a code type. When the response carries a
     * positive valorCashBack, a CASHBACK transaction for that amount is saved at once. It starts
     * right after the cart update is sent, without waiting for that update's answer.
     */
    internal fun voucherPromoflex(txtCodigo: String) {
        val validarJson = JsonObject()
        validarJson.addProperty("codigo_validacao", txtCodigo)
        validarJson.addProperty("id_venda", venda.id)
        Repository.obterDescontoPromoflex(validarJson, { jsonElement: JsonObject? ->
            if (jsonElement != null && jsonElement.get("sucesso")?.asBoolean == true) {
                carrinhoModel = Gson().fromJson(jsonElement["carrinho"], CarrinhoDeComprasModel::class.java)
                venda = Gson().fromJson(jsonElement["venda"], Venda::class.java)
                venda.itens = Gson().fromJson(jsonElement["venda_itens"], Array<Item>::class.java).asList()
                CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, false) { _, _, message ->
                    if (message.isNotEmpty())
                        view.showToast(message)
                    else
                        view.showToast("Voucher PromoFlex aplicado com sucesso 😎")
                }
                // Realizar o pagamento automaticamente
                if (jsonElement.has("valorCashBack") && jsonElement["valorCashBack"].asBigDecimal > BigDecimal.ZERO) {
                    val valor = BigDecimal.ZERO
                    val prazo = montarPrazo("CASHBACK", valor, venda.valorVenda, venda.cliente)
                    prazo?.let {
                        val valorPago = jsonElement["valorCashBack"].asBigDecimal
                        val t = Transacao.montaTransacao(it, valorPago, carrinhoModel)
                        adicionarTransacao(t) {}
                    }
                }
            } else view.showToast(jsonElement?.get("erro")?.asString ?: "Erro ao validar Voucher PromoFlex")
        }, { apiError: ApiError ->
            Logger.writeLog(apiError.message)
            view.showToast("Erro ao validar Voucher PromoFlex\n" + apiError.message)
        })
    }

    /**
     * Same request and replacement steps as voucherPromoflex, with no automatic payment.
     */
    private fun resgatarProdutoPromoflex(txtCodigo: String) {
        val validarJson = JsonObject()
        validarJson.addProperty("codigo_validacao", txtCodigo)
        validarJson.addProperty("id_venda", venda.id)
        Repository.resgatarProdutoPromoflex(validarJson, { jsonElement: JsonObject? ->
            if (jsonElement != null && jsonElement.get("sucesso")?.asBoolean == true) {
                carrinhoModel = Gson().fromJson(jsonElement["carrinho"], CarrinhoDeComprasModel::class.java)
                venda = Gson().fromJson(jsonElement["venda"], Venda::class.java)
                venda.itens = Gson().fromJson(jsonElement["venda_itens"], Array<Item>::class.java).asList()

                CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, false) { _, _, message ->
                    if (message.isNotEmpty())
                        view.showToast(message)
                    else
                        view.showToast("Produto PromoFlex resgatado com sucesso 😎")
                }
            } else view.showToast(jsonElement?.get("erro")?.asString ?: "Erro ao resgatar produto PromoFlex")
        }, { apiError: ApiError ->
            Logger.writeLog(apiError.message)
            view.showToast("Erro ao resgatar PromoFlex\n" + apiError.message)
        })
    }

    /**
     * The special-price percentage is read from the "ABASTECE AÍ QRCODE" entry before the success
     * check, and first throws when the prazo has no such entry. A positive transaction value is
     * saved as is. A zero value becomes a DINHEIRO prazo for the returned valorPago when automatic
     * launch is allowed, with the percentage attached when it is non-zero; otherwise the fragment
     * just closes. When a save happens, finalizaFragment runs after it.
     */
    override fun tratarRetornoAbasteceAiQrCode(sucesso: Boolean, transacao: Transacao, abasteceAiDto: AbasteceAiDto?, finalizaFragment: () -> Unit) {
        val percPrecoEspecialAbastece = transacao.prazo.meiosDePagamentoIpiranga
                .first { op -> op.nome == "ABASTECE AÍ QRCODE" }.percPrecoEspec ?: BigDecimal.ZERO

        if (!sucesso || abasteceAiDto == null) {
            finalizaFragment()
            view.showToast("Transação cancelada")
        } else {
            // Set before any save. Once it is true, realizarPagamento refuses another transaction
            // of this kind for the sale.
            venda.flVendaAbasteceAi = true

            if (transacao.valorTransacao > BigDecimal.ZERO) {
                adicionarTransacao(transacao) {
                    finalizaFragment()
                }

            } else if (PDVApplication.permiteLancamentoAutomaticoAbasteceAi) {
                // Montar prazo em dinheiro utilizando o valor pago encontrado nos dados de retorno do abasteceai
                val valorTransacao = abasteceAiDto.valorPago ?: BigDecimal.ZERO
                val valorVenda = abasteceAiDto.valorPago ?: BigDecimal.ZERO
                val cliente = Cliente()
                val mPrazo = montarPrazo("DINHEIRO", valorTransacao, valorVenda, cliente)
                if (percPrecoEspecialAbastece.compareTo(BigDecimal.ZERO) != 0) {
                    mPrazo?.possuiPrecoEspecial = true
                    mPrazo?.percentualPrecoEspec = percPrecoEspecialAbastece
                }
                if(mPrazo == null) {
                    view.showDialog("Erro", "Erro ao montar concluir pagamento") { finalizaFragment() }
                } else {
                    adicionarTransacao(Transacao.montaTransacao(mPrazo, mPrazo.valor, carrinhoModel)) {
                        finalizaFragment()
                    }
                }
            } else {
                finalizaFragment()
            }
        }
    }

    /**
     * The prazo is built with zero value, as in tratarResgateCashBackMeuPosto. The transaction
     * carries the redeemed amount, and the sale is flagged isVendaMeuPosto.
     */
    private fun efetivarResgateCRMBonus(valorResgatado: BigDecimal) {
        val valor = BigDecimal.ZERO
        val prazo = montarPrazo("CASHBACK", valor, venda.valorVenda, venda.cliente)
        if (prazo == null) view.showToast("Erro ao montar prazo CashBack")
        else {
            venda.isVendaMeuPosto = true
            val transacao = Transacao.montaTransacao(prazo, valorResgatado, carrinhoModel)
            adicionarTransacao(transacao) {}
        }
    }
}
