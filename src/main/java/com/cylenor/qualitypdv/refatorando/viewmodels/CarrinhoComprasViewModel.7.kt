package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.utils.CPFUtil
import com.cylenor.qualitypdv.utils.Logger
import java.math.BigDecimal

class CarrinhoComprasViewModel : ViewModel() {

    private var venda = Venda(codRegistro = PDVApplication.codRegistro)
    private var carrinhoModel = CarrinhoDeComprasModel()
    private val showToast = MutableLiveData<String>()
    private val startAdmActivity = MutableLiveData<Transacao>()
    private val pagamentoIpiranga = MutableLiveData<String>()
    private var messageErrorDialog: String? = null
    private var abastecimentos: List<Item> = ArrayList()

    fun handleAdicionarTransacaoError(
        apiError: ApiError,
        transacao: Transacao,
        venda: Venda
    ) {
        // Every branch removes the failed transaction from the sale and clears loading; the limit
        // branches keep the current transaction, the others replace it with a new empty one.
        when {
            apiError.message == "LIMITE_INSUFICIENTE" -> {
                venda.transacoes.remove(transacao)
                setShowClienteLimiteDialog(true)
                setLoading(false)
            }

            apiError.message == "LIMITE_VEICULO_INSUFICIENTE" -> {
                venda.transacoes.remove(transacao)
                setShowVeiculoClienteLimiteDialog(true)
                setLoading(false)
            }

            apiError.message == "ADMINISTRADORA_NAO_ENCONTRADA" -> {
                venda.transacoes.remove(transacao)
                setTransacao(Transacao())
                // Posts the failed transaction, not the fresh one set just above, so the
                // administrator screen receives the data that was rejected.
                startAdmActivity.value = transacao
                setLoading(false)
            }

            // Matched by substring because this message carries extra text; the full message is
            // kept for the dialog that asks whether to continue the sale.
            apiError.message.contains("Não foi possivel Finalizar a ordem de serviço") -> {
                setShowContinueFluxoVendaDialog(true)
                messageErrorDialog = apiError.message
                venda.transacoes.remove(transacao)
                setTransacao(Transacao())
                setLoading(false)
            }

            else -> {
                showToast.value = apiError.message
                venda.transacoes.remove(transacao)
                setTransacao(Transacao())
                setLoading(false)
            }
        }
    }

    fun fluxoQrCode(operadoraQrCode: OperadoraQrCode) {
        this.operadoraQrCodeSelected = operadoraQrCode

        // Only payment methods listed in the current term's Ipiranga set go through these checks;
        // any other QR operator goes straight to the value dialog.
        if (getTransacao().prazo.meiosDePagamentoIpiranga.contains(operadoraQrCodeSelected)) {
            if (venda.flVendaAbasteceAi) {
                setShowAbasteceAiDialog("Esta venda já possui uma transação com Abastece Aí")
            } else if (!CPFUtil.isValid(PDVApplication.cpfFunciorio)) {
                setShowAbasteceAiDialog("CPF do Vip inválido")
            } else {
                // Grouping by product code counts distinct products, so two lines of the same
                // product still count as one.
                val itens = venda.itens.groupBy { it.cdProduto }
                // Several distinct products are blocked only when the application flag is on.
                if (itens.size > 1 && PDVApplication.abasteceAiBloqueiaVendaMultiProdutos) {
                    setShowAbasteceAiDialog("Não é possível pagar produtos diferentes na mesma compra com os meios de pagamento Ipiranga")
                } else {
                    setIpirangaValorDialog(true)
                }
            }
        } else {
            setQrCodeValorDialog(true)
        }
    }

