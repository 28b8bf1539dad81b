/*
 * Backs a Compose address form: each field is observable TextFieldValue state, alongside flags for
 * the dropdowns, the loading dialog and a confirm dialog. loadDataFromIntent must run first; it
 * takes a serialized Cliente from the Intent and copies its address into the fields. Edits reach
 * that same Cliente only when preencherClienteComDadosTela is called, except for state and city
 * picked from dropdowns, which are written straight into it. A CEP lookup fills street, district,
 * state and city and then reloads the city list, and picking a state reloads cities and selects
 * the first one.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.identificaCliente.datasource.IdentfClientDataSource
import com.cylenor.qualitypdv.model.Cidade
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.utils.BuscaCep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONException

class IdentificarEnderecoViewModel : ViewModel() {
    /**
     * Any Intent extra that is not a Cliente falls back to an empty Cliente.
     */
    var cliente: Cliente by mutableStateOf(Cliente())

    var cepInput by mutableStateOf(TextFieldValue(""))
    var bairroInput by mutableStateOf(TextFieldValue(""))
    var estadoInput by mutableStateOf(TextFieldValue(""))
    var ruaInput by mutableStateOf(TextFieldValue(""))
    var cidadeInput by mutableStateOf(TextFieldValue(""))
    var observacoesInput by mutableStateOf(TextFieldValue(""))

    var showLoadDialog by mutableStateOf(false)

    var estados: List<String> by mutableStateOf(emptyList())
    var cidades: List<Cidade> by mutableStateOf(emptyList())

    var showCidadesDropDown by mutableStateOf(false)
    var showEstadosDropDown by mutableStateOf(false)

    //Confirm dialog
    var showConfirmDialog by mutableStateOf(false)
    var cepHasFocus = false
    var confirmDialogTitle = ""
    var confirmDialogMsg = ""
    var confirmDialogCallback = { showConfirmDialog = false }

    /**
     * estados must be non-empty, since first() throws on an empty list.
     */
    fun loadDataFromIntent(data: Intent?, estados: List<String>) {
        val result = data?.getSerializableExtra("CLIENTE")
        cliente = if (result is Cliente) result else Cliente()
        this.estados = estados
        estadoInput = TextFieldValue(this.estados.first())
        preencherTelaComDadosDoBanco()
    }

    private fun preencherTelaComDadosDoBanco() {
        // Keeps only digits, so a stored "12345-678" shows as "12345678".
        cepInput = TextFieldValue(cliente.cep.filter { it.isDigit() })
        bairroInput = TextFieldValue(cliente.bairro)
        estadoInput = TextFieldValue(cliente.estado)
        ruaInput = TextFieldValue(cliente.rua)
        cidadeInput = TextFieldValue(cliente.cidade)
        observacoesInput = TextFieldValue(cliente.observacoes ?: "")
    }

    fun preencherClienteComDadosTela() {
        cliente.cep = cepInput.text
        cliente.bairro = bairroInput.text
        cliente.estado = estadoInput.text
        cliente.rua = ruaInput.text
        cliente.cidade = cidadeInput.text
        cliente.observacoes = observacoesInput.text
    }

    /**
     * BuscaCep runs on the IO dispatcher, and a JSONException becomes null so the fields stay as
     * they were. Each found value is set with the cursor after its last character, e.g. "Centro"
     * gets TextRange(6). The loading dialog is closed in either case, then cities are loaded for
     * whatever state the field now holds.
     */
    suspend fun buscarEnderecoPorCep() {
        val job = CoroutineScope(Dispatchers.IO).async {
            try {
                BuscaCep(cepInput.text.filter { it.isDigit() })
            } catch (e: JSONException) {
                println(e.message)
                null
            }
        }

        val r = job.await()
        if (r == null) {
            println("erro")
        } else {
            r.logradouro.also {
                ruaInput = TextFieldValue(
                    it ?: "",
                    TextRange(it?.length ?: 0)
                )
            }
            r.bairro.also {
                bairroInput =
                    TextFieldValue(it ?: "", TextRange(it?.length ?: 0))
            }
            r.uf.also {
                estadoInput =
                    TextFieldValue(it ?: "", TextRange(it?.length ?: 0))
            }
            r.localidade.also {
                cidadeInput =
                    TextFieldValue(it ?: "", TextRange(it?.length ?: 0))
            }
        }
        showLoadDialog = false
        fetchCidadesFromEstado(estadoInput.text)
    }

    /**
     * On success the city list is replaced before the optional callback runs, so the callback sees
     * the new list. On error the message is shown in the confirm dialog, whose button only closes
     * it.
     */
    fun fetchCidadesFromEstado(estado: String, callback: (() -> Unit)? = null) {
        IdentfClientDataSource.getCidadesFromEstado(estado, { list ->
            cidades = list.map { it }
            if (callback != null)
                callback()

        }, { error ->
            confirmDialogTitle = "Erro"
            confirmDialogMsg = error
            confirmDialogCallback = { showConfirmDialog = false }
            showConfirmDialog = true
        })
    }

    fun onCidadeSelecionada(cidade: Cidade) {
        showCidadesDropDown = false
        cliente.cidade = cidade.nome
        cidadeInput = TextFieldValue(cidade.nome)
    }

    /**
     * Selecting the placeholder changes nothing and leaves the dropdown open.
     */
    fun onEstadoSelecionado(estado: String) {
        // "*Estado" is the placeholder entry, not a real state
        if (estado != "*Estado") {
            showEstadosDropDown = false
            cliente.estado = estado
            estadoInput = TextFieldValue(estado)
            fetchCidadesFromEstado(estado) {
                // Takes the first city of the list just loaded for the new state.
                cidadeInput = TextFieldValue(cidades.first().nome)
            }
        }
    }
}
