/*
 * Drives the screen shown after a sale is closed. iniciar reads the sale, an optional table and an
 * optional client from the Intent, closes the table and sends the client identification to the
 * server. carregarFichas then loads expedition tickets, carregarCupons loads raffle coupons, and
 * startTimer arms an automatic call to fluxoFinal. fluxoFinal picks the next step: a signature, a
 * promissory note, loyalty, or emitirComprovante, which leads through imprimirFichas and
 * imprimirCupons to finaliza. Compose state flags open the dialogs, and the MutableLiveData fields
 * tell the activity what to print or when to close. iniciar must run first, and startTimer must
 * run before cancelTimer or finaliza, because timerTask is lateinit.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.comprovante.ComprovanteDataSource
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.BmpNota
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.dto.CupomSorteioDTO
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.CNPJUtil
import com.cylenor.qualitypdv.utils.CPFUtil
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.isSignatureValid
import com.cylenor.qualitypdv.utils.toBase64
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class ComprovanteViewModel: ViewModel() {
    var isPromissoria by mutableStateOf(false)
    /**
     * Starts true and turns false only when getPromissoria fails. While it is false, fluxoFinal
     * skips both its signature branch and its promissory print.
     */
    private var promissoriaEmitiu = true
    var venda = Venda()
    /**
     * Cleared only when the prize receipt response has sucesso true.
     */
    var comprovanteBrindeNaoFoiImpresso = true
    private lateinit var timerTask: TimerTask
    var assinaturaBitMap: Bitmap? = null
    var isIniciandoPelaPrimeiraVez = true
    var imprimirPromissoriaAtrasado = false
    var mesa: Mesa? = null
    var vendaImpressa = false
    var fichasExpedicao: List<FichaExpedicaoDTO>? = null
    var cupomSorteioDTO: CupomSorteioDTO? = null
    var isLoading by mutableStateOf(false)
    var loadingMessage = ""
    var showFidelidade by mutableStateOf(false)
    var fidelidadeRegistrada = false
    var fluxoFidelidade by mutableStateOf("FINALIZAR")

    var arrangementDialog by mutableStateOf(false)
    var perguntarImprimir by mutableStateOf(false)
    var showAssinaturaDialog by mutableStateOf(false)
    /**
     * Holds 1 when verificaImprimePromissoria starts a print and 2 when fluxoFinal asks for a
     * signature. salvarPromissoria calls finaliza only when it holds 2.
     */
    var fluxoPromissoria = 0
    var isPromissoriaImpressa by mutableStateOf(false)
    var finalizarHabilitado by mutableStateOf(true)
    var showSelecaoTipoDocumentoFiscal by mutableStateOf(false)
    var showInfoDialog by mutableStateOf(false)
    var infoDialogMsg = ""
    var infoDialogTitle = "Atenção"
    var imprimeComprovanteGenerico by mutableStateOf(false)
    var cliente = Cliente()
    /**
     * The activity reacts to these signals. resetObservablesToDefault puts all five back to false,
     * so a later true is seen as a new change.
     */
    var observableFinalizarActivity = MutableLiveData(false)
    var observableNotaFiscal = MutableLiveData(false)
    var observableFichaExpedicao = MutableLiveData(false)
    var observableCupomsSorteio = MutableLiveData(false)
    var observablePromissoria = MutableLiveData(false)
    /**
     * Holds a pair of text and number of copies. Three sources fill it: getTxtDespesaCaixa,
     * getComprovanteGenerico (always 1 copy) and obterComprovanteBrinde.
     */
    val imprimirTextGenerico = MutableLiveData<Pair<String?, Int?>>(null)
    val showToast = MutableLiveData("")

    fun iniciar(data: Intent) {
        // The cast is not a safe cast, so a missing or differently typed VENDA extra throws here.
        venda = data.getParcelableExtra<Parcelable>("VENDA") as Venda
        mesa = data.getParcelableExtra("MESA")
        if (mesa != null)
            // The table is closed as soon as a MESA extra is present.
            fechaMesa(mesa!!)
        if(data.getSerializableExtra("CLIENTE") != null){
            // If the extra is not a Cliente, an empty Cliente is used, and that is what
            // identificarVenda then sends.
            venda.cliente = data.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
            identificarVenda()
        }

        // All three must hold: a credit sale, permission to print promissory notes, and a sale
        // that is not RPS.
        isPromissoria = venda.vendaFeitaPrazo() && PDVApplication.ehPermtImprimPromissoria() && !venda.flRps
        // True when at least one transaction wants a receipt and has not printed it yet; a null
        // imprimiuComprovanteTransacao counts as not printed.
        imprimeComprovanteGenerico = venda.transacoes.any { it.imprimeComprovanteTransacao == true && it.imprimiuComprovanteTransacao != true }
        getTxtDespesaCaixa()
    }

    private fun getTxtDespesaCaixa(){
        // A null response still posts, as Pair(null, null).
        Repository.getTxtDespesaCaixa(venda.id, onSuccess = {
            imprimirTextGenerico.postValue(Pair(it?.txt, it?.qtdVias))
        },onError = {
            showToast.value = (it.message)
        })
    }

    fun resetObservablesToDefault(){
        observableFinalizarActivity.value = false
        observableNotaFiscal.value = false
        observableFichaExpedicao.value = false
        observableCupomsSorteio.value = false
        observablePromissoria.value = false
    }

    fun carregarFichas() {
        // Tickets are fetched only when there is no table. With a table, fichasExpedicao stays
        // null, so imprimirFichas goes straight to coupons.
        if(mesa == null){
            loadingMessage = "Verificando fichas..."
            isLoading = true
            // Both the success and the error callback continue to carregarCupons, so a failed
            // fetch does not stop the chain.
            Repository.getFichasExpedicao(venda.id.toInt(), onSuccess = {
                isLoading = false
                fichasExpedicao = it
                carregarCupons()
            }, onError = { e ->
                isLoading = false
                showToast.value = (e.message)
                carregarCupons()
            })
        } else {
            carregarCupons()
        }
    }

    fun carregarCupons() {
        loadingMessage = "Verificando cupons..."
        isLoading = true
        // The JetOil voucher, the prize receipt and the timer are called from this method itself,
        // not from these callbacks, so they run whatever the coupon result.
        Repository.getCupomSorteio(venda.id.toInt(), onSuccess = {
            isLoading = false
            cupomSorteioDTO = it
        }, onError = { e ->
            isLoading = false
            showToast.value = (e.message)
        })

        if (venda.atendimentoJetOil != null) {
            queimarVoucherJetOil()
        }

        obterComprovanteBrinde(false)

        // From here fluxoFinal fires on its own once the delay passes, unless cancelTimer is
        // called first.
        startTimer()
    }

    fun fechaMesa(mesa: Mesa){
        // A cdMesa of 0 closes silently, without the success toast.
        Repository.fechaMesa("${mesa.cdMesa}", PDVApplication.utilizaAbrahao, onSuccess = {
            if (mesa.cdMesa != 0) showToast.value = ("Mesa finalizada com sucesso")

        }, onError = { t ->
            Logger.writeLog(t.toString())
            showToast.value = (t.toString())
        })
    }

    /**
     * Builds a JSON object whose keys are server field names, all taken from venda.cliente. Any
     * synchronous exception ends in the catch toast.
     */
    fun identificarVenda() {
        try {
            val json = JsonObject()
            json.addProperty("VMO_DS_PLACA", venda.cliente.placa ?: "")
            // The kilometre reading defaults to the string "0".
            json.addProperty("VMO_CD_KM", venda.cliente.km ?: "0")
            json.addProperty("ORDEM_ABASTECIMENTO", venda.cliente.ordemAbastecimento ?: "")
            json.addProperty("VMO_CD_VENDA_MOBILE", venda.id)
            // Falls back to inscest only when inscEstadual is null. A non-null inscEstadual is
            // sent only inside the CEP block, so when the CEP is empty no state registration key
            // is sent.
            if(venda.cliente.inscEstadual == null){
                json.addProperty("PEE_DS_INSCRICAO_ESTADUAL", venda.cliente.inscest)
            }
            // When nome is null, razaoSocial is sent instead.
            json.addProperty("PEE_DS_CLIENTE_NOME", venda.cliente.nome ?: venda.cliente.razaoSocial)
            json.addProperty("CODIGO_MOTORISTA", venda.cliente.motoristaEscolhido?.codigoMotorista ?: 0)
            // A non-empty CPF wins. Otherwise the CNPJ is sent, even if it is null.
            json.addProperty("PEE_DS_CNPJ_CPF", if (venda.cliente.cpf?.isNotEmpty() == true) venda.cliente.cpf else venda.cliente.cnpj)
            json.addProperty("PEE_DS_RG", venda.cliente.rg)

            // Address fields are sent only when the CEP is non-empty.
            if (venda.cliente.cep?.isNotEmpty() == true) {
                json.addProperty("PEE_DS_ENDERECO", venda.cliente.rua)
                json.addProperty("PEE_DS_BAIRRO", venda.cliente.bairro)
                json.addProperty("PEE_DS_CIDADE", venda.cliente.cidade)
                json.addProperty("PEE_CD_CIDADE", venda.cliente.cdCidade.toString())
                json.addProperty("PEE_DS_UF", venda.cliente.estado)
                json.addProperty("PEE_DS_CEP", venda.cliente.cep)
                if(venda.cliente.inscEstadual != null){
                    json.addProperty("PEE_DS_INSCRICAO_ESTADUAL", venda.cliente.inscEstadual)
                }
                json.addProperty("PEE_DS_INSCRICAO_MUNICIPAL", venda.cliente.inscMunicipal)
            }

            if (venda.cliente.motoristaNaoCadastrado?.isNotEmpty() == true) {
                json.addProperty("motoristaNaoCadastrado", venda.cliente.motoristaNaoCadastrado)
            }

            if (venda.cliente.celular?.isNotEmpty() == true) {
                json.addProperty("PEE_CELULAR", venda.cliente.celular)
            }


            // A client code is sent only for a client that is not the default one.
            if (!venda.cliente.isClientePadrao())
                json.addProperty("CD_CLIENTE", venda.cliente.codigo)

            if (venda.tipoDocumentoFiscalEscolhido?.isNotEmpty() == true) {
                json.addProperty("TIPO_DOC_FISCAL_ESCOLHIDO", venda.tipoDocumentoFiscalEscolhido)
            }

            json.addProperty("PEE_DS_OBS_FINAL_VENDA", venda.cliente.observacoes)
            // Success needs no action. A failure is shown in the info dialog rather than as a
            // toast.
            Repository.identificarVenda(json, onSuccess = {

            }, onError = { t ->
                infoDialogMsg = "Erro ao identificar venda.\n${t.message}"
                showInfoDialog = true
            })
        } catch (e: Exception) {
            showToast.value = ("Erro ao identificar venda.\n${e.message}")
        }
    }

    fun onRetornoIdentificacao(cliente: Cliente) {
        // The comparison uses equals, so a client equal to the current one changes nothing.
        if (cliente != venda.cliente) {
            venda.cliente = cliente
            if(venda.cliente.podeOptarTipoDocFiscal == true)
                // When the client may choose the document type, the selection dialog opens and
                // identification waits for that choice.
                showSelecaoTipoDocumentoFiscal = true
            else {
                // A null tipoDocFiscal counts as "2". Only "1" forces NFE before identifying;
                // every other value identifies with the current choice.
                when(venda.cliente.tipoDocFiscal ?: "2"){
                    "1" -> {
                        venda.tipoDocumentoFiscalEscolhido  = "NFE"
                        identificarVenda()
                    }
                    else -> {
                        identificarVenda()
                    }
                }
            }
        }
    }

    fun startTimer() {
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer thread, while fluxoFinal sets Compose state and
                // LiveData.value, so the call is moved onto the main looper.
                Handler(Looper.getMainLooper()).post { fluxoFinal() }
            }
        }
        // After getTempoParaFinalizar has elapsed, fluxoFinal is posted to the main thread.
        // Each call creates a new Timer, and only the latest task is kept for cancelTimer.
        timer.schedule(task, PDVApplication.tempoParaFinalizar)
        timerTask = task
    }

    fun cancelTimer(){
        // Throws if startTimer never ran, and cancels only the most recent task.
        timerTask.cancel()
    }

    fun registrarFidelidade(identificacao:String, callback: () -> Unit = {}){
        // The document is checked only when tipoFidelidade is 1. Passing either the CPF or the
        // CNPJ check is enough. postValue lets this toast be sent from any thread.
        if (PDVApplication.tipoFidelidade == 1 && !CPFUtil.isValid(identificacao) && !CNPJUtil.isValid(identificacao)) {
            showToast.postValue("Cpf ou Cnpj informado é inválido")
            return
        }
        // The dialog closes before the request. callback runs on both success and error, so the
        // caller's flow always continues.
        showFidelidade = false
        val json = JsonObject()
        json.addProperty("cdVenda", venda.id)
        json.addProperty("identificacaoFidelidade", identificacao)
        Repository.registrarFidelidade(json, onSuccess = {
            fidelidadeRegistrada = true
            showToast.value = ("Fidelidade registrada com sucesso")
            callback()
        }, onError = { t ->
            showToast.value = ("Erro ao registrar fidelidade")
            Logger.writeLog("Erro ao registrar fidelidade")
            callback()
        })
    }

    fun fluxoFinal() {
        // Disabled at once. Only the getPromissoria error path shown here enables it again.
        finalizarHabilitado = false
        when {
            venda.flRps -> finaliza()
            // Example: a credit sale whose client needs a signature, with no bitmap and
            // promissoriaEmitiu still true, sets fluxoPromissoria to 2, opens the signature dialog
            // and does nothing else in this pass.
            venda.cliente.assinaturaObrigatoria() && assinaturaBitMap == null && venda.vendaFeitaPrazo() && promissoriaEmitiu -> {
                fluxoPromissoria = 2
                showAssinaturaDialog = true
            }
            else -> {
                // A print is started only when the user is not to be asked. The loyalty or receipt
                // step below still runs in the same pass.
                if (venda.vendaFeitaPrazo() && PDVApplication.ehPermtImprimPromissoria() && !PDVApplication.perguntarImpriPromissoria() && promissoriaEmitiu){
                    verificaImprimePromissoria()
                }
                if(PDVApplication.permiteInformarFidelidade && !fidelidadeRegistrada) {
                    showFidelidade = true
                    fluxoFidelidade = "FINALIZAR"
                } else {
                    emitirComprovante()
                }
            }
        }
    }

    fun imprimirFichas(){
        cancelTimer()
        // With tickets the activity is told to print them. With none or null, the flow goes on to
        // coupons.
        if(!fichasExpedicao.isNullOrEmpty()){
            observableFichaExpedicao.value = (true)
        } else {
            imprimirCupons()
        }
    }

    fun imprimirCupons() {
        if (cupomSorteioDTO != null) {
            // Uses postValue where the neighbouring signals use value, so this one reaches
            // observers asynchronously.
            observableCupomsSorteio.postValue(true)
        } else {
            finaliza()
        }
    }

    fun finaliza() {
        // Cancelling here also covers the timer firing later. Calling it after the task already
        // ran does no harm.
        cancelTimer()
        showToast.value = "Venda Finalizada"
        observableFinalizarActivity.value = true
    }

    fun defFluxoImp(){
        Logger.writeLog("ComprovanteActivityPresenter - " + "defFluxoImp")
        Logger.writeLog("ComprovanteActivityPresenter - " + PDVApplication.tipoTef)
        // Loyalty is asked first in the IMPRESSAO flow. Otherwise the activity is signalled to
        // print the fiscal note.
        if(PDVApplication.permiteInformarFidelidade && !fidelidadeRegistrada) {
            showFidelidade = true
            fluxoFidelidade = "IMPRESSAO"
        } else {
            observableNotaFiscal.value = true
        }
    }

    fun getTextoPromissoria(callback: (String, String) -> Unit){
        // A null body or a missing key becomes an empty string before callback runs.
        Repository.getPromissoria(venda.id.toInt(), onSuccess = {
            callback(
                it?.get("preAssinaturaInfo")?.asString ?: "",
                it?.get("posAssinaturaInfo")?.asString ?: ""
            )
        }, onError = {
            finalizarHabilitado = true
            promissoriaEmitiu = false
            salvarPromissoria("",  assinaturaBitMap?.toBase64() ?: "")
            showToast.value = "Erro ao emitir promissória"
            if(!PDVApplication.perguntarImpriPromissoria())
                observablePromissoria.value = true
        })
    }

    fun salvarPromissoria(promissoriaBase64: String, assinaturaBase64: String) {
        Repository.savePromissoria(BmpNota(venda.id, promissoriaBase64, assinaturaBase64), onSuccess = {
            if(PDVApplication.perguntarImpriPromissoria() || PDVApplication.tipoTef.equals("PLAYSTORE")) {
                if(fluxoPromissoria == 2) finaliza()
            } else observablePromissoria.value = true
        }, onError = {
            if(PDVApplication.perguntarImpriPromissoria() || PDVApplication.tipoTef.equals("PLAYSTORE")) {
                if(fluxoPromissoria == 2) finaliza()
            } else observablePromissoria.value = true
        })
    }

    fun verificaImprimePromissoria() {
        // imprimirPromissoria decides from promissoriaJaImpressa. When it returns false, nothing
        // changes.
        if(PDVApplication.imprimirPromissoria(venda.promissoriaJaImpressa)) {
            fluxoPromissoria = 1
            if(PDVApplication.perguntarImpriPromissoria()) {
                perguntarImprimir = true
            } else verificaNecessitaAssinarPromissoria()
        }
    }

    fun verificaNecessitaAssinarPromissoria() {
        // A missing required signature opens the dialog first; otherwise printing is signalled
        // right away.
        if(venda.cliente.assinaturaObrigatoria() && assinaturaBitMap == null){
            showAssinaturaDialog = true
        } else {
            observablePromissoria.value = true
        }
    }

    fun imprimirComprovanteImpressoraDisparo(){
        // Both callbacks clear isLoading, but this method never sets it to true.
        ComprovanteDataSource.emitirNotaFiscalImpressoraDisparo(venda.id.toInt(), onSucesso = {
            isLoading = false
        }, onError = { t ->
            Logger.writeLog(t.message)
            isLoading = false
        })
    }

    fun queimarVoucherJetOil() {
        if (venda.atendimentoJetOil != null) {
            // Reads atendimento.codigoCupom from the stored JSON. A missing key throws a
            // JSONException, which is not caught here.
            var codigoCupom = JSONObject(venda.atendimentoJetOil!!).getJSONObject("atendimento").getString("codigoCupom")
            // Removing "null" makes a literal "null" code count as empty, so no burn is requested
            // for it.
            if(codigoCupom.replace("null", "").isNotEmpty()) {
                Repository.queimarVoucherJetOil(venda.id.toInt(), { body ->
                    if (body?.get("sucesso")?.asBoolean == true) {
                        showToast.value = "Queimando Voucher JetOil..."
                    } else showToast.value = "Não foi possivel queimar voucher JetOil"
                }, {
                    showToast.value = it.message
                })
            }
        }
    }

    fun emitirComprovante(){
        // The callbacks only log. imprimirFichas runs right after the request is issued, whatever
        // the emission result.
        ComprovanteDataSource.emitirNotaFiscal(venda.id.toInt(), onSucesso = {
        }, onError = { t ->
            Logger.writeLog(t.message)
        })
        imprimirFichas()
    }

    fun onErroEmissao(msg: String){
        // Matched by substring. This message gets a dialog with an empty title; any other message
        // becomes a toast.
        if(msg.contains("Erro ao enviar nota para o SEFAZ, tente novamente!")) {
            infoDialogTitle = ""
            infoDialogMsg = "Erro ao enviar nota para o SEFAZ, tente novamente!"
            showInfoDialog = true
        } else {
            showToast.value = (msg)
        }
    }

    //Relacionado a impressão de comprovante
    fun getComprovanteGenerico(){
        // A null response becomes an error toast. Otherwise the body text is posted for printing
        // as a single copy.
        Repository.getComprovanteGenerico(venda.id, onSuccess = { response ->
            if(response == null)
                showToast.postValue("Erro ao montar comprovante")
            else imprimirTextGenerico.postValue(Pair(response.string(), 1))
        }, onError = { t ->
            showToast.postValue(t.message)
        })
    }

    fun obterComprovanteBrinde(cupomImpresso: Boolean) {
        // cupomImpresso is passed through to the server. Text is posted only when sucesso is true.
        Repository.emitirComprovantePremiacao(venda.id.toInt(), cupomImpresso, onSuccess = {
            if(it?.get("sucesso")?.asBoolean == true) {
                imprimirTextGenerico.postValue(Pair(it.get("comprovante")?.asString, it.get("qtdVias")?.asInt))
                comprovanteBrindeNaoFoiImpresso = false
            }
        }, onError = {
            showToast.value = (it.message)
        })
    }

    fun validateSignature(bitmap: Bitmap, callback: () -> Unit){
        // callback runs only when isSignatureValid returns true; anything else shows the size
        // warning.
        when(bitmap.isSignatureValid()){
            true -> callback()
            else -> showToast.value = "Assinatura inválida, o tamanho é muito pequeno. Favor refazer."
        }
    }
}
