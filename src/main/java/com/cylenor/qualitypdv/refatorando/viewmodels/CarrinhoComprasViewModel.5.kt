package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.utils.ehMaiorQueZero
import java.math.BigDecimal

class CarrinhoComprasViewModel : ViewModel() {


    //States
    private var authorizationDialogErrorFinalizarOSJetOil = false
    private var fluxoPontoCash = 37
    var venda = Venda(
        codRegistro = PDVApplication.codRegistro
    )
    private var carrinhoModel = CarrinhoDeComprasModel()
    private lateinit var operadora: Operadora
    private val FORMA_PAGAMENTO_PIX_OPERADORA: String
    lateinit var pontoCashClienteInfo: PontoCashSaldoDto
    var confirmDialogTitle = ""
    var confirmDialogMsg = ""
    var confirmDialogCallBack: () -> Unit = {}


    //  LiveData
    val carrinhoFluxo = MutableLiveData<String>()
    val startPontoCashActivity = MutableLiveData<Boolean>()
    val initFluxoPromocoesWebAbastece = MutableLiveData<Boolean>()


    fun onValorParcialInformado(prazo: Prazo, valorPago: BigDecimal) {
        // Zero and negative amounts only open a warning dialog, and its callback just closes it;
        // no transaction is built.
        if (valorPago <= BigDecimal.ZERO) {
            showConfirmDialog = true
            confirmDialogTitle = "Atenção"
            confirmDialogMsg = "Informe um valor maior que zero"
            confirmDialogCallBack = {
                showConfirmDialog = false
            }
        } else {
            // The rebuilt transaction keeps the Cielo voucher of the previous one, which
            // montaTransacao alone would drop.
            transacao = Transacao.montaTransacao(prazo, valorPago, carrinhoModel)
                .copy(voucherCielo = transacao.voucherCielo)

            verificaSePagamentoPemiteParcelar()
        }
    }


    /**
     * The chosen installment count replaces the one in the transaction, and payment then resumes
     * without asking again.
     */
    fun onChangeParcelaTransacao(valor: Int) {
        transacao = transacao.copy(parcelas = valor)
        realizarPagamento()
    }


    private fun verificaSePagamentoPemiteParcelar() {
        when {
            pagamentoPermiteParcelar() -> parcelaDialog = true
            else -> realizarPagamento()
        }
    }

    /**
     * Installments are offered only for credit on an operator that needs them, when the
     * application allows it, and never for post-dated card payments.
     */
    private fun pagamentoPermiteParcelar(): Boolean {
        return transacao.prazo.isCredito && operadora.necessitaParcelas &&
                PDVApplication.permiteParcelar() && transacao.prazo.tipoPrazo != "CARTAO PRE-DATADO"
    }



    fun onTransacionouOperadora(transacao: Transacao) {
        transacaoBusiness.sucessoTransacao(transacao) { transacaoOperadora ->
            this.transacao = transacaoOperadora
            adicionarTransacao()
        }
    }



     /**
      * Only the "QR CODE" term uses its own operator list; any other term reaching here, such as
      * "IPIRANGA", uses the Ipiranga payment methods.
      */
     fun pagarQrCode() {
        operadorasQrCode = if(transacao.prazo.nome == "QR CODE"){
            transacao.prazo.operadoraQrCode
        }else{
            transacao.prazo.meiosDePagamentoIpiranga
        }
        qrCodeOptionsDialog = true
    }



    private val startActivityProFrotas = MutableLiveData<Boolean>()

    /**
     * The first failing rule is the message shown: at least one fueling item, a single fuel
     * product among them, and nothing already paid on the cart.
     */
    fun pagarProFrotas() {
            when {
               venda.itens.filter { it.isAbastecimento}.isEmpty() -> showAbasteceAiDialog = "Não há abastecimentos no carrinho. O pagamento via Pró Frotas só é permitido para abastecimentos ou abastecimentos + arla"
               venda.itens.filter { it.isAbastecimento }.groupBy { it.cdProduto }.size > 1 -> showAbasteceAiDialog = "Não é possível dar baixa em combustíveis diferentes no mesmo pagamento via Pró Frotas."
               carrinhoModel.valorPago > BigDecimal.ZERO -> showAbasteceAiDialog = "Não é possível efetuar pagamento parcial via Pró Frotas."
                else -> startActivityProFrotas.value = true
            }
        }


    private var readPromoflexCode = MutableLiveData<Boolean>()

    val showToast = MutableLiveData<String>()


