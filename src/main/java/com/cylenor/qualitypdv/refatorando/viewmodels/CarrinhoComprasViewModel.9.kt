package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApetrusPagamentoDto
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.CarrinhoDeComprasModel
import com.cylenor.qualitypdv.model.montarPrazo
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.model.dto.PontoCashStatusTransacaoDTO
import com.cylenor.qualitypdv.utils.CNPJUtil
import com.cylenor.qualitypdv.utils.CPFUtil
import java.math.BigDecimal
import java.util.Locale

class CarrinhoComprasViewModel : ViewModel() {

    var venda: Venda = Venda(codRegistro = PDVApplication.codRegistro)
    private var carrinhoModel: CarrinhoDeComprasModel = CarrinhoDeComprasModel()
    private var pontoCashClienteInfo: PontoCashSaldoDto? = null
    private var pontoCashStatusTransacaoDTO: PontoCashStatusTransacaoDTO? = null

    private val startPontoCashActivity: MutableLiveData<Boolean> = MutableLiveData(false)

    val showToast: MutableLiveData<String> = MutableLiveData()
    private var infoDialogMsg: String? = null

    fun onSaldoPontoCashConsultado(data: Intent?) {
        startPontoCashActivity.value = false

        // A missing or wrongly typed extra keeps the previously stored info; if none was ever
        // stored, the !! on the next line throws.
        pontoCashClienteInfo = data?.getSerializableExtra("EXTRA_PONTOCASH_CLIENTE_INFO") as? PontoCashSaldoDto
            ?: pontoCashClienteInfo
        venda.identificacaoFidelidadePostoAki = pontoCashClienteInfo!!.identificadorCliente

        // Only a cart with status "C" is closed and the fidelity id sent to the order; any other
        // status just raises the value dialog.
        if (carrinhoModel.status == "C") {
            onCarrinhoQuitado()
            // An empty or null identifier skips the order update, so no blank fidelity id is sent.
            if (!pontoCashClienteInfo!!.identificadorCliente.isNullOrEmpty()) {
                updatePedido(pontoCashClienteInfo!!.identificadorCliente!!)
            }
        } else {
            valorDialog = true
        }
    }

    fun tratarFluxoResgatePontoCash(data: Intent?) {
        startPontoCashActivity.value = false

        // Falls back to the last stored transaction status when the intent carries none, so a
        // repeated result reuses the earlier transaction ids.
        pontoCashStatusTransacaoDTO = data?.getSerializableExtra("EXTRA_PONTOCASH_TRANSACAO_INFO") as? PontoCashStatusTransacaoDTO
            ?: pontoCashStatusTransacaoDTO

        // The prazo is built from the current transacao's value before transacao is replaced
        // below, so the order of these two steps matters.
        val prazo = montarPrazo(
            "CASHBACK",
            transacao.valorTransacao,
            venda.valorVenda,
            venda.cliente
        )!!.apply {
            // Carries the special-price settings of the selected prazo into the cashback prazo;
            // with no selection they default to zero and false.
            percentualPrecoEspec = prazoSelected?.percentualPrecoEspec ?: BigDecimal.ZERO
            possuiPrecoEspecial = prazoSelected?.possuiPrecoEspecial ?: false
        }

        transacao = Transacao.montaTransacao(
            prazo,
            prazo.valor,
            carrinhoModel
        )
        // Both DTOs must have been stored by earlier results; either one missing throws here
        // before the transaction is added.
        transacao.idTransacaoPontoCash = pontoCashStatusTransacaoDTO!!.idTransacao
        venda.identificacaoFidelidadePostoAki = pontoCashClienteInfo!!.identificadorCliente
        transacao.idUnicoTransacaoPontoCash = pontoCashStatusTransacaoDTO!!.codigoUnico
        venda.utilizouDescontoPontocash = true

        adicionarTransacao()
    }

    private fun updatePedido(
        identificacao: String,
        callback: () -> Unit = {},
    ) {
        // CPF/CNPJ validation applies only when tipoFidelidade is 1; other types send the
        // identifier as given.
        if (PDVApplication.tipoFidelidade == 1) {
            if (!CPFUtil.isValid(identificacao) && !CNPJUtil.isValid(identificacao)) {
                showToast.postValue("Cpf ou Cnpj informado é inválido")
                return
            }
        }
        val obj = JsonObject()
        obj.addProperty("cdVenda", venda.id)
        obj.addProperty("identificacaoFidelidade", identificacao)

        Repository.updatePedido(
            obj,
            { callback() },
            { callback() }
        )
    }

    // Força NFE quando só NFE é permitido ou o cliente exige NFE; senão deixa escolher se o cliente puder optar
    fun validarTipoFiscalVenda() {
        // The comparison ignores case, so "nfe" also forces NFE.
        if (PDVApplication.tiposDocumentosFiscaisPermitidos.uppercase(Locale.ROOT) != "NFE") {
            // A missing tipoDocFiscal counts as "2"; only "1" forces NFE here.
            if ((venda.cliente.tipoDocFiscal ?: "2") != "1") {
                if (venda.cliente.podeOptarTipoDocFiscal == true) {
                    loading = false
                    showSelecaoTipoDocumentoFiscal = true
                }
                // Returns without a dialog when the customer may not choose, leaving the document
                // type unchanged.
                return
            }
        }
        infoDialogMsg = "Tipo de documento fiscal da venda será trocado automaticamente para NFE"
        showInfoDialog = true
        venda.tipoDocumentoFiscalEscolhido = "NFE"
    }

