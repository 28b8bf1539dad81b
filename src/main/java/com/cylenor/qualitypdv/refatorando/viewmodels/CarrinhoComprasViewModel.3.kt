package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.preset.PresetController
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

class CarrinhoComprasViewModel : ViewModel() {

    //region VARS
    private var presetController: PresetController? = null

    var dialogOpen = false

    var abastecimentos: List<Item> = mutableListOf()

    var venda = Venda(codRegistro = PDVApplication.codRegistro)
        private set

    var fluxo = -1

    var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()
        private set

    private var abastecimentoBloqueadoPorTempo = false

    private var valorTotalDescontoOSJetOil: BigDecimal? = null
    //endregion

    //region ON CONFIRM ALERT
    fun onConfirmAlert() {
        when (typeAlertDialog) {
            TypeAlertDialog.VERIFICAR_PAGAMENTO_PARCELADO -> {
                verificaSePagamentoPemiteParcelar()
            }

            TypeAlertDialog.PRESET_PARCELAR -> {
                // Reloads preset 0 and then resumes the flow with the cart's preset code; on error
                // the message is shown and the flow restarts with 0.
                presetController!!.getPreset(0, onResponse = {
                    fluxoPreset(carrinhoModel.codPreset)
                }, onError = {
                    showToast.value = it
                    fluxoPreset(0)
                })
            }

            TypeAlertDialog.PRESET_TIMER_ZERADO -> {
                dialogOpen = false
                presetController!!.resumePreset()
                // After resuming, an open fill whose sale total is above the pre-authorized amount
                // (card value minus cash back) asks for an added alert; for example a 150.00 total
                // against 120.00 authorized.
                presetController!!.presetVerificarAbastec(onSucesso = {
                    carrinhoModel.isAberto = it
                    carrinhoModel.destravarValor = false
                    carrinhoModel.bloquearEdicao = true
                    val total = venda.valorVenda
                    val valorAutorizadoPreAuth =
                        venda.preAuth.valorTransCartao.subtract(venda.preAuth.cashBack)
                    if (total > valorAutorizadoPreAuth && carrinhoModel.isAberto) {
                        carrinhoModel.adicionarAlert = true
                    }

                    _carrinhoModel.value = carrinhoModel
                }, onError = {
                    showToast.value = it
                })
            }

            TypeAlertDialog.PRESET_COM_ABASTECIMENTOS -> {
                vincularPresetAbastecimento()
            }

            TypeAlertDialog.PRESET_SEM_ABASTECIMENTOS -> {
                vincularPresetAbastecimento()
            }

            TypeAlertDialog.ENCERRAR_ABASTECIMENTO -> {
                verificarPagamentoPreset()
            }

            TypeAlertDialog.CONFIRMAR_ENCERRAR_ABASTECIMENTO -> {
                completarAbastecimentoPreset()
            }

            TypeAlertDialog.ERRO_VINCULAR_PRESET -> {
                // Retries the preset loop with code 0 and an empty text.
                tratarLoopPreset(Pair(0, ""))
            }

            TypeAlertDialog.ERRO_CONSULTAR_PRESET -> {
                // Reuses the controller's current preset code; the controller must already be set,
                // or !! throws.
                fluxoPreset(presetController!!.codPreset)
            }

            TypeAlertDialog.CONFIRMAR_SAIDA_PRESET -> {
                verificarPagamentoPreset()
            }

            else -> {}
        }
    }
    //endregion