    fun initFluxoIpiranga() {
        // Falls back to an empty name when no operator is selected, and then none of the branches
        // below match, so nothing is posted.
        getTransacao().bandeiraNome = operadoraQrCodeSelected?.nome ?: ""
        when {
            // Either the name or the type is enough to pick the flow; branches are tried in order
            // and the first match wins.
            operadoraQrCodeSelected?.nome == "PIX IPIRANGA" || operadoraQrCodeSelected?.tipo == "IPIRANGA_PIX" ->
                pagamentoIpiranga.value = "PIX IPIRANGA"

            operadoraQrCodeSelected?.nome == "ABASTECE AÍ DIGITADO" || operadoraQrCodeSelected?.tipo == "IPIRANGA" ->
                pagamentoIpiranga.value = "ABASTECE AÍ DIGITADO"

            operadoraQrCodeSelected?.nome == "ABASTECE AÍ QRCODE" || operadoraQrCodeSelected?.tipo == "ABASTECE_AI" ->
                pagamentoIpiranga.value = "ABASTECE AÍ QRCODE"
        }
    }

    // Cancelling is allowed while the sale has no transactions and no authorized promo,
    // or when any of the refuelings is prepaid
    fun checkPermiteCancelar() =
        (venda.transacoes.size == 0 && venda.possuiPromoAbasteceAutorizada != true) || abastecimentos.any { it.abastecimentoPrePago == true }

    fun fluxoDescontoCarrinho() {
        if (!PDVApplication.permiteDesconto) {
            showToast.value = "Não é permitido fornecer desconto."
        } else if (venda.utilizouDescontoPontocash == true) {
            showToast.value =
                "Venda já possui desconto PontoCash não é possível aplicar desconto manual"
        } else if (venda.valorPago == BigDecimal.ZERO) {
            setShowDescontoDialog(true)
        } else {
            showToast.value = "Venda já iniciada."
        }
    }

    fun aplicarDescontoCarrinho(valorDesconto: BigDecimal, cb: () -> Unit = {}) {
        // compareTo rather than equals, so a discount of 0.00 also counts as zero and skips the
        // cart update, going straight to the callback.
        if (valorDesconto.compareTo(BigDecimal.ZERO) == 0) {
            cb()
        } else {
            this.carrinhoModel.vlDesconto = valorDesconto
            setLoading(true)
            CarrinhoComprasDataSource.atualizarCarrinho(
                carrinhoModel,
                venda,
                fluxoPreset
            ) { carrinhoDeComprasModel, isSucess, message ->
                setLoading(false)
                // The discount is written to the sale only after the server accepts it; on failure
                // the sale keeps its old discount, while carrinhoModel still holds the rejected
                // value set before the call.
                if (isSucess) {
                    carrinhoModel.vlDesconto = valorDesconto
                    venda.vlDesconto = valorDesconto
                    atualizarActivity(venda, carrinhoDeComprasModel.prazosPagamento)
                    cb()
                } else {
                    showToast.value = "Erro ao aplicar desconto\n$message"
                }
            }
        }
    }

    fun efetivarResgateCRMBonus(valorResgatado: BigDecimal, orderId: Long) {
        // The CASHBACK term is built with zero as its second value and the sale value as the
        // limit; a null result means the term could not be built and nothing is added.
        val prazo =
            montarPrazo("CASHBACK", BigDecimal.ZERO, venda.valorVenda, venda.cliente)

        if (prazo == null) {
            showToast.value = "Erro ao montar prazo CashBack"
        } else {
            setTransacao(Transacao.montaTransacao(prazo, valorResgatado, carrinhoModel))

            // Voucher fields are set after setTransacao so they go on the transaction about to be
            // added.
            getTransacao().tipoVoucher = "CRMBonus"
            getTransacao().dsVoucher = orderId.toString()

            // The swipe payment only runs after the transaction has been added, and only when
            // isSwipe is set.
            adicionarTransacao {
                if (isSwipe) pagarSwipe()
            }
        }
    }

