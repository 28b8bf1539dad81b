/*
 * ViewModel behind the screen where an AbasteceAí code is typed to pay for a sale. It reads the
 * sale, transaction and operator from the launching Intent, sends the typed code with the order id
 * and amount through Repository, and on approval copies the returned data into the transaction.
 * After approval it either asks about a cash portion or tells the Activity to print receipts.
 * Compose-backed properties drive the screen, while acoesActivity carries integer actions from the
 * nested enum for the Activity to react to. loadDataFromIntent must run before confirming, and
 * cancelling relies on abasteceAiDto stored by an earlier successful confirmation.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.quality.webPostoPayServer.sharedutils.ErrosEnum
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.OperadoraQrCode
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.AbasteceAiDto
import com.cylenor.qualitypdv.utils.Version.Companion.toVersion
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

class AbasteceAiDigitadoViewModel : ViewModel() {

    // Estados observáveis pela View (Compose)
    private val valorTransacaoState = mutableStateOf("")
    /**
     * Reads and writes go through Compose state so the screen recomposes on change; it is first
     * filled by loadDataFromIntent with the masked transaction amount.
     */
    var valorTransacao: String
        get() = valorTransacaoState.value
        set(value) {
            valorTransacaoState.value = value
        }
    private val codigoState = mutableStateOf("")
    var codigo: String
        get() = codigoState.value
        set(value) {
            codigoState.value = value
        }
    private val isLoadingState = mutableStateOf(false)
    var isLoading: Boolean
        get() = isLoadingState.value
        set(value) {
            isLoadingState.value = value
        }
    private val showErroDialogState = mutableStateOf(false)
    var showErroDialog: Boolean
        get() = showErroDialogState.value
        set(value) {
            showErroDialogState.value = value
        }
    private val showDinheiroPopUpState = mutableStateOf(false)
    var showDinheiroPopUp: Boolean
        get() = showDinheiroPopUpState.value
        set(value) {
            showDinheiroPopUpState.value = value
        }
    /**
     * Set from the returned valorPago after approval; a value above zero is what opens the cash
     * pop-up.
     */
    var valorDinheiro: BigDecimal? = BigDecimal.ZERO
    var percentualPrecoEspecial: BigDecimal? = BigDecimal.ZERO

    var venda: Venda = Venda()
    var transacao:Transacao = Transacao()

    var abasteceAiDto : AbasteceAiDto? = null
    var clienteComprovanteAbasteceai: String = ""
    var estabelecimentoComprovanteAbasteceai:String? = ""
    // Dados
    var loadingMessage: String = "Carregando..."
    var operadoraQrCode: OperadoraQrCode = OperadoraQrCode()

    var msgErro: String = ""

    var showDialogImprimirViaDoCliente : MutableLiveData<Boolean> = MutableLiveData(false)

    var showToast : MutableLiveData<String> = MutableLiveData("")
    /**
     * Holds the acao number of an AcoesAbasteceAiDigitadoActivity entry; 0 means no action has
     * been requested yet.
     */
    val acoesActivity = MutableLiveData(0)

    fun loadDataFromIntent(data: Intent) {
        // Missing extras fall back to freshly built default objects instead of failing.
        venda = data.getParcelableExtra<Venda>("VENDA") ?: Venda()
        transacao = data.getParcelableExtra<Transacao>("TRANSACAO") ?: Transacao()
        operadoraQrCode = data.getParcelableExtra<OperadoraQrCode>("EXTRA_OPERADORA_QR_CODE") ?: OperadoraQrCode()
        valorTransacao = mascaraValorMonetarioVirgula(transacao.valorTransacao, true)
    }

    fun cancelarTransacao() {
        acoesActivity.value = AcoesAbasteceAiDigitadoActivity.FINALIZAR_CANCELADO.acao
    }

    fun acaoConfimarCodigo() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("id_pedido", venda.id.toString())
        jsonObject.addProperty("id_digitado", codigo)
        jsonObject.addProperty("valor_pago", transacao.valorTransacao)
        // Loading is switched on before the request; onSucessoTransacao and onFalhaTransacao both
        // switch it off again.
        habilitarCarregando()
        loadingMessage = "Validando Código..."
        Repository.payAbasteceAiDigitado(jsonObject, { dto ->
            abasteceAiDto = dto
            onSucessoTransacao(dto)
        }, {
            onFalhaTransacao(it)
        })
    }

    fun acaoCancelarPagamento() {
        // O cancelamento só é suportado a partir da versão 24.9.1 do serviço
        if ((PDVApplication.versaoServico ?: "24.8.1").toVersion()
                .compareTo("24.9.1".toVersion()) < 0) {
            showToast.value = "Opção de cancelamento não está disponível para este serviço.\nAtualize seu serviço para a versão mais recente."
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("id_pedido", venda.id.toString())
        // The !! throws NullPointerException if no confirmation has succeeded yet.
        jsonObject.addProperty("id_transacao", abasteceAiDto!!.nsuAutorizadora)
        habilitarCarregando()
        loadingMessage = "Cancelando transação..."
        Repository.cancelarAbasteceAiDigitado(jsonObject, { sucesso: Boolean? ->
            desabilitarCarregando()
            // A null result is handled like false and shows the error dialog.
            if (sucesso == true) {
                cancelarTransacao()
            } else {
                msgErro = "Erro ao cancelar transação AbasteceAí Digitado"
                showErroDialog = true
            }
        }, {
            desabilitarCarregando()
            msgErro = it.message
            showErroDialog = true
        })
    }

    fun habilitarCarregando() {
        isLoading = true
    }

    fun desabilitarCarregando() {
        isLoading = false
    }

    fun onSucessoTransacao(abasteceAiDto: AbasteceAiDto?) {
        desabilitarCarregando()
        // A successful response without a body is treated as a cancellation rather than an error.
        if (abasteceAiDto == null) {
            cancelarTransacao()
        } else {
            transacao.valorTransacao = abasteceAiDto.valorAprovado
            transacao.descricaoBandeira = "ABASTECE_AI"
            transacao.nsuAutorizadora = abasteceAiDto.nsuAutorizadora
            transacao.nsu = abasteceAiDto.nsu
            // The establishment coupon number reuses the nsu returned by the service.
            transacao.cupomEstabelecimento = abasteceAiDto.nsu
            transacao.tipoTransacao = CTransacao.CREDITO
            transacao.isCarteiraDigital = true
            transacao.imprimiuComprovanteTransacao = true
            tratarTransacaoDigitado(abasteceAiDto)
        }
    }

    fun tratarTransacaoDigitado(abasteceAiDto: AbasteceAiDto) {
        // first throws NoSuchElementException when the term has no payment method named exactly
        // "ABASTECE AÍ DIGITADO", and a null special-price percentage becomes zero.
        val operadora = transacao.prazo.meiosDePagamentoIpiranga.first { it.nome == "ABASTECE AÍ DIGITADO" }
        percentualPrecoEspecial = operadora.percPrecoEspec ?: BigDecimal.ZERO
        clienteComprovanteAbasteceai = abasteceAiDto.viaCliente
        estabelecimentoComprovanteAbasteceai = abasteceAiDto.viaEstabelecimento
        venda.flVendaAbasteceAi = true
        // A null valorPago counts as zero. For example, 10.00 opens the cash pop-up and finishing
        // waits for the user, while 0 finishes immediately.
        val valorPago = abasteceAiDto.valorPago ?: BigDecimal.ZERO
        valorDinheiro = valorPago
        // Parte paga em dinheiro exige confirmação antes de finalizar
        if (valorPago > BigDecimal.ZERO) {
            showDinheiroPopUp = true
        } else {
            finalizarComSucesso()
        }
    }

    fun finalizarComSucesso() {
        acoesActivity.value = AcoesAbasteceAiDigitadoActivity.IMPRIMIR_COMPROVANTE_ABASTECEAI.acao
    }

    /**
     * Emits the same action as cancelarTransacao.
     */
    fun finalizarError() {
        acoesActivity.value = AcoesAbasteceAiDigitadoActivity.FINALIZAR_CANCELADO.acao
    }

    fun onFalhaTransacao(apiErro: ApiError) {
        desabilitarCarregando()
        // Error code ABASTECEAI_DIGITADO_1 clears the typed code so it must be entered again.
        // ABASTECEAI_DIGITADO_2 shows the enum's own description instead of the server message,
        // and any other code shows apiErro.message.
        if (apiErro.codErro == ErrosEnum.ABASTECEAI_DIGITADO_1.cod) {
            codigo = ""
        }
        mostrarErroDialog(
            if (apiErro.codErro == ErrosEnum.ABASTECEAI_DIGITADO_2.cod) ErrosEnum.ABASTECEAI_DIGITADO_2.descricao
            else apiErro.message
        )
    }

    fun mostrarErroDialog(msg: String) {
        msgErro = msg
        showErroDialog = true
    }

    enum class AcoesAbasteceAiDigitadoActivity(val acao: Int) {
        FINALIZAR_CANCELADO(1),
        IMPRIMIR_COMPROVANTE_ABASTECEAI(2),
        FINALIZAR_SUCESSO(3)
    }

}
