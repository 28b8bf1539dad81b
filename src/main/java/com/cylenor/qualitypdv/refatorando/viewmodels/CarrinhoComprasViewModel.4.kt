package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.operadora.Operadora
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

class CarrinhoComprasViewModel : ViewModel() {
    var abastecimentoBloqueadoPorTempo = false

    var fluxoPontoCash = 37

    var abastecimentos: List<Item> = ArrayList()

    var venda = Venda(codRegistro = PDVApplication.codRegistro)

    var carrinhoModel = CarrinhoDeComprasModel()

    lateinit var operadora: Operadora

    var startGas4UsQrCode = MutableLiveData<Boolean>()
    val showToast = MutableLiveData<String>()
    val startCRMBonusActivity = MutableLiveData<Boolean>()
    val startPontoCashActivity = MutableLiveData<Boolean>()
    val startFidelimaxActivity = MutableLiveData<Boolean>()

    var confirmDialogTitle = ""
    var confirmDialogMsg = ""
    var confirmDialogCallBack: () -> Unit = {}


    fun ordenarPrazos(prazos: List<Prazo>): List<Prazo> {
        val ordem = listOf("DEBITO", "CREDITO", "DINHEIRO")
        // Orders by the position of the payment type in the list above, then by name
        return prazos.sortedWith(compareBy<Prazo>({ prazo -> ordem.indexOf(prazo.tipoPagamento) }, { it.nome }))
    }

    private fun carregarVenda() {
      // With fuelings present the cart starts right away; otherwise products, which may need
      // server-side apportionment, are loaded first and the cart starts from the callback.
      if (abastecimentos.isNotEmpty()){
            carregarAbastecimento()
            initCarrinho()
        } else {
          carregarProdutos{
              initCarrinho()
          }
        }
    }

    private fun carregarAbastecimento() {
        // Fuelings come first, numbered from 1, followed by the products already in the sale
        venda.itens = abastecimentos.map {
            it.copy(
                idItem = abastecimentos.indexOf(it) + 1L
            )
        } + venda.itens.filter { it.isProduto }

        // valorVenda is rebuilt from fuelings alone, starting at scale 2; the kept products are
        // not summed here, and the server total replaces this once the cart starts.
        venda.valorVenda = abastecimentos.fold(BigDecimal("0.00")) { acc, item ->
            acc.add(item.valorItem)
        }
    }

    internal fun initCarrinho() {
        loading = true

        CarrinhoComprasDataSource.iniciarCarrinhoCompras(
            fluxoPreset,
            venda,
            { carrinhoIniciado ->
                carrinhoModel = carrinhoIniciado
                venda.valorVenda = carrinhoIniciado.valorTotal
                concluirInicializaoFrontEnd()
            },
            {
                loading = false
                erroAoIniciarCarrinhoMsg = it
                showErroAoIniciarCarrinho = true
            })
    }

