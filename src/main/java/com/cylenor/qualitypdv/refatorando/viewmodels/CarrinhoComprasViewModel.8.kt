package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.datasource.CarrinhoComprasDataSource
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.model.Produto
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.utils.Logger
import org.json.JSONObject
import java.math.BigDecimal

class CarrinhoComprasViewModel() : ViewModel() {

    //region Atributos

    private var venda: Venda = Venda(codRegistro = PDVApplication.codRegistro)
    /**
     * -1 matches none of the isFluxo checks below until a flow is set.
     */
    private var fluxo: Int = -1
    private var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()

    //endregion

    //region Live datas

    val carrinhoFluxo = MutableLiveData<String>()
    val showToast = MutableLiveData<String>()

    //endregion

    //region Fluxos

    fun tratarResgateCashBackMeuPosto(codigo: String) {
        CarrinhoComprasDataSource.regatarCashBackMeuPosto(
            carrinhoModel, codigo, { jsonObject ->

                val prazo = montarPrazo("CASHBACK", BigDecimal.ZERO, venda.valorVenda, venda.cliente)
                // montarPrazo may return null; the cashback is then not applied and only the error
                // toast is shown.
                if (prazo == null) showToast.value = "Erro ao montar prazo CashBack"
                else {
                    venda.vendaMeuPosto = true

                    transacao = Transacao.montaTransacao(
                        prazo,
                        jsonObject?.get("purchase")?.asJsonObject?.get("credits")?.asBigDecimal
                            ?: BigDecimal.ZERO,
                        carrinhoModel
                    )

                    transacao.dsVoucher =
                        jsonObject?.get("purchase")?.asJsonObject?.get("id")?.asString
                    transacao.tipoVoucher = "MeuPosto"

                    adicionarTransacao()
                }

            }, {
                showToast.value = it.message
            })
    }

    fun tratarFluxoResgateCashback(data: Intent?, resultCode: Int) {

        val prazo = data?.getParcelableExtra<Prazo>("PRAZO_WEB_ABSATECE")

        when {
            // A missing prazo is treated as a cancelled redemption, so the cashback is reversed
            // for this sale; this branch runs even when data itself is null.
            prazo == null -> {
                showToast.value = "Resgate cancelado"

                loading = true

                // venda.id is narrowed with toInt(), so an id above Int.MAX_VALUE wraps instead of
                // failing.
                Repository.estornarCashback(venda.id.toInt(), {

                    loading = false

                    if (it?.isNotEmpty() == true) showToast.value = it
                },
                    {
                        loading = false

                        // The reversal failure is shown only when resultCode is 281; on any other
                        // code it stays silent.
                        if (resultCode == 281) showToast.value = it.message
                    })
            }

            // Reached only with a non-null prazo, so prazo.valor below cannot be
            // null-dereferenced.
            data != null -> {
                // Only the string "0" pays with the returned prazo for its full prazo.valor; any
                // other value, or a missing extra, adds the returned products to the cart instead.
                if (data.getStringExtra("EXTRA_TIPO_RESGATE_WEB_ABASTECE") == "0") {
                    transacao = Transacao.montaTransacao(prazo, prazo.valor, carrinhoModel)
                    transacao.tipoVoucher = "Abastece"
                    transacao.dsVoucher = data.getStringExtra("EXTRA_AUT_FIDELIDADE")

                    realizarPagamento()
                } else {

                    adicionarProdutos(
                        data.getParcelableArrayListExtra<Produto>("PRODUTOS") ?: ArrayList(),
                        arrayListOf()
                    )
                }
            }
        }
    }

