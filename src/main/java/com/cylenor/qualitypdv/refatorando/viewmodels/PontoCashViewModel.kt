/*
 * Runs a points cashback redemption screen: it reads the customer, sale and transaction from an
 * Intent, looks up the customer's balance, starts a redemption and then polls the redemption
 * status. The UI reads the Compose state fields, and one confirm dialog is driven by shared title,
 * text and callback fields that each step overwrites. The flow ends by setting one of two LiveData
 * flags. Call loadDataFromIntent first. Polling begins only after iniciarResgateCashBack gets a
 * non-null response, and each poll schedules at most one next poll.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.PontoCashSaldoDto
import com.cylenor.qualitypdv.model.dto.PontoCashStatusTransacaoDTO
import com.cylenor.qualitypdv.model.dto.PontoCashTransacaoDTO
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.util.Timer
import java.util.TimerTask

class PontoCashViewModel : ViewModel() {

    /**
     * Holds at most one pending single-shot timer. initTimerTask replaces it, and stopTimerTask
     * cancels it and sets it to null, so null means no poll is pending.
     */
    var timer: Timer? = null

    var cliente = Cliente()
    var venda = Venda()
    var transacao = Transacao()

    var pontoCashClienteInfo = PontoCashSaldoDto()
    var pontoCashTransacaoInfo = PontoCashTransacaoDTO()
    var pontoCashStatusTransacaoDTO = PontoCashStatusTransacaoDTO()

    /**
     * Customer identifier, either typed or prefilled. It is sent to the balance query and is the
     * fallback identifier for the redemption.
     */
    var textFieldValue by mutableStateOf("")
    var showLoadDialog by mutableStateOf(false)
    var loadingMessage = "Carregando"

    var showConfirmDialog by mutableStateOf(false)
    var confirmDialogTitle = "Atenção"
    var confirmDialogText = ""
    /**
     * Every branch that shows the dialog overwrites this, so the most recent step decides what
     * confirming does. The default only closes the dialog.
     */
    var confirmDialogCalbback: () -> Unit = { showConfirmDialog = false }

    /**
     * Request code from the Intent, or -1 when the extra is absent.
     */
    var fluxo: Int = -1

    var isConsultandoStatusTransacao by mutableStateOf(false)
    var consultandoStatusMsg by mutableStateOf("Aguardando confirmação")

    var enableCancelBtn by mutableStateOf(true)

    /**
     * Terminal flags for the screen: success after the balance dialog is confirmed or when the
     * status is 1, cancelled when the flow aborts.
     */
    var finalizarSucesso = MutableLiveData(false)
    var finalizarCancelado = MutableLiveData(false)


    fun loadDataFromIntent(data: Intent) {
        cliente =
            (data.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()

        // Prefills only for a non-default customer, keeping digits only: "123.456.789-09" becomes
        // "12345678909", and a null CPF gives "".
        if (!cliente.isClientePadrao())
            textFieldValue = cliente.cpf?.filter { it.isDigit() } ?: ""

        venda =
            (data.getParcelableExtra<Parcelable>("VENDA") as? Venda) ?: Venda()
        transacao =
            (data.getParcelableExtra<Parcelable>("TRANSACAO") as? Transacao) ?: Transacao()

        fluxo = data.getIntExtra("REQUEST_CODE", -1)

        // Keeps the current balance info when the extra is missing or has another type.
        pontoCashClienteInfo =
            (data.getSerializableExtra("EXTRA_PONTOCASH_CLIENTE_INFO") as? PontoCashSaldoDto)
                ?: pontoCashClienteInfo

    }

    /**
     * Funçao para criar e iniciar o Timer que fará a consulta na API
     * */
    private fun initTimerTask() {

        timer = Timer()

        // Runs once after 3000 ms and does not repeat; polling continues only because
        // consultarTransacao calls initTimerTask again.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own background thread.
                consultarTransacao()
            }
        }, 3000)

    }

    /**
     * Parar o timer e anular a referência */
    fun stopTimerTask() {
        timer?.let {
            it.cancel()
            timer = null
        }

    }

    /**
     * Consultar o saldo de pontos do Cliente
     */
    fun consultarSaldoCashBack() {
        showLoadDialog = true
        loadingMessage = "Consultando dados do cliente"

        Repository.consultarSaldoPontoCash(
            venda.id,
            textFieldValue, { result ->

                showLoadDialog = false

                if (result != null) {
                    // Stores the typed identifier in the DTO so the redemption later sends this
                    // same identifier even if the text field changes.
                    pontoCashClienteInfo = result.copy(identificadorCliente = textFieldValue)

                    confirmDialogTitle = "Info"

                    confirmDialogText =
                        "Cliente: ${result.nome}" +
                                "\nSaldo: ${
                                    result.saldo?.let { mascaraValorMonetarioVirgula(it, true) }
                                }"

                    // Confirming the balance ends the screen as success; it does not start a
                    // redemption.
                    confirmDialogCalbback = {
                        showConfirmDialog = false
                        finalizarSucesso.value = true
                    }

                    showConfirmDialog = true
                } else {

                    confirmDialogTitle = "Erro"
                    confirmDialogText = "Sem retorno da API. Tente novamente."
                    confirmDialogCalbback = { showConfirmDialog = false }
                    showConfirmDialog = true
                }

            }, { error ->
                showLoadDialog = false
                showConfirmDialog = true
                confirmDialogTitle = "Erro"
                confirmDialogText = error.message
                confirmDialogCalbback = { showConfirmDialog = false }
            })

    }

    /**
     * Inicia o resgate do Cashback
     */
    fun iniciarResgateCashBack() {
        showLoadDialog = true
        loadingMessage = "Enviando informações do resgate"
        // Prefers the identifier saved by the balance step and sends the amount from the
        // transaction read from the Intent.
        Repository.iniciarResgatePontoCash(
            venda.id,
            pontoCashClienteInfo.identificadorCliente ?: textFieldValue,
            transacao.valorTransacao,
            { result ->
                showLoadDialog = false
                if (result != null) {

                    pontoCashTransacaoInfo = result
                    consultandoStatusMsg = result.mensagem ?: consultandoStatusMsg
                    isConsultandoStatusTransacao = true

                    // The first status query runs 3 seconds after a successful start.
                    initTimerTask()

                } else {
                    showConfirmDialog = true
                    confirmDialogTitle = "Erro"
                    confirmDialogText = "Sem retorno da API. Tente novamente."
                    confirmDialogCalbback = { showConfirmDialog = false }


                }
            },
            {
                showLoadDialog = false
                confirmDialogTitle = "Erro"
                confirmDialogText =
                    "${it.message}. Verifique a identifição digitada e tente novamente."
                // postValue delivers the cancelled flag on the main thread.
                confirmDialogCalbback = {
                    finalizarCancelado.postValue(true)
                }
                showConfirmDialog = true
            })
    }

    /**
     * Consulta o status da transação de Pontos
     */
    fun consultarTransacao() {

        // Cancels any pending timer first, so a direct call and a timer tick leave at most one
        // scheduled poll.
        stopTimerTask()

        // The cancel button stays disabled while a query is in flight and is re-enabled only for
        // status 0 or by the retry dialog.
        enableCancelBtn = false

        // A missing transaction id is sent as 0.
        Repository.consultarTransacaoPontoCash(venda.id, pontoCashTransacaoInfo.idTransacao ?: 0,
            { result ->
                if (result != null) {
                    // Status 1 stores the result and finishes as success; status 0 means still
                    // pending, so the next query is scheduled 3 seconds later.
                    when (result.status) {
                        1 -> {
                            pontoCashStatusTransacaoDTO = result
                            finalizarSucesso.value = true
                        }
                        0 -> {
                            enableCancelBtn = true
                            initTimerTask()
                        }
                        // Any other status, including 2, 3, 6, 7, 9 and null, ends the flow as
                        // cancelled after the dialog is confirmed.
                        else -> {
                            showConfirmDialog = true
                            confirmDialogText = result.mensagem ?: "Transacao Cancelada"
                            confirmDialogCalbback = {
                                showConfirmDialog = false
                                finalizarCancelado.value = true
                            }
                        }
                    }
                } else {
                    showConfirmDialog = true
                    confirmDialogTitle = "Erro"
                    confirmDialogText = "Sem retorno da API."

                    // An empty response does not end the flow: confirming re-enables cancel and
                    // resumes polling.
                    confirmDialogCalbback = {
                        showConfirmDialog = false
                        enableCancelBtn = true
                        initTimerTask()
                    }

                }

            }, {
                //request falhou, mostrar erro e sair da tela
                showConfirmDialog = true
                confirmDialogTitle = "Erro"
                confirmDialogText =
                    "${it.message}. Operação cancelada"

                // A failed request ends the flow as cancelled once the dialog is confirmed.
                confirmDialogCalbback = {
                    showConfirmDialog = false

                    finalizarCancelado.value = true
                }
            }
        )


    }
}