    fun concluirInicializaoFrontEnd() {
        // This adds the Fidelicash line to the details, and the branch below adds it again when
        // the same discount is positive, so the text appears twice.
        if ((carrinhoModel.descontoFideliCash ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            detailsList = detailsList + "Desconto Fidelicash: ${carrinhoModel.descontoFideliCash?.mascaraValorMonetarioVirgula(true)}"
        }

        // Partial payments and transactions from the server are adopted only for restaurant table
        // sales.
        if ((carrinhoModel.pagamentosParciais.isNotEmpty() ||
                    carrinhoModel.transacoes.isNotEmpty() ) &&
            venda.mesaRestaurante != null){
            venda.transacoes = carrinhoModel.transacoes.toMutableList()
            venda.valorPago = carrinhoModel.valorPago
            pagamentosParciais = carrinhoModel.pagamentosParciais
        }

        venda.id = carrinhoModel.cdVenda
        abastecimentoBloqueadoPorTempo = carrinhoModel.possuiAbastecimentoBloqueadoPorTempo.isNotEmpty()
        showAbastecimentoBloqueadoPorTempoDialog = carrinhoModel.possuiAbastecimentoBloqueadoPorTempo.isNotEmpty()

        // With a prepaid fueling and an amount already paid, the cart is treated as a change to an
        // existing one and none of the loyalty, CRM or swipe flows below run.
        if (carrinhoModel.valorPago > BigDecimal.ZERO &&
            abastecimentos.any { it.abastecimentoPrePago == true }
        ) {
            venda.transacoes = carrinhoModel.transacoes.toMutableList()
            tratarAlteracaoCarrinho(carrinhoModel)
            loading = false
            return
        }


        // The branches are exclusive in this order: Fidelicash discount, then CRM Bonus, then
        // Fidelimax, then swipe; each still refreshes the screen with the payment terms first.
        if ((carrinhoModel.descontoFideliCash ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)

            detailsList = detailsList +
                    "Desconto Fidelicash: ${carrinhoModel.descontoFideliCash?.mascaraValorMonetarioVirgula(true)}"

        } else if (PDVApplication.utilizaCRMBonus && !Item.naoPermiteCrmBonus(venda.itens)) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
            startCRMBonusActivity.value = true
        } else if (PDVApplication.contratoAtivoFidelimax) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
            startFidelimaxActivity.value = true

        } else if (isSwipe()) {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
            pagarSwipe()
        }
        else {
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
        }
        loading = false
    }


    fun pagarSwipe() {
        val formaPagto: Prazo
        when (formaPagtoSwipe) {
            // Swipe codes 1, 2 and 4 pick cash, credit and voucher; any other code falls back to
            // debit.
            1 -> formaPagto = carrinhoModel.prazoDinheiro
            2 -> formaPagto = carrinhoModel.prazoCredito
            4 -> formaPagto = carrinhoModel.prazoVoucher
            else -> formaPagto = carrinhoModel.prazoDebito
        }

        // The whole amount of the chosen term is charged in one transaction.
        transacao = Transacao.montaTransacao(formaPagto, formaPagto.valor, carrinhoModel)
        realizarPagamento()
    }

    fun atualizarCliente(cliente: Cliente) {
        venda.cliente = cliente
        carrinhoModel.cliente = cliente
        carrinhoModel.cdCliente = cliente.codigo
    }

    fun adicionarProdutos(produtosNovos: ArrayList<Produto>, kitsVariaveis: ArrayList<Produto>) {
        produtos = produtosNovos
        this.kitsVariaveis = kitsVariaveis
        carregarProdutos {
            // The local total is sent as the cart total so the server recalculates from it; the
            // response total then overwrites the local one.
            carrinhoModel.valorTotal = venda.valorVenda
            CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, fluxoPreset) { sucesso, carrinhoAtualizado, mensagem ->
                if (sucesso) {
                    carrinhoModel = carrinhoAtualizado
                    venda.valorVenda = carrinhoAtualizado.valorTotal
                    concluirInicializaoFrontEnd()
                } else {
                    loading = false
                    showToast.value = mensagem
                }
            }
        }
    }

    private fun carregarProdutos(callback: () -> Unit){
        // Products whose inputs are shown separately are added after their value is split among the inputs
        venda = Item.convertProdToItemAddVenda(
            venda,
            produtos.filter { !(it.temInsumos() && (!it.temInsumos() || it.destacaInsumos())) }.asSequence(),
        )

        // Only non-variable products that highlight their inputs go to apportionment, plus every
        // variable kit; a product with inputs that does not highlight them is added by neither
        // path.
        val listaInsumos = produtos.filter { it.destacaInsumos() && !it.isVariavel && it.temInsumos() } + kitsVariaveis

        if (listaInsumos.isNotEmpty()) {
            loading = true

            Repository.ratearValorInsumos(
                listaInsumos,
                { rateados ->
                    loading = false
                    // The callback runs only on success; on failure loading is cleared and the
                    // error logged, so the caller's continuation, such as initCarrinho, never
                    // runs.
                    venda =
                        Item.convertInsumosToAddVenda(venda, rateados!!.asSequence())


                    callback()
                },
                {
                    loading = false
                    Logger.writeLog(it.message)
                })
        } else {
            callback()
        }
    }

    fun onFormaPagamentoSelecionada(prazo: Prazo) {
        // Fleet TEF terms accept a single item, so any sale with more items is rejected before
        // other checks.
        if(prazo.nome.contains("TEF FROTA") && venda.itens.size > 1){
            showToast.value = "Transação permite apenas 1 item por venda."
        }else{
            if (prazo.nome == "APETRUS") {
                prazoSelected = prazo
                showFidelidadeApetrus = true
            } else {
                // A Gas4US voucher can be applied once per sale; the same one-time rule holds
                // below for the 99 voucher via retornoNoveNovePop.
                if (prazo.nome == "GAS4US" && !venda.voucherGas4Us.isNullOrEmpty()) {
                    showToast.value =
                        "Voucher Gas4US já aplicado, não é possivel aplicar novamente."
                    return
                }

                if (prazo.nome == "GAS4US") {
                    prazoSelected = prazo
                    showGas4UsDialog = true
                } else {
                    if (prazo.nome == "GAS4US (QR-CODE)") {
                        prazoSelected = prazo
                        startGas4UsQrCode.value = true
                    } else {
                        if (prazo.nome.contains("VOUCHER") || prazo.tipoPagamento == "VOUCHER") {
                        }
                        if (prazo.nome == "99 ABASTECE" && retornoNoveNovePop != null) {
                            showToast.value =
                                "Voucher 99 já aplicado, não é possivel aplicar novamente."
                        } else if (prazo.nome == "99 ABASTECE") {
                            prazoSelected = prazo
                            showNoveNovePopDialog = true
                        } else if (prazo.idPrazo != "04082023" &&
                            venda.possuiPromoAbasteceAutorizada == true &&
                            (!venda.promocaoAbastecePermiteTipoCartao(prazo.tipoPagamento) ||
                                    !venda.promocaoAbastecePermitePagamento(prazo.idqPrazo))
                        ) {
                            showToast.value = "Forma de pagamento não aceita pela promoção."
                        } else if (prazo.nome == "PONTO CASH" && carrinhoModel.vlDesconto > BigDecimal.ZERO) {
                            showToast.value =
                                "Venda já possui desconto manual, não é possível utilizar saldo PontoCash"
                        } else {
                            // These terms are charged with a zero amount, carrying over any
                            // Apetrus voucher already on the current transaction.
                            if (listOf(
                                    "4657983",
                                    "21072022",
                                    "04082023"
                                ).contains(prazo.idPrazo) || listOf(
                                    "QR CODE",
                                    "IPIRANGA",
                                    "CASHBACK CIBUS"
                                ).contains(prazo.nome)
                            ) {
                                transacao = Transacao.montaTransacao(
                                    prazo,
                                    BigDecimal.ZERO,
                                    carrinhoModel,
                                    voucherApetrus = transacao.voucherApetrus
                                )
                                realizarPagamento()
                            } else {
                                if (prazo.nome == "PONTO CASH") {
                                    // When cashback is set to post as a discount, PontoCash is
                                    // blocked and only an informational dialog is shown.
                                    if (PDVApplication.cashbackComoDesconto) {
                                        confirmDialogTitle = "Atenção"
                                        confirmDialogMsg =
                                            "Não é permitido utilizar Ponto Cash como Desconto. Configure o lançamento do CashBack como despesa."
                                        confirmDialogCallBack = {
                                            showConfirmDialog = false
                                        }
                                        showConfirmDialog = true
                                    } else {
                                        fluxoPontoCash = 37
                                        startPontoCashActivity.value = true
                                        prazoSelected = prazo
                                    }
                                } else {
                                    if (prazo.nome == "PRO FROTAS") {
                                        transacao = Transacao.montaTransacao(
                                            prazo,
                                            prazo.valor.setScale(2),
                                            carrinhoModel
                                        )
                                        realizarPagamento()
                                    } else {
                                        // Partial amount entry needs the permission and a term
                                        // that asks for a value; card terms also need a bound
                                        // service, otherwise the full term value is charged at
                                        // once.
                                        if (PDVApplication.checkPermValParcial() &&
                                            prazo.nome != "POSTO AKI"
                                            && prazo.informaValorPagamento()
                                        ) {
                                            if (
                                                (prazo.isCartao() &&
                                                        !operadora.isServiceBound())
                                            ) {
                                                showToast.value =
                                                    "Sem conexão com operadora.\nTente novamente."
                                            } else {
                                                valorDialog = true
                                                prazoSelected = prazo
                                            }
                                        } else {
                                            transacao = Transacao.montaTransacao(
                                                prazo,
                                                prazo.valor.setScale(2),
                                                carrinhoModel,
                                                voucherApetrus = transacao.voucherApetrus
                                            )

                                            realizarPagamento()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
