/*
 * Holds the state of a restaurant table list screen and runs its dialogs. Compose state flags tell
 * the UI which dialog to show. LiveData fields carry one-off events: toasts, starting client
 * identification, printable check text and a pause signal. Every server call goes through
 * Repository callbacks that clear loading and write results back into this state. The option,
 * couvert, commission and payment steps all read and change the shared mesaEscolhida, which is a
 * fresh Mesa() until the UI assigns one. Paying runs item loading, then initFluxoPagarMesa, then
 * couvert confirmation or pagarMesaFinal, then commission, then the print question.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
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
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.refatorando.views.components.DropDownMenuItemImpl
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal
import java.math.RoundingMode

class ListaMesasViewModel: ViewModel() {

    /**
     * The couvert is rounded to two decimal places (HALF_EVEN). A value of 5 becomes "5,00".
     */
    val valorCouvert = PDVApplication.valourIndividualCouvert.setScale(2, RoundingMode.HALF_EVEN).toString().replace(".", ",")

    var showOpcoesMesaDialog by mutableStateOf(false)
    var showConfirmarCouvertModal by mutableStateOf(false)
    var showCancelarCouvertDialog by mutableStateOf(false)
    var showInformarComissaoDialog by mutableStateOf(false)
    var showPerguntaImprimirConferenciaDialog by mutableStateOf(false)
    var showAddMesaDialog by mutableStateOf(false)
    var showPermicaoFuncionarioDialog by mutableStateOf(false)
    /**
     * Starts true. It is cleared by the first waiter or table response, or by an error.
     */
    var loading by mutableStateOf(true)
    /**
     * One-off message channel. Each assignment on the main thread is delivered to observers, and
     * the initial value is an empty string.
     */
    var showToast: MutableLiveData<String> = MutableLiveData("")
    var startIdentfClienteActivity = MutableLiveData(false)
    /**
     * Receives the "conferencia" text from getConferencia for the observer to print.
     */
    var imprimirConferenciaMesa = MutableLiveData("")
    var mesas by mutableStateOf(listOf<Mesa>())
    /**
     * A plain Int, not Compose state. It becomes the new table's numPessoas and is reset to 1 by
     * cleanFields.
     */
    var numeroPessoasMesa = 1
    var funcionariosDropDownMenuItens by mutableStateOf(listOf<DropDownMenuItemImpl>())
    var apenasImpressao = false

    var mesaEscolhida = Mesa()

    var clienteEscolhido: Cliente? = null

    /**
     * Set to true only when a scan is used to search tables.
     */
    var utilizouBarCode = false

    /**
     * Raw scanned code sent as the comanda with the next saveMesa. saveMesa clears it after every
     * attempt.
     */
    var barCodeComanda: String? = null

    var numeroMesaTextController by mutableStateOf(TextFieldValue(""))
    var observacaoMesaTextController by mutableStateOf(TextFieldValue(""))
    var refMesaTextController by mutableStateOf(TextFieldValue(""))
    /**
     * Held as a MutableState rather than delegated, so callers read and write it through value.
     */
    var buscarMesaTextController = mutableStateOf("")
    var valorComissaoTextController by mutableStateOf(TextFieldValue(""))

    /**
     * Posted true once a table's items have loaded for payment. postValue allows posting from any
     * thread.
     */
    val pauseService = MutableLiveData(false)

    /**
     * Waiters are requested once, when the view model is created.
     */
    init {
        getGarcons()
    }

    /**
     * A null response changes neither mesas nor loading. Only an error clears loading in that
     * case.
     */
    fun initTables() {
        loading = true
        Repository.getMesas(
            onTheBeach = PDVApplication.buscaApenasMesaFuncioario(),
            onResponse = {
                if (it != null) {
                    // Ascending by table number, so tables 12, 3 and 7 are listed as 3, 7, 12.
                    mesas = it.sortedBy { mesa -> mesa.cdMesa }
                    loading = false
                }
            },
            onError =  {
                loading = false
                showToast.value = "erro ao buscar mesas"
            }
        )
    }

    /**
     * Builds the waiter dropdown and preselects the item whose matricula equals
     * PDVApplication.matFuncionario. A null list gives an empty menu.
     */
    private fun getGarcons() {
        Repository.requestFuncionarios(
            onResponse = {
                loading = false
                var selected: Boolean
                funcionariosDropDownMenuItens = it?.map { funcionario ->
                    selected = funcionario.matricula == PDVApplication.matFuncionario

                    DropDownMenuItemImpl(
                        nome = funcionario.nome,
                        id = funcionario.matricula,
                        selected = selected
                    )
                } ?: listOf()
            },
            onError = {
                loading = false
                showToast.value = "Error ao buscar Garçons"
            }
        )
    }

    /**
     * Reads the add-table dialog fields into a new Mesa, which saveMesa then validates and sends.
     */
    fun tratarAdicaoMesa() {
        val mesa = Mesa()
        // A blank or non-numeric number becomes 0, which validation rejects.
        mesa.cdMesa = if (numeroMesaTextController.text.isNotBlank()) {
            // A value such as "12a" fails toIntOrNull and becomes 0.
            numeroMesaTextController.text.toIntOrNull() ?: 0
        } else {
            0
        }

        mesa.observacoes = observacaoMesaTextController.text

        // The selected waiter is used. With none selected the waiter code is 0, which validation
        // rejects.
        funcionariosDropDownMenuItens.firstOrNull { dropDownImpl ->
            dropDownImpl.selected
        }.also { garcom ->
            mesa.apply {
                codigoGarcom = "${garcom?.id ?: 0}"
                numPessoas = numeroPessoasMesa

                // A blank reference is stored as null instead of an empty string.
                referenciaMesa = refMesaTextController.text.takeIf { it.isNotBlank() }
                saveMesa(this)
            }
        }
    }

    /**
     * Acts only when the result carries a String "SCAN_RESULT" extra. The request code decides
     * between searching tables and opening the add-table dialog.
     */
    fun tratarBarCodeResult(data: Intent?, requestCode: Int) {
        (data?.extras?.get("SCAN_RESULT") as? String)?.run {
            if (requestCode == Constantes.REQUEST_BUSCAR_MESA_BAR_CODE) {
                utilizouBarCode = true
                var numero = this
                if (this.length == 13 && this.contains("1111111")) {
                    // A 13-character code containing that run of ones is read as a comanda code.
                    // Characters 7 to 11 become the table number, and parsing to Int drops leading
                    // zeros, so "00042" becomes "42". A non-numeric number is reported as an
                    // invalid code.
                    val mesa = TextFieldValue(substring(startIndex = 7, endIndex = 12)).text.toIntOrNull()
                    if (mesa == null) {
                        showToast.value = "Código de barra inválido"
                        return@run
                    }
                    numero = mesa.toString()
                }

                // The search field shows the number that was searched, so a comanda code appears
                // as its parsed table number.
                buscarMesaTextController.value = numero
                searchMesasPeloNumero(numero)
            } else {
                // With this collector setting, only comanda-format codes are accepted. The raw
                // code is kept in barCodeComanda so the following save sends it with the table.
                if (PDVApplication.utilizaRecolhedora && PDVApplication.tipoRecolhedoraMorpheus) {
                    val numero = if (this.length == 13 && this.contains("1111111"))
                        TextFieldValue(substring(startIndex = 7, endIndex = 12)).text.toIntOrNull() else null
                    if (numero != null) {
                        barCodeComanda = this
                        numeroMesaTextController = TextFieldValue(numero.toString())
                        showAddMesaDialog = true
                    } else {
                        showToast.value = "Código de barra inválido"
                    }
                } else {
                    // Otherwise the whole scan goes into the number field. tratarAdicaoMesa later
                    // turns non-numeric text into 0.
                    showAddMesaDialog = true
                    numeroMesaTextController = TextFieldValue(this)
                }
            }
        }
    }

    /**
     * The save is sent only when validation returns an empty string. Otherwise the collected
     * messages are shown as a toast.
     */
    private fun saveMesa(mesa: Mesa) {
        val statusMesa = validateBeforeSave(mesa)
        loading = true
        if (statusMesa.isEmpty()) {
            loading = true
            Repository.saveMesa(
                mesa = mesa,
                comanda = barCodeComanda,
                onResponse = {
                    showAddMesaDialog = false
                    cleanFields()
                    loading = false
                    initTables()
                },
                onError = {
                    loading = false
                    showAddMesaDialog = false
                    showToast.value = it.message
                }
            )
        } else {
            loading = false
            // Drops the last newline, so "MESA SEM NÚMERO\nMESA SEM PESSOAS\n" is shown as "MESA
            // SEM NÚMERO\nMESA SEM PESSOAS".
            showToast.value = statusMesa.substring(0, statusMesa.lastIndexOf("\n"))
        }
        // The comanda was already passed to Repository.saveMesa, so clearing it here keeps a later
        // manual add from sending a stale code.
        barCodeComanda = null
    }


    /**
     * Each failed rule appends one line ending in a newline. For cdMesa 0, numPessoas 2 and
     * codigoGarcom "5", it returns "MESA SEM NÚMERO\n".
     */
    private fun validateBeforeSave(mesaFinal: Mesa): String {
        var text = if (mesaFinal.cdMesa <= 0) "MESA SEM NÚMERO\n" else ""
        if (mesaFinal.numPessoas <= 0) text += "MESA SEM PESSOAS\n"
        if (mesaFinal.codigoGarcom?.toInt() == 0) text += "MESA SEM GARÇOM\n"
        return text
    }

    /**
     * Toggles the tapped item and deselects all others, so at most one waiter is selected. With A
     * selected, index 1 gives [A off, B on], and then index 1 again gives [A off, B off].
     */
    fun onOptionSelected(index: Int) {
        funcionariosDropDownMenuItens = funcionariosDropDownMenuItens.mapIndexed { i, impl ->
            if (index == i) {
                impl.copy(selected = !impl.selected)
            } else {
                impl.copy(selected = false)
            }
        }
    }

    fun fechaMesa(mesa: Mesa) {
        // Removes the table at once so the list updates before initTables reloads it.
        mesas = mesas.filter { it != mesa }
        showToast.value = "MESA ${mesa.cdMesa} FINALIZADA"
        initTables()
    }

    // Pegar comanda referente a mesa que esta em questao
    fun getConferencia(apenasImpressao: Boolean = false) {
        this.apenasImpressao = apenasImpressao
        loading = true
        Repository.getConferenciaMesa(
            idMesa = mesaEscolhida.cdMesa,
            onResponse = {
                try {
                    // Text is published only for a non-null response when tipoTef isn't
                    // "PLAYSTORE". A missing or non-text "conferencia" field throws and ends in
                    // the failure toast.
                    if (it != null && PDVApplication.tipoTef != "PLAYSTORE") {
                        imprimirConferenciaMesa.value = it["conferencia"].asString
                    }

                } catch (ex: Exception) {
                    showToast.value =  "Falha ao imprimir conferencia"

                }
                loading = false
            },
            onError = {
                loading = false
                showToast.value =  "Falha ao imprimir conferencia"
            }
        )
    }

    /**
     * The commission label is recomputed and every dialog is closed before dispatching. Index 0
     * pays, 1 identifies the client and then pays, 2 only prints, and any other index deletes.
     */
    fun optionsMesaOnClick(index: Int) {
        atualizarLabelComissao()
        showOpcoesMesaDialog = false

        showCancelarCouvertDialog = false
        showInformarComissaoDialog  = false
        showConfirmarCouvertModal = false
        showAddMesaDialog = false

        when(index) {
            0 -> pagarMesa()
            1 -> identificarEpagarMesa()
            2 -> getConferencia(true)
            else -> verificaPermissaoDeleteMesa()
        }
    }

    fun searchMesasPeloNumero(numero: String) {
        Repository.pesquisaMesaPeloNumero(
            numero =  numero,
            onResponse = {
                if (it != null) {
                    // Search results replace the list unsorted. A null result keeps the current
                    // list.
                    mesas = it
                }
            },
            onError = {
                showToast.value = "Mesa não encontrada."
            }
        )
    }

    /**
     * Sends the credentials with the CANCELAR_CUPOM permission. Any non-null response counts as
     * authorised and deletes mesaEscolhida.
     */
    fun autorizarFuncionario(login: String, senha: String) {
        val json = JsonObject().apply {
            addProperty("login", login)
            addProperty("senha", senha)
            addProperty("permissao", "CANCELAR_CUPOM")
        }

        Repository.autorizarFuncionario(
            senha =  json,
            onResponse = {
                if (it != null) {
                    showPermicaoFuncionarioDialog = false
                    deleteMesa()
                } else {
                    showToast.value = "Usuario não autorizado"
                    loading = false
                    showPermicaoFuncionarioDialog = false
                }
            },
            onError = {
                showToast.value = "Usuario não autorizado"
                loading = false
                showPermicaoFuncionarioDialog = false
            }
        )
    }

    /**
     * Only a table whose total is zero or less can be deleted. Without permiteCancelarCupom, an
     * authorising login is requested first.
     */
    private fun verificaPermissaoDeleteMesa() {
        if (mesaEscolhida.valorTotal > BigDecimal.ZERO) {
            showToast.value = "Mesa possui itens vinculados."
        } else if (!PDVApplication.permiteCancelarCupom) {
            showPermicaoFuncionarioDialog = true
        } else {
            deleteMesa()
        }
    }

    private fun deleteMesa() {
        loading = true
        // The table leaves the list before the server answers. The list is reloaded from the
        // server only on success.
        mesas = mesas.filter { it != mesaEscolhida }
        Repository.deleteMesa(
            idMesa = mesaEscolhida.cdMesa.toString(),
            utilizaAbrahao = PDVApplication.utilizaAbrahao,
            onResponse = {
                showOpcoesMesaDialog = false
                loading = false
                showToast.value = "MESA ${mesaEscolhida.cdMesa} DELETADA"
                initTables()
            },
            onError = {
                loading = false
                showToast.value =  "MESA ${mesaEscolhida.cdMesa} ERRO AO DELETAR" + "\n$it"
            }
        )
    }

    /**
     * Loads the table's items into mesaEscolhida, then signals the observer to open client
     * identification. Tables with no positive total are refused.
     */
    private fun identificarEpagarMesa() {
        if (mesaEscolhida.valorTotal > BigDecimal.ZERO) {
            loading = true
            Repository.getItensFromMesa(
                idMesa = mesaEscolhida.cdMesa.toString(),
                onResponse = {
                    mesaEscolhida.itens = it as MutableList<ItemRestaurante>
                    loading = false
                    startIdentfClienteActivity.value = true
                },
                onError = {
                    loading = false
                    showToast.value = "Erro ao carregar itens da mesa"
                }
            )
        } else {
            showToast.value = "Mesa não possui lançamentos/valor zero"
        }
    }

    /**
     * Loads the items, then starts the payment flow and posts the pause signal. Tables with no
     * positive total are refused.
     */
    private fun pagarMesa() {
        if (mesaEscolhida.valorTotal > BigDecimal.ZERO) {
            loading = true
            Repository.getItensFromMesa(
                idMesa = mesaEscolhida.cdMesa.toString(),
                onResponse = {
                    mesaEscolhida.itens = it as MutableList<ItemRestaurante>
                    initFluxoPagarMesa()
                    loading = false
                    pauseService.postValue(true)
                },
                onError = {
                    loading = false
                    showToast.value = "Erro ao carregar itens da mesa"
                }
            )
        } else {
            showToast.value ="Mesa não possui lançamentos/valor zero"
        }
    }

    /**
     * Commission is valorTotal × valorComissao / 100. For a total of 33.30 at 12.5%, 0.125 × 33.30
     * = 4.1625, which rounds HALF_EVEN to 4.16. The cursor is placed after the formatted text.
     */
    private fun atualizarLabelComissao() {
        val valor = mesaEscolhida.valorTotal.multiply(
            PDVApplication.valorComissao.divide(BigDecimal(100), 10, RoundingMode.HALF_EVEN)
        ).setScale(2, RoundingMode.HALF_EVEN)

        mascaraValorMonetarioVirgula(valor, true).run {
            valorComissaoTextController = TextFieldValue(this, TextRange(this.length))
        }
    }

    /**
     * When couvert is charged, the confirmation modal opens and mesaEscolhida is refreshed from
     * the server. Otherwise payment moves on only if the total is positive.
     */
    fun initFluxoPagarMesa() {
        if (PDVApplication.restauranteCobraCouvert()) {
            showConfirmarCouvertModal = true
            getCouvert()
        } else if (mesaEscolhida.valorTotal > BigDecimal.ZERO) {
            pagarMesaFinal()
        }
    }

    /**
     * Without a commission product, the flow skips to the print question. Otherwise the commission
     * dialog opens first.
     */
    fun pagarMesaFinal() {
        if (PDVApplication.produtoComissao.isEmpty()) {
            showCancelarCouvertDialog = false
            showPerguntaImprimirConferenciaDialog = true
        } else {
            showCancelarCouvertDialog = false
            showInformarComissaoDialog = true
        }
    }

    /**
     * Zeroes the couvert and saves it. The callback runs on both success and error. This method
     * never sets loading to true.
     */
    fun cancelarCouvert(cb: () -> Unit) {
        mesaEscolhida.valorCouvert = BigDecimal.ZERO
        Repository.saveInfoCouvert(
            mesaEscolhida,
            onError = {
                cb.invoke()
                loading = false
                showToast.value = it.message
            },
            onResponse = {
                loading = false
                cb.invoke()
            }
        )
    }


    /**
     * Applies the per-person couvert value and saves it. The callback runs only on success.
     */
    fun confirmarCouvert(cb: () -> Unit) {
        mesaEscolhida.valorCouvert = PDVApplication.valourIndividualCouvert

        loading = true
        Repository.saveInfoCouvert(
            mesa = mesaEscolhida,
            onResponse = {
                loading = false
                cb.invoke()
            },
            onError = {
                loading = false
                showToast.value = it.message
            }
        )
    }


    /**
     * Replaces mesaEscolhida with the server's "mesa" object, so later couvert and commission
     * steps use server data. A null response leaves loading true.
     */
    private fun getCouvert() {
        loading = true
        Repository.getInfoCouvert(
            idMesa = mesaEscolhida.cdMesa,
            onResponse = {
                if (it != null) {
                    val mesa = Gson().fromJson(it["mesa"].asJsonObject, Mesa::class.java)
                    mesaEscolhida = mesa
                    loading = false
                }
            },
            onError = {
                showToast.value =  it.message
                loading = false
            }
        )
    }

    /**
     * Zero is compared at the value's own scale, because BigDecimal equality counts scale: 0.00
     * equals ZERO.setScale(2) but not ZERO. A zero value is refused when commission is mandatory
     * and skipped when it is optional. Any other value is saved before the print question.
     */
    fun verificaComissaoObrigatoria(it: BigDecimal) {
        if (!PDVApplication.comissaoOpcional && it == BigDecimal.ZERO.setScale(it.scale())) {
            showToast.value =  "Comissão obrigatória, valor não pode ser zero"
        } else if (it != BigDecimal.ZERO.setScale(it.scale())) {
            Repository.saveComissao(
                mesa = mesaEscolhida,
                comission = it,
                onResponse = { mesa ->
                    mesaEscolhida.totalComissao = mesa?.totalComissao ?: BigDecimal.ZERO
                    showInformarComissaoDialog = false
                    showPerguntaImprimirConferenciaDialog = true
                },
                onError =  { error ->
                    showToast.value =  error.message
                }
            )
        } else {
            showInformarComissaoDialog = false
            showPerguntaImprimirConferenciaDialog = true
        }
    }

    /**
     * Resets the add-table dialog after a successful save. The waiter selection is kept.
     */
    private fun cleanFields() {
        observacaoMesaTextController = TextFieldValue("")
        numeroMesaTextController = TextFieldValue("")
        refMesaTextController = TextFieldValue("")
        numeroPessoasMesa = 1
    }

    /**
     * The response is ignored. Only a failure produces a toast.
     */
    fun verificarPedidosAbrahao() {
        Repository.verificarPedidosAbrahao(
            onResponse = {
            },
            onError = {
                showToast.value = "erro ao buscar mesas"
            }
        )
    }
}