    fun efetivarResgateFidelimax(valorResgatado: BigDecimal) {
        val prazo =
            montarPrazo("CASHBACK", BigDecimal.ZERO, venda.valorVenda, venda.cliente)

        if (prazo == null) {
            showToast.value = "Erro ao montar prazo CashBack"
        } else {
            setTransacao(Transacao.montaTransacao(prazo, valorResgatado, carrinhoModel))
            adicionarTransacao {
                if (isSwipe) pagarSwipe()
            }
        }
    }

    fun descontoPostoAki(codigoValidacao: String) {
        // Only one PostoAki code per sale; the flag is checked locally before any request is sent.
        if (venda.utilizouDescontoOuResgatePostoAki) {
            showToast.value = "Você já utilizou um código promocional PostoAki nesta compra."
        } else {
            val json = JsonObject().apply {
                addProperty("codigo_validacao", codigoValidacao)
                addProperty("id_venda", venda.id)
            }
            setLoading(true)
            Repository.descontoPostoAki(
                json,
                { response ->
                    setLoading(false)
                    // A missing response or a missing or false "sucesso" field is handled as
                    // failure, using the "erro" text if present.
                    if (response?.get("sucesso")?.asBoolean == true) {
                        setCarrinhoModel(
                            Gson().fromJson(
                                response.get("carrinho"),
                                CarrinhoDeComprasModel::class.java
                            )
                        )
                        val dadosAtualizadosVenda =
                            Gson().fromJson(response.get("venda"), Venda::class.java)

                        // Only the PostoAki authorization and the sale value are copied from the
                        // returned sale; the other local fields are kept.
                        venda.autVendaPostoAki = dadosAtualizadosVenda.autVendaPostoAki
                        venda.valorVenda = dadosAtualizadosVenda.valorVenda

                        val apiListVendaItem =
                            Gson().fromJson(response.get("venda_itens"), Array<Item>::class.java)

                        for (vendaItem in venda.itens) {
                            val apiVendaItem =
                                apiListVendaItem.first { it.cdProduto == vendaItem.cdProduto && it.quantidade.compareTo(vendaItem.quantidade) == 0 }

                            vendaItem.valorItem = apiVendaItem.valorItem
                            vendaItem.valorUnitario = apiVendaItem.valorUnitario
                            vendaItem.valorDesconto = apiVendaItem.valorDesconto
                        }

                        // asString throws if "tipoCodigo" is absent from a successful response.
                        venda.identificacaoFidelidadePostoAki = response.get("tipoCodigo").asString
                        // After local values are updated the cart is synced with fluxoPreset
                        // forced to false; a failure here only shows a toast and leaves the local
                        // changes in place.
                        CarrinhoComprasDataSource.atualizarCarrinho(
                            carrinhoModel,
                            venda,
                            false
                        ) { carrinhoDeComprasModel, isSucess, message ->
                            if (isSucess) {
                                atualizarActivity(venda, carrinhoDeComprasModel.prazosPagamento)
                            } else {
                                showToast.value = message
                            }
                        }
                    } else {
                        val mensagemErro = response?.get("erro")?.asString ?: "Erro ao aplicar PostoAki"
                        showToast.value = mensagemErro
                    }
                },
                { apiError ->
                    setLoading(false)
                    Logger.writeLog(apiError.message)
                    showToast.value = "Erro ao aplicar PostoAki\n${apiError.message}"
                }
            )
        }
    }

    fun tratarPontuacaoMeuPosto(codigo: String) {
        CarrinhoComprasDataSource.pontuarMeuPosto(carrinhoModel, codigo) { isSucess, _ ->
            if (isSucess) {
                showToast.value = "Pontuação realizada no Meu Posto App"
                // A successful score moves the flow straight to the receipt screen; a failure
                // offers to redo the QR code flow.
                carrinhoFluxo.value = "ACTIVITY_COMPROVANTE"
            } else {
                setShowRefazerFluxoQrCodeDialog(true)
                showToast.value = "Erro ao efetuar pontuação no Meu Posto App"
            }
        }
    }
}
