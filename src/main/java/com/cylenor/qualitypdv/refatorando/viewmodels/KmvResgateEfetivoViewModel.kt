/*
 * Runs a redemption: it reads the amount and credentials from an Intent, sends them to the
 * repository with both passwords encrypted, and turns the reply into screen state. On success it
 * stores both receipts, and three seconds later it switches to printing and posts a print request.
 * On failure it fills in the error title and message, plus a callback that hides the error and
 * signals cancellation. loadDataFromIntent has to be called, because it starts the request.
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
import com.cylenor.qualitypdv.utils.CriptografiaIpiranga
import java.math.BigDecimal
import java.util.Timer
import kotlin.concurrent.timerTask

class KmvResgateEfetivoViewModel: ViewModel() {

    /**
     * screenState holds these values' ordinals, so reordering the constants changes what observers
     * see.
     */
    enum class ScreenState {
        VALIDANDO, VALIDO, IMPRIMINDO, ERRO
    }

    var valor = BigDecimal.ZERO
    var codigoVip = ""
    var senhaVip = ""
    var cpfCliente = ""
    var senhaCliente = ""
    var screenState by mutableStateOf(ScreenState.VALIDANDO.ordinal)
    var finalizarCancelado = MutableLiveData<Boolean>(false)
    var imprimir = MutableLiveData<Boolean>(false)
    var showErro by mutableStateOf(false)
    var showViaClienteDialog by mutableStateOf(false)
    var tituloErro = ""
    var msgErro = ""
    var erroCallBack: () -> Unit = {}
    var comprovanteCliente = ""
    var comprovanteEstabelecimento = ""

    fun loadDataFromIntent(data: Intent) {
        // The cast throws if the extra is missing or isn't a BigDecimal.
        valor = data.getSerializableExtra("valor") as BigDecimal
        codigoVip = data.getStringExtra("codigoVip") ?: ""
        senhaVip = data.getStringExtra("senhaVip") ?: ""
        cpfCliente = data.getStringExtra("cpfCliente") ?: ""
        senhaCliente = data.getStringExtra("senhaCliente") ?: ""

        //start resgate
        efetuarResgate()
    }

    fun efetuarResgate() {
        val json = JsonObject()
        json.addProperty("quantidade", valor)
        json.addProperty("codigo_vip", codigoVip)
        json.addProperty("senha_vip", CriptografiaIpiranga.Encrypt(senhaVip))
        json.addProperty("cpf_cliente", cpfCliente)
        json.addProperty("senha_cliente", CriptografiaIpiranga.Encrypt(senhaCliente))

        Repository.efetuarResgateAvulso(
            json,
            {
                // Only an explicit true "sucesso" counts as success; a null reply or a missing
                // field goes to the error branch.
                if (it?.get("sucesso")?.asBoolean == true) {
                    screenState = ScreenState.VALIDO.ordinal
                    comprovanteCliente = it["comprovante_cliente"].asString
                    comprovanteEstabelecimento = it["comprovante_estabelecimento"].asString
                    // The timer task runs on a background thread, which is why the print flag uses
                    // postValue instead of value.
                    var tm = Timer()
                    tm.schedule(timerTask {
                        screenState = ScreenState.IMPRIMINDO.ordinal
                        imprimir.postValue(true)
                    }, 3000)
                } else {
                    showErro = true
                    tituloErro = "Erro ao efetivar resgate"
                    // Falls back to the generic text when the reply is null or has no "erro"
                    // field.
                    msgErro = if (it != null && it.has("erro")) it["erro"].asString else "Erro desconhecido"
                    erroCallBack = { showErro = false ;finalizarCancelado()}
                    screenState = ScreenState.ERRO.ordinal
                }

            },
            {
                screenState = ScreenState.ERRO.ordinal
                showErro = true
                tituloErro = "Erro ao efetivar resgate"
                msgErro = it.message
                erroCallBack = { showErro = false ;finalizarCancelado()}
            }
        )
    }

    fun finalizarCancelado() {
        // LiveData.value must be set on the main thread.
        finalizarCancelado.value = true
    }
}