    fun aplicarPromocaoAbastece(data: Intent?) {

        var vendaPromocao: Venda? = data?.getParcelableExtra("VENDA")

        val itens: ArrayList<Item>? = data?.getParcelableArrayListExtra<Item>("ITENS")

        // Each promotional item takes its name from the current sale's item with the same
        // cdProduto; first throws if none matches.
        itens?.forEach { itemPromocao ->

            itemPromocao.nome = venda.itens.first { itemPromocao.cdProduto == it.cdProduto }.nome

        }

        // When the intent carries no VENDA, the promotion is applied to the current sale, and the
        // ITENS list, if present, replaces its items.
        if (vendaPromocao == null) vendaPromocao = venda

        venda = vendaPromocao

        vendaPromocao.itens = itens ?: vendaPromocao.itens

        with(carrinhoModel) {
            valorTotal = vendaPromocao.valorVenda
        }

        CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, vendaPromocao!!, false, { carrinhoAtualizado, _, _ ->
            carrinhoModel = carrinhoAtualizado
            atualizarActivity(venda, carrinhoModel.prazosPagamento)
        })
    }

    fun fluxoPremmia() {
        showGetNetPremmia = true
    }

    fun fluxoFidelimax(onFinish: () -> Unit) {

        // Customer data from the sale is used only when neither CPF nor phone was typed and the
        // customer is not the default one.
        if (cpfCliente.isEmpty() && telefoneCliente.isEmpty() && !venda.cliente.isClientePadrao) {
            cpfCliente = venda.cliente.cpf ?: ""
            telefoneCliente = venda.cliente.celular ?: ""
        }

        // With no CPF and no phone there is nothing to score, so the flow ends without a request;
        // onFinish runs on success and failure alike.
        if (cpfCliente.isEmpty() && telefoneCliente.isEmpty()) onFinish()
        else {
            val jsonObject = JsonObject()
            jsonObject.addProperty("idVendaMobile", venda.id)
            jsonObject.addProperty("cpf", cpfCliente)
            jsonObject.addProperty("telefone", telefoneCliente)

            Repository.pontuarClienteFidelimax(jsonObject, {
                showToast.value = "Pontuação feita com sucesso"
                onFinish()
            }, {
                showToast.value = it.message
                onFinish()
            })
        }
    }

    fun tratarFluxoPremmiaGetNet(data: Intent?) {
        // A RESULT extra that is not an integer throws NumberFormatException here.
        val resultCode = data?.getStringExtra("RESULT")?.toInt() ?: -1

        // Codes 4, 15 to 18, 55 and -1 (no RESULT extra) produce no toast; every code is still
        // logged and the flow always moves on to the receipt screen.
        if (resultCode != 4 && resultCode != -1 && resultCode != 55 && resultCode !in 15..18) {
            showToast.value = "PREMMIA: ${data?.getStringExtra("MESSAGE")}"
        }

        Logger.writeLog("PREMMIA: $resultCode - ${data?.getStringExtra("MESSAGE")}")

        carrinhoFluxo.value = "ACTIVITY_COMPROVANTE"
    }

    fun voucherPromoflex(codigoValidacao: String) {

        // An empty code is rejected before any request; postValue keeps this safe off the main
        // thread.
        if (codigoValidacao.isEmpty()) {
            showToast.postValue("Código informado inválido")
            return
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("codigo_validacao", codigoValidacao)
        jsonObject.addProperty("id_venda", venda.id)

        loading = true

        Repository.obterDescontoPromoflex(jsonObject, {
            loading = false

            if (it?.get("sucesso")?.asBoolean == true) {

                carrinhoModel = Gson().fromJson(it.get("carrinho"), CarrinhoDeComprasModel::class.java)
                val vendaPromoflex = Gson().fromJson(it.get("venda"), Venda::class.java)

                // Only the Promoflex id and total are copied onto the current sale, so its id and
                // other fields are kept.
                venda.idVendaPromoflex = vendaPromoflex.idVendaPromoflex
                venda.valorVenda = vendaPromoflex.valorVenda

                val itensVenda = Gson().fromJson(it.get("venda_itens"), Array<Item>::class.java).asList()

                // Every returned item gets the product of the sale's first item, or null when the
                // sale has no items.
                itensVenda.forEach { item ->
                    item.produto = venda.itens.firstOrNull()?.produto
                }

                venda.itens = itensVenda

                CarrinhoComprasDataSource.atualizarCarrinho(carrinhoModel, venda, false, { carrinhoAtualizado, _, _ ->
                    carrinhoModel = carrinhoAtualizado
                    atualizarActivity(venda, carrinhoModel.prazosPagamento)
                })

            } else {
                showToast.value = it?.get("erro")?.asString ?: "Erro ao validar Voucher PromoFlex"
            }
        }, {
            loading = false

            Logger.writeLog(it.message)

            showToast.value = "Erro ao validar Voucher PromoFlex\n${it.message}"
        })
    }

    fun solicitarLoginSenha() {
        showSolicitarAutorizacaoDialog = true
    }

    fun verificarFuncionarioTemPermissao(
        usuario: String, senha: String,
        onFuncionarioAutorizado: () -> Unit = {}
    ) {
        val body = JsonObject()
        body.addProperty("fun_ds_referencia", usuario)
        body.addProperty("fun_ds_senha", senha)

        Repository.funcionarioLiberaLimite(body,
            { onFuncionarioAutorizado() }
        ) {
            showToast.value = it.message

            // A failed permission check opens the login dialog again, so the user can retry until
            // authorized or cancelled.
            solicitarLoginSenha()
        }

    }

    //endregion

    //region Funcoes auxiliares

    private fun validarVoucherOSJetOil() {
        if (venda.atendimentoJetOil != null) {
            // getJSONObject and getString throw JSONException when "atendimento" or "codigoCupom"
            // is absent.
            val codigoCupom = JSONObject(venda.atendimentoJetOil!!)
                .getJSONObject("atendimento")
                .getString("codigoCupom")

            // The text "null" is removed before the emptiness check, so a coupon of "null" skips
            // validation.
            if (codigoCupom.replace("null", "").isNotEmpty()) {
                Repository.validarVoucherJetOil(venda.id.toInt(), {
                    if (it?.get("sucesso")?.asBoolean == true) showToast.value =
                        "Validando Voucher JetOil..."
                    else showToast.value = "Não foi possivel validar voucher JetOil"
                }, {
                    showToast.value = it.message
                })
            }
        }
    }

    //endregion

    //region Propriedades auxiliares

    fun isFluxoProduto() = fluxo == 3

    fun isFluxoRps() = fluxo == 25

    fun isFluxoJetOil() = fluxo == 33

    fun isFluxoRestaurante() = fluxo == 9

    fun isFluxoAbastecimento() = fluxo == 42

    //endregion
}
