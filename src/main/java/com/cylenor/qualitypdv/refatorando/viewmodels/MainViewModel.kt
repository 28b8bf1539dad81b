/*
 * Holds the main screen's state: Compose state flags that open and close dialogs, and LiveData
 * signals the screen observes to start other activities, close itself or show a toast. Most sale
 * entry points first check PDVApplication.bloquearVenda(), and fueling, tables and JetOil also
 * pass through possuiCaixaAberto, which runs the given block only when the till check is skipped
 * or reports ABERTO. The JetOil path runs in order: fluxoProdutoEscolhido opens the plate dialog,
 * getOSPlacaJetOil fills atendimentos from the typed plate, and importarOSJetOil uses the chosen
 * atendimento to fill produtosJetOil before signalling the product filter.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.app.Activity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.dto.AtendimentoJetOilDTO
import com.cylenor.qualitypdv.model.dto.FidelimaxClienteDTO
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.Version.Companion.toVersion

import java.math.BigDecimal

class MainViewModel : ViewModel() {
    var showFaleConoscoDialog by mutableStateOf(false)
    var showInfoSessaoDialog by mutableStateOf(false)
    var showLeituraAutomacaoBloqueada by mutableStateOf(false)
    var showInformePlacaDialog by mutableStateOf(false)
    var showLoadingDialog by mutableStateOf(false)
    var showAtendimentosDialog by mutableStateOf(false)
    var showDialogFluxoProdutos by mutableStateOf(false)
    var showOperacoesDialog by mutableStateOf(false)
    var venderProdutos by mutableStateOf(true)
    var consultarOSJetOil by mutableStateOf(false)
    var dadosCliente: FidelimaxClienteDTO? = null
    /**
     * Compared only with "vender_produtos" in fluxoProdutoEscolhido; any other value leads to the
     * plate dialog.
     */
    var fluxoEscolhido by mutableStateOf("vender_produtos")
    /**
     * Cleared and refilled from each plate lookup response before the atendimentos dialog is
     * shown.
     */
    var atendimentos: MutableList<AtendimentoJetOilDTO> = mutableListOf()
    /**
     * Sent as numAtendimento on import and reset to 0 once the import response arrives, whether it
     * succeeded or not.
     */
    var numeroAtendimentoSelecionado by mutableStateOf(0)
    /**
     * Holds the typed plate; hyphens are stripped before it is sent, so "ABC-1234" goes out as
     * "ABC1234".
     */
    var textFieldValue by mutableStateOf(TextFieldValue("", selection = TextRange.Zero))
    /**
     * Cleared and rebuilt from the "produtos" array on each successful import.
     */
    val produtosJetOil: ArrayList<Produto> = arrayListOf()
    /**
     * Whole import response serialized as a JSON string.
     */
    var atendimentoJetOil: String = ""
    val showToast: MutableLiveData<String> = MutableLiveData("")
    /**
     * This and the following LiveData triggers are only ever set here, never reset; the observing
     * screen reacts to each new value.
     */
    var startBarCodeActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    var startCadastroClienteFidelimaxActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    var startResgateProdutoFidelimaxActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    var startFiltroProdutosActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    var startFiltroProdutosActivityFluxoOsJetOil: MutableLiveData<Boolean> = MutableLiveData(false)
    var endMainActivity: MutableLiveData<Boolean> = MutableLiveData(false)
    var startCategoriaProdutoActivityFluxoRps: MutableLiveData<Boolean> = MutableLiveData(false)
    var startCategoriaProdutoActivityFluxoProdutoEscolhido: MutableLiveData<Boolean> =
        MutableLiveData(false)
    var startListaBicosRefactorActivityFluxoAbastecimento =
            MutableLiveData(false)
    var startListaMesasActivityFluxoMesas: MutableLiveData<Boolean> = MutableLiveData(false)
    var iniciarFluxoPagar : MutableLiveData<Boolean> = MutableLiveData(false)
    var iniciarFluxoFidelimax : MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Carries the table list from getMesas once the first table has a positive total.
     */
    var iniciarPagarMesa : MutableLiveData<List<Mesa>?> = MutableLiveData(null)
    /**
     * Last values passed to consultarClienteFidelimax, kept even when null.
     */
    var cpfCliente: String? = ""
    var telefoneCliente: String? = ""
    /**
     * Till check runs first; the automation block is checked only once the till is confirmed open
     * or the check is skipped.
     */
    fun initFluxoAbastecimento() {
        possuiCaixaAberto {
            if (PDVApplication.bloquearVenda()) {
                showToast.value = "Não é possível completar a solicitação.\nLeitura Automação Bloqueada."
            } else {
                startListaBicosRefactorActivityFluxoAbastecimento.value = true
            }
        }
    }
    fun initFluxoMesas() {
        possuiCaixaAberto {
            if (PDVApplication.bloquearVenda()) {
                showToast.value = "Não é possível completar a solicitação.\nLeitura Automação Bloqueada."
            } else {
                startListaMesasActivityFluxoMesas.value = true
            }
        }
    }
    /**
     * Unlike fueling and tables, this path skips the till check.
     */
    fun initFluxoRps() {
        if (PDVApplication.bloquearVenda()) {
            showToast.value = "Não é possível completar a solicitação.\nLeitura Automação Bloqueada."
        } else {
            startCategoriaProdutoActivityFluxoRps.value = true
        }
    }
    fun initFluxoPagar() {
        if (PDVApplication.bloquearVenda()) {
            showToast.value = "Não é possível completar a solicitação.\nLeitura Automação Bloqueada."
        } else {
            iniciarFluxoPagar.value = true
        }
    }

    /**
     * No till or block check on this path.
     */
    fun initFluxoFidelimax() {
        iniciarFluxoFidelimax.value = true
    }
    /**
     * Only the first returned table's valorTotal is checked: 0.00 shows the zero-value toast,
     * 12.50 posts the whole list to iniciarPagarMesa.
     */
    fun pagarMesa(numeroMesa: Int) {
        val requestResult: (List<Mesa>?) -> Unit = {
            if (it == null || it.isEmpty()) {
                showToast.value = "Mesa não encontrada"
            } else {
                if (it.first().valorTotal <= BigDecimal.ZERO) {
                    showToast.value = "Mesa não possui lançamentos/valor zero"
                } else {
                    iniciarPagarMesa.value = it
                }
            }
        }
        // The table is looked up by cdMesa alone; request errors append the error message to the
        // not-found toast.
        Repository.getMesas(
            Mesa(cdMesa = numeroMesa),
            false,
            onResponse = requestResult,
            onError = {
                showToast.value = "Mesa não encontrada\n${it.message}"
            }
        )
    }


    /**
     * Runs the block directly when the service version is unknown or older; otherwise asks the
     * service and runs it only for situacao "ABERTO". Any other situacao text is shown as a toast
     * and the main activity is asked to end, as it is on a request error.
     */
    fun possuiCaixaAberto(possuiCaixaAberto: () -> Unit) {
        // A consulta do caixa só existe no serviço a partir da versão 24.8.1
        val version = PDVApplication.versaoServico?.let { it.toVersion() }
        // A null version counts as old, so "24.7.0" or no version runs the block without a
        // request.
        if (version == null || version < "24.8.1".toVersion()) {
            possuiCaixaAberto.invoke()
        } else {
            Repository.possuiCaixaAberto(
                onSuccess = {
                    val situacaoCaixa = it?.get("situacao")?.asString
                    if (situacaoCaixa == "ABERTO") {
                        possuiCaixaAberto.invoke()
                    } else {
                        showToast.value = situacaoCaixa
                        endMainActivity.value = true
                    }
                },
                onError = {
                    endMainActivity.value = true
                    showToast.value = it.message
                },
            )
        }
    }
    /**
     * Shows the loading dialog, builds the request body from whichever of cpf and telefone are
     * non-null, and routes by the result; both callbacks hide the loading dialog.
     */
    fun consultarClienteFidelimax(cpf: String?, telefone: String?) {
        try {
            showLoadingDialog = true
            val body = JsonObject()
            cpfCliente = cpf
            if (cpf != null) {
                body.addProperty("cpf", cpf)
            }
            telefoneCliente = telefone
            if (telefone != null) {
                body.addProperty("telefone", telefone)
            }
            Repository.consultarClienteFidelimax(
                body,
                responseResult = { dto ->
                    showLoadingDialog = false
                    if (dto == null) {
                        showToast.value = "Ocorreu um erro enquanto consultava o cliente fidelimax"
                    } else {
                        // An existing consumer's data is stored for the redemption screen;
                        // otherwise registration starts without storing the DTO.
                        if (dto.consumidorExistente) {
                            dadosCliente = dto
                            startResgateProdutoFidelimaxActivity.value = true
                        } else {
                            startCadastroClienteFidelimaxActivity.value = true
                        }
                    }
                },
                errorResult = {
                    showToast.value = "Ocorreu um erro enquanto consultava o cliente fidelimax: ${it.message}"
                    showLoadingDialog = false
                }
            )
        } catch (e: Exception) {
            // Only exceptions raised while building or dispatching the request land here.
            showToast.value = e.message.toString()
        }
    }

    /**
     * A null result is treated as not blocked; request errors are ignored, leaving the previous
     * flag in place.
     */
    fun verificarConcentradorBloqueado() {
        Repository.verificarConcentradorBloqueado(
            responseResult = {
                PDVApplication.flConcentradorBloqueado = it ?: false
                showLeituraAutomacaoBloqueada = PDVApplication.bloquearVenda()
            },
            errorResult = {
            }
        )
    }

    fun fluxoProdutoEscolhido(context: Activity) {
        if (fluxoEscolhido == "vender_produtos") {
            showDialogFluxoProdutos = false
            if (PDVApplication.bloquearVenda()) {
                showToast.value = "Não é possível completar a solicitação.\nLeitura Automação Bloqueada."
            } else {
                startCategoriaProdutoActivityFluxoProdutoEscolhido.value = true
            }
        } else {
            showInformePlacaDialog = true
            showDialogFluxoProdutos = false
        }
    }


    fun getOSPlacaJetOil() {
        showLoadingDialog = true
        Repository.getOSJetOil(
            placa = textFieldValue.text.replace("-", ""),
            responseResult = {
                atendimentos.clear()
                // A presença de "sucesso" indica uma resposta de erro
                val errorCheck = it?.firstOrNull()?.asJsonObject?.get("sucesso")
                if (errorCheck == null) {
                    // Each element needs numeroAtendimentoAutomotivo, valorTotalAtendimento and
                    // dataAtendimento to build an AtendimentoJetOilDTO.
                    it?.forEach { jsonElement ->
                        val atend = AtendimentoJetOilDTO(
                            idAtendimento = jsonElement.asJsonObject["numeroAtendimentoAutomotivo"].asInt,
                            valorAtendimento = jsonElement.asJsonObject["valorTotalAtendimento"].asBigDecimal,
                            dataAtendimento = jsonElement.asJsonObject["dataAtendimento"].asString
                        )
                        atendimentos.add(atend)
                    }
                    // On success the plate dialog is swapped for the list of atendimentos.
                    showAtendimentosDialog = true
                    showLoadingDialog = false
                    showInformePlacaDialog = false
                } else {
                    showLoadingDialog = false
                    // errorCheck being non-null means the list was non-null and had a first
                    // element, so these assertions hold here.
                    val json: JsonObject = it!!.first()?.asJsonObject!!
                    showToast.value = json["message"].asString
                }
            },
            errorResult = { apiError ->
                showAtendimentosDialog = false
                showLoadingDialog = false
                showInformePlacaDialog = false
                showToast.value = apiError.message
            }
        )
    }

    fun importarOSJetOil() {
        Repository.importarOSJetOil(
            placa = textFieldValue.text.replace("-", ""),
            numAtendimento = numeroAtendimentoSelecionado,
            responseResult = {
                textFieldValue = TextFieldValue("")
                numeroAtendimentoSelecionado = 0
                showLoadingDialog = !showLoadingDialog
                val errorCheck = it?.asJsonObject?.get("sucesso")
                if (errorCheck == null) {
                    val descontoTotal: BigDecimal? = if (it?.get("atendimento")
                            ?.asJsonObject?.get("valorTotalDesconto")?.isJsonNull!!
                    ) {
                        BigDecimal.ZERO
                    } else {
                        it?.get("atendimento")?.asJsonObject?.get("valorTotalDesconto")?.asBigDecimal
                    }
                    // Stored before the product list is rebuilt, so both come from the same
                    // response.
                    atendimentoJetOil = it!!.asJsonObject.toString()
                    produtosJetOil.clear()
                    // Each item in "produtos" is turned into a Produto by fetchDadosFromJson.
                    it?.get("produtos")?.asJsonArray?.forEach { json ->
                        fetchDadosFromJson(json.asJsonObject)
                    }

                    startFiltroProdutosActivity()
                } else {
                    showLoadingDialog = !showLoadingDialog
                    showAtendimentosDialog = !showAtendimentosDialog
                    val json: JsonObject = it!!.asJsonObject
                    showToast.value = json["message"].asString
                }
            },
            errorResult = {
                showLoadingDialog = !showLoadingDialog
                showToast.value = it.message
            }
        )
    }

    /**
     * Gson maps the nested "produto" object, then outer item fields override it: an item with
     * valorUnitario 35.90 and quantidade 2 gives preco and precoPadrao 35.90, quantidade and
     * quantidadeOSJetOil 2. referencia, idProduto, saldoEstoque and perdesconto come from codpro,
     * idq, saldoEstoque and percom. A null object adds nothing.
     */
    private fun fetchDadosFromJson(jsonObject: JsonObject?) {
        jsonObject?.let {
            val produto = Gson().fromJson(it["produto"]?.asJsonObject, Produto::class.java)
            produto.preco = it["valorUnitario"].asBigDecimal
            produto.quantidade = it["quantidade"].asBigDecimal
            produto.referencia = it["produto"]?.asJsonObject!!["codpro"].asString
            produto.idProduto = it["produto"]?.asJsonObject!!["idq"].asLong
            produto.saldoEstoque = it["produto"].asJsonObject["saldoEstoque"].asBigDecimal
            produto.quantidadeOSJetOil = produto.quantidade
            produto.perdesconto = it["produto"].asJsonObject["percom"].asBigDecimal
            produto.precoPadrao = it["valorUnitario"].asBigDecimal
            produtosJetOil.add(produto)
        }
    }

    private fun startFiltroProdutosActivity() {
        startFiltroProdutosActivityFluxoOsJetOil.value = true
    }

    /**
     * With an active JetOil contract the flow choice dialog opens and the block check is left to
     * fluxoProdutoEscolhido; without one, the product filter starts directly unless sales are
     * blocked.
     */
    fun verificaContratoAtivoServicosJetOil() {
        possuiCaixaAberto {
            if (PDVApplication.contratoAtivoJetOil) {
                showDialogFluxoProdutos = true
            } else {
                if (PDVApplication.bloquearVenda()) {
                    showToast.value = "Não é possível completar a solicitação.\nLeitura Automação Bloqueada."
                } else {
                    startFiltroProdutosActivity.value = true
                }
            }
        }
    }
}