    /**
     * Dispatch runs top to bottom and the first matching payment name wins, so the named schemes
     * must stay above the generic TEF/card check or they would be sent to the card flow.
     */
    fun realizarPagamento() {

        val formasPagamentoTef = listOf("CREDITO", "DEBITO", "TEF CREDITO", "TEF DEBITO", "VOUCHER", "TEF FROTA", FORMA_PAGAMENTO_PIX_OPERADORA)


        when {
            // Ponto Cash only opens its own screen when the customer is identified; otherwise it
            // falls through to the later branches.
            transacao.prazo.nome == "PONTO CASH" && pontoCashClienteInfo.identificadorCliente != null -> {
                fluxoPontoCash = 38
                startPontoCashActivity.value = true

            }
            transacao.prazo.nome == "QR CODE" -> {
                    pagarQrCode()
            }
            transacao.prazo.nome == "IPIRANGA" -> {
                pagarQrCode()
            }
            transacao.prazo.nome == "CASHBACK" -> {
                 // Only this cashback term goes to the cashback screen; every other cashback term
                 // is stored directly as a transaction.
                 if (transacao.prazo.idPrazo == "4657983") {
                    carrinhoFluxo.value = "CASHBACK"
                } else {
                    adicionarTransacao()
                }
            }
            transacao.prazo.nome == "PRO FROTAS" -> {
                pagarProFrotas()
            }
            transacao.prazo.nome == "MEUPOSTO CASHBACK" -> {
                carrinhoFluxo.value = "MEUPOSTO CASHBACK"
            }

            transacao.prazo.nome == "POSTO AKI" -> {
                showPostoAkiDialog = true
            }

            transacao.prazo.nome == "PROMOFLEX" ->{
                readPromoflexCode.postValue(true)
            }
            transacao.prazo.nome == "PROMOÇÕES ABASTECE" -> {
                if (carrinhoModel.valorPago.ehMaiorQueZero()) {
                    showToast.value = "Carrinho possui valor de pagamento aprovado, não é possível aplicar promoções"
                } else {
                    initFluxoPromocoesWebAbastece.value = true
                }
            }
            transacao.prazo.nome == "CASHBACK CIBUS" -> {
                    if (venda.possuiVoucherCibus()){
                        showToast.postValue("A venda já possui voucher da cibus aplicado!")
                    } else if(venda.itens.none{ it.isAbastecimento }){
                        showToast.postValue("A venda não possui abastecimentos!")
                    } else {
                        showCashBackCibus = true
                    }
            }
            // Anything not in the TEF list and not a card is stored directly; everything else
            // falls to the cost check and then the card flow.
            transacao.prazo.nome !in formasPagamentoTef && !transacao.prazo.isCartao -> {
                adicionarTransacao()
            }
            else -> {
                checarPrecoCusto { pagarCartao() }
            }
        }
    }

    /**
     * The card flow is blocked only when the server returns a "message"; an empty success response
     * or any request error still lets the payment continue.
     */
    private fun checarPrecoCusto(callback: () -> Unit = {}) {
        CarrinhoComprasDataSource
            .checarCusto(
                carrinhoModel,
                transacao,
                success = { obj: JsonObject? ->
                    if (obj != null && obj.has("message")) {
                        val message = obj?.get("message")?.asString ?: ""
                        showToast.value = message
                    } else {
                        callback()
                    }
                },
                error = { callback() }
            )
    }

    internal fun pagarCartao() {
        operadora.venda = venda
        transacaoBusiness.preparaTransacao(
            transacao.copy(cdVenda = venda.id)
        )
    }

    /**
     * The transaction is added to the sale before the save request, so the server receives it
     * along with the sale.
     */
    fun adicionarTransacao(calback: () -> Unit = {}) {
        venda.transacoes.add(transacao)
           loading = true
        CarrinhoComprasDataSource.salvarTransacao(carrinhoModel,
            transacao,
            venda,
            fluxoPreset,
            authorizationDialogErrorFinalizarOSJetOil,
            success = {
                transacao.imprimeComprovanteTransacao = it.imprimeComprovanteTransacao
                if (!fluxoPreset || it.status != "C") {
                    // In the preset flow a completed cart ("C") keeps the loading state on,
                    // because the preset flow continues from there.
                    loading = false
                }
                if (it.resgateFalhou == true){
                    // Remove as transações de voucher Cibus cujo resgate falhou
                    venda.transacoes = transacoes.filter { it.voucherCibus.isNullOrEmpty() }.toMutableList()
                    // When the cashback redemption fails, the cart update and the caller's
                    // callback are held back until the user closes the error dialog.
                    confirmDialogTitle = "Ocorreu um erro ao efetivar resgate de cashback"
                    confirmDialogMsg = it.motivo ?: "Erro não identificado"
                    confirmDialogCallBack = {
                        showConfirmDialog = false
                        tratarAlteracaoCarrinho(it)
                        calback()
                    }
                    showConfirmDialog = true
                }else {
                    tratarAlteracaoCarrinho(it)
                    calback()
                }
                if (pontoCashClienteInfo.identificadorCliente.isNullOrEmpty().not()) {
                    updatePedido(pontoCashClienteInfo.identificadorCliente!!)
                }

            },
            error = {
                handleAdicionarTransacaoError(it, transacao, venda)
            },
            funcionarioAutorizou = transacao.funcionarioAutorizou
        )
    }

    /**
     * A cart with status "C" replaces the local model and ends the sale or the preset flow; any
     * other status only copies the paid value, discount and payment terms.
     */
    fun tratarAlteracaoCarrinho(carrinhoAtualizado: CarrinhoDeComprasModel) {
        if (carrinhoAtualizado.status == "C" && !fluxoPreset) {
            carrinhoModel = carrinhoAtualizado
            onCarrinhoQuitado()
        } else if (carrinhoAtualizado.status == "C" && fluxoPreset) {
            carrinhoModel = carrinhoAtualizado
            fluxoPreset(carrinhoAtualizado.codPreset)
        } else {
            carrinhoModel.valorPago = carrinhoAtualizado.valorPago
            carrinhoModel.prazosPagamento = carrinhoAtualizado.prazosPagamento
            venda.valorPago = carrinhoAtualizado.valorPago
            venda.vlDesconto = carrinhoAtualizado.vlDesconto
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
        }
    }
}
