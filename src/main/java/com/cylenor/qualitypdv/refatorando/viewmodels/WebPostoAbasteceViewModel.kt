/*
 * Runs a promotion pre-authorization for a sale. iniciarFluxoPromocoes requests a QR code and
 * stores the returned uuid. It then starts a Timer that polls consultarAutorizacaoPromocoes every
 * ten seconds. Once a poll reports authorization, the transaction goes to validation and then to
 * conclusion. A successful conclusion replaces venda and vendaItens with the sale returned by the
 * server. Screens observe the LiveData flags for toasts, button state, the QR code and the final
 * outcome.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Venda
import java.util.Timer
import java.util.TimerTask

class WebPostoAbasteceViewModel : ViewModel() {

    /**
     * Set only when the QR code response contains "uuid". consultarAutorizacaoPromocoes reads it
     * with !!, so polling must follow a successful iniciarFluxoPromocoes.
     */
    var uuidTransacao: String? = null
    private var timer: Timer? = null

    var venda = Venda()
    var vendaItens = emptyArray<Item>()

    var showToast = MutableLiveData("")

    var exibirQrCode = MutableLiveData(false)

    var desabilitarBotoes = MutableLiveData(false)
    var habilitarBotoes = MutableLiveData(false)
    var finalizarCancelado = MutableLiveData(false)
    var finalizarSucesso = MutableLiveData(false)


    //rotinas de pré-autorização

    fun iniciarFluxoPromocoes(venda: Venda, cliente: Cliente){
        // The request body pairs the sale id with the client code.
        val json = JsonObject().apply {
            addProperty("idVendaMobile", venda.id)
            addProperty("idCliente", cliente.codigo)
        }

        Repository.gerarQrCodePromocoesWebAbastece(json, {
            if(it != null && it.has("uuid")){
                uuidTransacao = it.get("uuid").asString
                exibirQrCode.value = true
                initConsultaPromocoes()
            } else {
                showToast.value = "Ocorreu um erro ao gerar QR Code de promoções."
            }
        },{
            showToast.value = it.message
        })
    }


    fun consultarAutorizacaoPromocoes(){
        // The timer is stopped before querying so that no further poll fires while this one is
        // pending. The not-yet-authorized branch starts it again.
        stopConsultaPromocoes()
        // Uses postValue because the timer task calls this method from the Timer's background
        // thread.
        desabilitarBotoes.postValue(true)

        Repository.consultarAutorizacaoPromocoesWebAbastece(uuidTransacao!!, {
            habilitarBotoes.postValue(true)
            // A missing or false "autorizado" counts as not yet authorized, which schedules
            // another poll in ten seconds.
            if(it != null && it.get("autorizado") != null && it.get("autorizado").asBoolean){
                validarAplicabilidadeAutorizacao(it)
            } else {
                initConsultaPromocoes()
                showToast.postValue("Verificando autorização aguarde.")
            }

        },{
            habilitarBotoes.postValue(true)
            showToast.postValue(it.message)
        })
    }

    private fun validarAplicabilidadeAutorizacao(jsonObject: JsonObject) {
        Repository.validarPromocoesWebAbastece(jsonObject, {
            if(it == null){
                showToast.value = "Ocorreu um erro ao validar promoção"
            } else {
                concluirAutorizacao(jsonObject, it)
            }
        },{
            showToast.value = it.message
        })
    }

    private fun concluirAutorizacao(
        transacaoAbastece: JsonObject,
        retornoValidacao: JsonObject) {
        // The validation verdict is written into the original transaction object, which is then
        // sent to the conclude call. A denial carries the validation "msg" as mensagem_pdv.
        if(retornoValidacao.get("autorizado").asBoolean){
            transacaoAbastece.addProperty("autorizado", true)
            transacaoAbastece.addProperty("mensagem_pdv", "")
        } else {
            transacaoAbastece.addProperty("autorizado", false)
            transacaoAbastece.addProperty("mensagem_pdv", retornoValidacao.get("msg").asString)
        }


        Repository.concluirPromocaoWebAbastece(transacaoAbastece, {
            // Success requires both "sucesso" from the conclude response and "autorizado" from the
            // earlier validation. Anything else shows the validation message and raises
            // finalizarCancelado.
            if(it != null && it.get("sucesso") != null && it.get("sucesso").asBoolean && retornoValidacao.get("autorizado").asBoolean){
                showToast.value = "Promoção aplicada com sucesso"
                finalizarSucesso(it)

            } else {
                showToast.value = retornoValidacao.get("msg").asString
                finalizarCancelado.value = true

            }
        },{
            showToast.value= "Erro ao aplicar desconto\n${it.message}"
            finalizarCancelado.value = true

        })
    }

    fun initConsultaPromocoes(){
        // The first run happens after 10 s, then every 10 s, until stopConsultaPromocoes is
        // called.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                consultarAutorizacaoPromocoes()
            }
        },10000, 10000)
    }

    fun stopConsultaPromocoes(){
        // Clearing the reference lets initConsultaPromocoes create a fresh Timer, since a
        // cancelled java.util.Timer cannot schedule new tasks.
        timer?.cancel()
        timer = null
    }


    fun finalizarSucesso(result: JsonObject){
        // venda and vendaItens are parsed from "venda" and "venda_itens" before the flag is
        // raised, so observers of finalizarSucesso read the updated sale.
        venda = Gson().fromJson(result.get("venda"), Venda::class.java)
        vendaItens = Gson().fromJson(result.get("venda_itens"), Array<Item>::class.java)
        finalizarSucesso.value = true
    }

}