    //region ON CANCEL ALERT
    fun onCancelAlert() {
        when (typeAlertDialog) {
            TypeAlertDialog.ENCERRAR_ABASTECIMENTO -> {
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.PRESET_SEM_ABASTECIMENTOS -> {
                verificarPagamentoPreset()
            }

            TypeAlertDialog.PRESET_COM_ABASTECIMENTOS -> {
                verificarPagamentoPreset()
            }

            TypeAlertDialog.CONFIRMAR_ENCERRAR_ABASTECIMENTO -> {
                fluxoPreset = false
                // The sale is rebuilt with only its pre-authorization kept and the cart is
                // cleared, so the other sale data is dropped once the update succeeds. Errors here
                // are ignored.
                atualizarAbastecimento(onSuccess = {
                    venda =
                        Venda(preAuth = venda.preAuth)
                    venda.isRefatoration = true
                    _carrinhoModel.value = CarrinhoDeComprasModel()
                }, onError = {

                })
            }

            TypeAlertDialog.PRESET_PARCELAR -> {
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.CONFIRMAR_SAIDA_PRESET -> {
                fluxoPreset = false
                // The cart is closed whether or not the update succeeds.
                atualizarAbastecimento(onSuccess = {
                    finalizarCarrinhoPreset()
                }, onError = {
                    finalizarCarrinhoPreset()
                })
            }

            TypeAlertDialog.PRESET_TIMER_ZERADO -> {
                dialogOpen = false
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.ERRO_VINCULAR_PRESET -> {
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            TypeAlertDialog.ERRO_CONSULTAR_PRESET -> {
                fluxoPreset = false
                finalizarCarrinhoPreset()
            }

            else -> {}
        }
    }
    //endregion

    //region LOAD DATA FROM INTENT
    fun loadDataFromIntent(intent: Intent) {
        when {
            // The intent flags are checked in this order and only the first true one runs; any
            // other intent falls to the default branch.
            intent.getBooleanExtra("FLUXO_RESGATAR_PRODUTO_POSTO_AKI", false) -> {
                venderSomenteProdutos = true
                venda.autVendaPostoAki = intent.getStringExtra("chaveAutenticacao")
                venda.cliente = intent.getSerializableExtra("CLIENTE") as? Cliente
                    ?: Cliente()
                // Every redeemed product gets the same price, the TOTAL_PAGAR extra; a missing
                // extra throws on the cast inside the loop.
                produtos = checkNotNull(intent.getParcelableArrayListExtra("RESGATE_PRODUTOS_POSTO_AKI"))
                produtos.forEach { produto ->
                    produto.preco = intent.getSerializableExtra("TOTAL_PAGAR") as BigDecimal
                }

                venda.identificacaoFidelidadePostoAki = "RESGATE"
                venda.utilizouDescontoOuResgatePostoAki = true
                carregarVenda()
            }

            intent.getBooleanExtra("FLUXO_RESTAURAR_VENDA", false) -> {
                carrinhoModel =
                    checkNotNull(intent.getParcelableExtra<CarrinhoDeComprasModel>("SHOPPING_CART"))
                // Restoring needs both the cart and the sale extras; checkNotNull throws if either
                // is missing.
                venda = checkNotNull(intent.getParcelableExtra("VENDA"))
                atualizarActivity(venda, carrinhoModel.prazosPagamento)
            }

            intent.getBooleanExtra("FLUXO_RESTAURANTE", false) -> {
                venda.mesaRestaurante = intent.getParcelableExtra("MESA")!!
                venda.cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                // The table items arrive in a callback; the title, details and the
                // atualizarActivity call below run right away, before the items load. On failure
                // or null items the cart stays empty with no message.
                CarrinhoComprasDataSource.getItensMesaRestaurante(
                    venda
                ) { success, itens ->
                    if (success && itens != null) {
                        produtos = itens
                        venderSomenteProdutos = true
                        carregarVenda()
                    }
                }

                // Uses the current carrinhoModel terms, not terms loaded for the table.
                atualizarActivity(venda, carrinhoModel.prazosPagamento)

                val extraDescriptions = mutableListOf<String>()

                title += " - Mesa ${venda.mesaRestaurante?.cdMesa?.toString()}"

                // BigDecimal equality counts scale, so zero is given the value's own scale;
                // otherwise 0.00 would not equal 0 and a zero commission would still be listed. A
                // null mesa or commission also differs from zero and adds a line.
                if (venda.mesaRestaurante?.totalComissao != BigDecimal.ZERO.setScale(
                        venda.mesaRestaurante?.totalComissao?.scale() ?: 2
                    )
                ) {
                    extraDescriptions.add("Total Comissão: R$${venda.mesaRestaurante?.totalComissao?.toString()}")
                }

                if (venda.mesaRestaurante?.valorCouvert != BigDecimal.ZERO.setScale(
                        venda.mesaRestaurante?.valorCouvert?.scale() ?: 2
                    )
                ) {
                    // The couvert is cut down to two places (FLOOR), while the commission is shown
                    // at whatever scale it arrives with.
                    extraDescriptions.add("Valor Couvert: R$${venda.mesaRestaurante?.valorCouvert?.setScale(2, RoundingMode.FLOOR)}")
                }

                detailsList = extraDescriptions
            }

            else -> {
                venderSomenteProdutos = intent.getBooleanExtra("vender_produtos", false)
                venda.cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                swipe = intent.getBooleanExtra("IS_SWIPE", false)
                // 24 is the preset flow
                fluxoPreset = intent.getIntExtra("EXTRA_FLUXO", 0) == 24
                formaPagtoSwipe = intent.getIntExtra("FORMA_PGTO_SWIPE", 0)
                fluxo = intent.getIntExtra("EXTRA_FLUXO", 0)
                venda.flRps = isFluxoRps

                // Product-type flows need a PRODUTOS list and fuelling flows need an ITENS list;
                // checkNotNull throws if the required one is missing.
                if (isFluxoProduto || isFluxoJetOil || isFluxoRps) {
                    produtos = checkNotNull(intent.getParcelableArrayListExtra("PRODUTOS"))
                    kitsVariaveis = intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS") ?: arrayListOf()
                } else {
                    abastecimentos = checkNotNull(intent.getParcelableArrayListExtra<Item>("ITENS"))
                }

                if (intent.getStringExtra("ATENDIMENTO_JET_OIL") != null) {
                    venda.atendimentoJetOil = intent.getStringExtra("ATENDIMENTO_JET_OIL")

                    // The attendance JSON is parsed twice; a null or absent valorTotalDesconto
                    // gives zero. getJSONObject throws if the "atendimento" key is missing, so a
                    // malformed extra fails the whole load.
                    valorTotalDescontoOSJetOil = venda.atendimentoJetOil?.let { atendimento ->
                        if (!JSONObject(atendimento)
                                .getJSONObject("atendimento")
                                .isNull("valorTotalDesconto")
                        ) {
                            // Built from a double, so the value carries binary noise (e.g. 10.1
                            // becomes 10.0999999999999996447...); round before comparing or
                            // showing it.
                            BigDecimal(
                                JSONObject(atendimento)
                                    .getJSONObject("atendimento")
                                    .getDouble("valorTotalDesconto")
                            )
                        } else {
                            BigDecimal.ZERO
                        }
                    }
                }

                carregarVenda()
            }
        }
    }
    //endregion

    //region ATUALIZAR ACTIVITY
    fun atualizarActivity(venda: Venda, prazos: List<Prazo>) {
        // Sales with status "C" leave the screen fields as they are.
        if (venda.statusVenda != "C") {
            if (venda.vlDesconto > BigDecimal.ZERO) {
                // Replaces the previous discount line, keeping the Fidelicash one
                detailsList = detailsList.filterNot {
                    it.contains("Desconto") && !it.contains("Desconto Fidelicash")
                }
                detailsList = detailsList + "Desconto: ${mascaraValorMonetarioVirgula(venda.vlDesconto, true)}"
            }

            // Remaining amount = sale total - paid - discount - Fidelicash discount, e.g. 100.00 -
            // 30.00 - 5.00 - 2.50 = 62.50. The subtraction runs unrounded; only the final value is
            // rounded HALF_UP to two places.
            val restanteSemFideliCash = venda.valorVenda - venda.valorPago - venda.vlDesconto
            total = mascaraValorMonetarioVirgula(venda.valorVenda.setScale(2, RoundingMode.HALF_UP), false)
            val descontoFideliCash = carrinhoModel.descontoFideliCash ?: BigDecimal.ZERO
            restante = mascaraValorMonetarioVirgula(
                (restanteSemFideliCash - descontoFideliCash).setScale(2, RoundingMode.HALF_UP), false
            )
            transacoes = venda.transacoes
            adicionarCardsDescontosFidelidades(ArrayList(prazos))
        }
    }
    //endregion

    //region ADICIONAR CARDS DESCONTOS E FIDELIDADES
    fun adicionarCardsDescontosFidelidades(items: ArrayList<Prazo>) {

        // When fuelling is blocked by time, the raw terms are shown unchanged: no filtering, no
        // synthetic cards and no Jet Oil voucher check.
        if (abastecimentoBloqueadoPorTempo) {
            formasPagamento = items
            return
        }

        // Drops every term with id "011" except the one named "QR CODE"; the synthetic cards added
        // below take their place.
        val prazosSemSubstitutos = items.filter {
            it.idPrazo != "011" || it.nome == "QR CODE"
        }
        val novoPrazos = ArrayList(prazosSemSubstitutos)

        if (PDVApplication.permiteCashBack) {
            novoPrazos.add(Prazo(idPrazo = CASHBACK_ID_PRAZO, nome = "CASHBACK"))
        }

        // The Meu Posto card needs cash back to be allowed too, so it never appears without the
        // plain CASHBACK card before it.
        if (PDVApplication.utilizaResgateCashBackMeuPosto && PDVApplication.permiteCashBack) {
            novoPrazos.add(Prazo(idPrazo = MEU_POSTO_CASHBACK_ID_PRAZO, nome = "MEUPOSTO CASHBACK"))
        }

        if (PDVApplication.utilizaPostoAKi && (PDVApplication.contratoAtivoPostoAki || PDVApplication.contratoAtivoPostoAki99Pop)) {
            novoPrazos.add(Prazo(idPrazo = POSTO_AKI_ID_PRAZO, nome = "POSTO AKI"))
        }

        if (PDVApplication.utilizaPromoflex) {
            novoPrazos.add(Prazo(idPrazo = PROMOFLEX_ID_PRAZO, nome = "PROMOFLEX"))
        }

        if (PDVApplication.permiteUtilizarPromocoesWebPostoAbastece) {
            novoPrazos.add(Prazo(idPrazo = PROMOCOES_POSTO_ABASTECE_ID_PRAZO, nome = "PROMOÇÕES ABASTECE"))
        }

        formasPagamento = novoPrazos

        if (venda.atendimentoJetOil != null) {
            validarVoucherOSJetOil()
        }
    }
    //endregion

}

/**
 * Synthetic payment-term ids appended to the list the operator chooses from; they must not collide
 * with ids of real terms loaded from the backend, since cards are told apart by idPrazo.
 */
const val CASHBACK_ID_PRAZO = "4657983"
const val POSTO_AKI_ID_PRAZO = "6879872"
const val MEU_POSTO_CASHBACK_ID_PRAZO = "21072022"
const val PROMOFLEX_ID_PRAZO = "16122022"
const val PROMOCOES_POSTO_ABASTECE_ID_PRAZO = "04082023"