    /*
    Entry point de programação para dar o desconto CIBUS
     */
    fun efetuarResgateCashBackCibus(voucher: String) {
        val obj = JsonObject()
        obj.addProperty("voucher", voucher)
        obj.addProperty("idVenda", venda.id)

        Repository.efetuarResgateCashBackCibus(
            obj,
            { json: JsonObject? ->
                if (json != null) {
                    // Assumes the response has a numeric "valor" field; if it is missing, the get
                    // returns null and the call throws.
                    onResgateCibusAprovado(json.get("valor").asBigDecimal, voucher)
                } else {
                    confirmDialogTitle = "Erro"
                    confirmDialogMsg = ""
                    confirmDialogCallBack = {
                        showConfirmDialog = false
                    }
                    showConfirmDialog = true
                }
            },
            { apiError: ApiError ->
                confirmDialogTitle = "Erro ao validar resgate"
                confirmDialogMsg = apiError.message
                confirmDialogCallBack = {
                    showConfirmDialog = false
                }
                showConfirmDialog = true
            }
        )
    }

    private fun onResgateCibusAprovado(
        valor: BigDecimal,
        voucher: String
    ) {
        // A null prazo from montarPrazo throws here instead of adding a transaction.
        val prazo = montarPrazo(
            "CASHBACK",
            valor,
            venda.valorVenda,
            venda.cliente
        )!!
        transacao = Transacao.montaTransacao(prazo, prazo.valor, carrinhoModel)
        transacao.voucherCibus = voucher
        adicionarTransacao()
    }

    fun cancelarVoucher99Abastece() {
        // toInt() on the sale id truncates if it is a larger integer type.
        Repository.cancelar99Abastece(venda.id.toInt(), {
            showToast.postValue("Voucher 99 - Abastece cancelado com sucesso!")
        }, {
            showToast.postValue("Falha ao cancelar voucher 99 - Abastece.")
        })
    }

    fun validarCodigoApetrus(code: String) {
        Repository.validarCodigoApetrus(code, { apetrusPagamentoDto: ApetrusPagamentoDto? ->
            val desconto = apetrusPagamentoDto?.desconto ?: BigDecimal.ZERO
            aplicarDescontoCarrinho(desconto) {
                venda.codigoApetrus = code
                venda.descontoApetrus = apetrusPagamentoDto?.desconto
            }
        }
        ) { apiError: ApiError ->
            showToast.value = apiError.message
        }
    }

    fun descontoGas4Us(it: String) {
        Repository.validarRegistrarGas4Us(
            venda.id.toInt(),
            it,
            "validar",
            { gas4USDto ->
                val descontoTotal: BigDecimal = gas4USDto?.descontoTotal ?: BigDecimal.ZERO
                // Only a positive discount is applied; zero or null still shows the success toast
                // and stores the token.
                if (descontoTotal.compareTo(BigDecimal.ZERO) > 0) {
                    aplicarDescontoCarrinho(gas4USDto?.descontoTotal!!)
                }
                showToast.value = "Voucher Gas4US aplicado com sucesso!"
                venda.voucherGas4Us = gas4USDto?.token
            },
            { apiError ->
                showToast.value = apiError.message
            }
        )
    }

    enum class TypeAlertDialog(val msg: String) {
        /**
         * Several entries share the same text; callers tell them apart by the constant, not by
         * msg.
         */
        GERAR_TROCO("A forma de pagamento irá gerar troco. Deseja prosseguir?"),
        FLUXO_PRESET_ERRO("Ocorreu um erro. Deseja tentar novamente?"),
        TRATA_LOOP_PRESET_ERRO("Ocorreu um erro. Deseja tentar novamente?"),
        VINCULAR_PRESET_ABAST_ERRO("Ocorreu um erro ao atualizar o abastecimento. Gostaria de tentar novamente?"),
        VINCULAR_ABAST_ERRO("Ocorreu um erro ao atualizar o abastecimento. Gostaria de tentar novamente?"),
        ATUALIZAR_ABAST_ERRO("Ocorreu um erro ao atualizar o abastecimento. Gostaria de tentar novamente?"),
        VALOR_ABAST_MENOR("O valor abastecido foi menor do que o solicitado. Gostaria de fazer outro abastecimento para completar?"),
        VERIFICA_ABAST_ERRO("Ocorreu um erro na verificação do abastecimento. Gostaria de tentar novamente?"),
        COMPLETAR_PRESET_ERRO("Ocorreu um erro. Gostaria de tentar novamente?"),
        COMPLETAR_PRESET_ATUALIZAR_ABAST_ERRO("Ocorreu um erro durante a verificação do abastecimento. Gostaria de tentar novamente?")
    }
}
