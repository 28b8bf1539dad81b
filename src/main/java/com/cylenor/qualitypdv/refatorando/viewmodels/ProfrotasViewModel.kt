/*
 * Holds the state of a payment screen that sends an order number and supply code, with the sale id
 * and transaction amount, through Repository and applies the reply to the sale. Compose state
 * drives the loading, error and info dialogs, while the two LiveData flags tell the screen to
 * finish with success or cancellation. loadDataFromIntent must run before openProFrotas, or the
 * freshly constructed Venda and Transacao are sent. A successful reply marks the transaction as
 * credit, fills a default customer and flags the sale.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.ProFrotasDTO

class ProfrotasViewModel : ViewModel() {

    /**
     * Backed by Compose state so the input fields recompose on edit; both values are sent exactly
     * as typed.
     */
    private val numeroPedidoState = mutableStateOf("")
    var numeroPedido by numeroPedidoState

    private val codigoAbastecimentoState = mutableStateOf("")
    var codigoAbastecimento by codigoAbastecimentoState

    private val showErroDialogState = mutableStateOf(false)
    var showErroDialog by showErroDialogState

    /**
     * A plain field, not state: changing it alone does not recompose anything, so the dialog only
     * shows it once a state flag changes.
     */
    private var msgErro: String = "Ocorreu um erro ao efetuar o pagamento"
    fun getMsgErro(): String {
        return msgErro
    }

    fun setMsgErro(msgErro: String) {
        this.msgErro = msgErro
    }

    private val showLoadingState = mutableStateOf(false)
    var showLoading by showLoadingState

    private var loadingMsg: String = "Comunicando com o\n Pró Frotas..."
    fun getLoadingMsg(): String {
        return loadingMsg
    }

    fun setLoadingMsg(loadingMsg: String) {
        this.loadingMsg = loadingMsg
    }

    private val showInfoDialogState = mutableStateOf(false)
    var showInfoDialog: Boolean by showInfoDialogState

    private var msgInfo: String = ""
    fun getMsgInfo(): String {
        return msgInfo
    }

    fun setMsgInfo(msgInfo: String) {
        this.msgInfo = msgInfo
    }

    private var venda: Venda = Venda()
    fun getVenda(): Venda {
        return venda
    }

    fun setVenda(venda: Venda) {
        this.venda = venda
    }

    private var transacao: Transacao = Transacao()
    fun getTransacao(): Transacao {
        return transacao
    }

    fun setTransacao(transacao: Transacao) {
        this.transacao = transacao
    }

    /**
     * The setter swaps the whole LiveData object, so observers attached to the previous instance
     * stop seeing later values.
     */
    private var encerrarComSucesso: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getEncerrarComSucesso(): MutableLiveData<Boolean> {
        return encerrarComSucesso
    }

    fun setEncerrarComSucesso(encerrarComSucesso: MutableLiveData<Boolean>) {
        this.encerrarComSucesso = encerrarComSucesso
    }

    private var encerrarCancelado: MutableLiveData<Boolean> = MutableLiveData(false)
    fun getEncerrarCancelado(): MutableLiveData<Boolean> {
        return encerrarCancelado
    }

    fun setEncerrarCancelado(encerrarCancelado: MutableLiveData<Boolean>) {
        this.encerrarCancelado = encerrarCancelado
    }

    /**
     * checkNotNull throws IllegalStateException when an extra is missing; venda is assigned first,
     * so a missing TRANSACAO still replaces venda.
     */
    fun loadDataFromIntent(data: Intent) {
        venda = checkNotNull(data.getParcelableExtra("VENDA"))
        transacao = checkNotNull(data.getParcelableExtra("TRANSACAO"))
    }

    fun openProFrotas() {
        val json = JsonObject().apply {
            addProperty("numeroPedido", numeroPedido)
            addProperty("codigoAbastecimento", codigoAbastecimento)
            addProperty("idVenda", venda.id)
            addProperty("valorTransacao", transacao.valorTransacao)
        }

        // Each callback clears the loading flag before doing anything else, so the spinner ends on
        // every outcome.
        showLoading = true
        // The first lambda handles a reply that may be null, and the second handles a failure
        // carrying an exception message.
        Repository.openProFrotas(json, { retorno ->
            showLoading = false
            if (retorno == null) {
                showErroDialog = true
                setMsgErro("Ocorreu um erro ao enviar os dados.")
            } else {
                ajustarTransacao(retorno)
                // Customer data is overwritten only for the default customer, so a customer
                // already chosen for the sale is kept.
                if (venda.cliente.isClientePadrao()) {
                    preencherDadosCliente(retorno)
                }

                venda.isVendaProfrotas = true

                // The info dialog opens only for a non-empty informacoesAdicionais and closes the
                // screen when confirmed; without it the screen closes at once.
                if (!retorno.informacoesAdicionais.isNullOrEmpty()) {
                    showInfoDialog = true
                    setMsgInfo(retorno.informacoesAdicionais)
                } else encerrarComSucesso.value = true
            }
        }, {
            showLoading = false
            // This exact message cancels the screen instead of showing the error dialog.
            if (it.message == "NAO_AUTORIZADO") {
                this.encerrarCancelado.value = true
            } else {
                showErroDialog = true
                setMsgErro(it.message)
            }
        })
    }

    fun ajustarTransacao(retorno: ProFrotasDTO) {

        transacao.descricaoBandeira = "PROFROTAS"
        // A null authorization id stores the fixed text "nsu autorizadora" rather than null.
        transacao.nsuAutorizadora = retorno.idAutorizacao ?: "nsu autorizadora"

        transacao.tipoTransacao = CTransacao.CREDITO
    }

    /**
     * Null reply fields become empty strings, except the two registration numbers, which are
     * copied as they are, nulls included. The hodometer keeps spaces: "12345 Km" becomes "12345 ".
     */
    fun preencherDadosCliente(retorno: ProFrotasDTO) {
        val cliente = venda.cliente

        cliente.cnpj = retorno.cnpj ?: ""
        cliente.razaoSocial = retorno.razaoSocial ?: ""

        cliente.rua = retorno.logradouro ?: ""
        cliente.bairro = retorno.bairro ?: ""
        cliente.cep = retorno.cep?.toString() ?: ""
        cliente.cidade = retorno.cidade ?: ""
        cliente.estado = retorno.estado ?: ""
        cliente.placa = retorno.placa ?: ""
        // Remove a unidade "Km" do hodômetro
        cliente.km = retorno.hodometro?.replace("Km", "") ?: ""

        cliente.inscEstadual = retorno.inscEstadual
        cliente.inscMunicipal = retorno.inscMunicipal

    }
}
