/*
 * Drives a sales-report screen. Setting a date fetches employees for that day and turns them into
 * dropdown items; picking an employee fetches that employee's registers; the chosen date, employee
 * and register are then posted to build the report. Compose state holds the dropdown lists, the
 * loading flag and the dialog flag, so the UI recomposes when they change. The raw employee and
 * register lists stay private and reach the UI only through objectToDropDownMenuItens. The
 * expected order is carregarFuncionarios, then itemSelectedDropDownMenu for an employee, then
 * criarRelatorio, and errors surface through showToast.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.CaixaRelatorio
import com.cylenor.qualitypdv.model.Funcionario
import com.cylenor.qualitypdv.refatorando.views.components.DropDownMenuItemImpl
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RelatorioVendasViewModel : ViewModel() {

    /**
     * dataFiltro is what criarRelatorio sends, while the fetches format calendar, so the two
     * values are read independently of each other.
     */
    var dataFiltro: String by mutableStateOf("")
    var calendar: Calendar by mutableStateOf(java.util.Calendar.getInstance())

    // The first entry is a placeholder shown before any employee is picked
    private var funcionarios: MutableList<Funcionario> = mutableListOf(
        Funcionario(
            nome = "Selecione um Funcionário"
        )
    )

    /**
     * Before each register fetch this list is reset to one default entry, so fetched registers are
     * appended after it.
     */
    private var caixas: MutableList<CaixaRelatorio> = mutableListOf(
        CaixaRelatorio()
    )

    private var funcionariosDropDownMenuItens: List<DropDownMenuItemImpl> by mutableStateOf(listOf())
    private var caixasDropDownMenuItens: List<DropDownMenuItemImpl> by mutableStateOf(listOf())
    var loading: Boolean by mutableStateOf(false)
    var showConfirmarOperacaoDialog: Boolean by mutableStateOf(false)

    val showToast: MutableLiveData<String> = MutableLiveData("")

    val funcionarioItens: List<DropDownMenuItemImpl>
        get() = funcionariosDropDownMenuItens

    val caixaItens: List<DropDownMenuItemImpl>
        get() = caixasDropDownMenuItens


    fun carregarFuncionarios() {
        // An empty date skips the fetch entirely.
        if (dataFiltro.length > 0) {
            getFuncionarios()
        }
    }

    fun funcionariosCarregados(): Boolean {
        return funcionariosDropDownMenuItens.isNotEmpty()
    }

    fun caixasCarregados(): Boolean {
        return caixasDropDownMenuItens.isNotEmpty()
    }

    /**
     * first throws when nothing is selected or the list is empty, and the fallback then supplies a
     * placeholder whose id is an empty string.
     */
    fun getFuncionarioSelecionado(): DropDownMenuItemImpl {
        return try {
            funcionarioItens.first { it.selected }
        } catch (ex: Exception) {
            DropDownMenuItemImpl("Selecione um Funcionário", "", true)
        }
    }

    /**
     * The fallback's null id makes criarRelatorio send a null register through the as? Int cast.
     */
    fun getcaixaSelecionado(): DropDownMenuItemImpl {
        return try {
            caixaItens.first { it.selected }
        } catch (ex: Exception) {
            DropDownMenuItemImpl("Selecione um Caixa", null, true)
        }
    }

    enum class ObjectName {
        FUNCIONARIO, CAIXA
    }

    fun itemSelectedDropDownMenu(
        index: Int,
        objectName: ObjectName
    ) {

        // The map lambda increments count once per item, in order, so only the item at index is
        // selected. For example, index 2 over four items gives false, false, true, false. An index
        // out of range selects none, and in the employee branch the first call below would then
        // throw.
        var count = 0
        if (objectName == ObjectName.FUNCIONARIO) {
            funcionariosDropDownMenuItens = funcionariosDropDownMenuItens
                .map { item -> if (index == count++) item.copy(selected = true) else item.copy(selected = false) }
            // Clearing the registers on every employee change keeps a previous employee's
            // registers from staying selectable.
            caixasDropDownMenuItens = emptyList()
            val funcionarioSelected = funcionariosDropDownMenuItens.first { it.selected }
            // A selection with an empty id leaves the register list empty and skips the fetch.
            if (funcionarioSelected.id != "") {
                caixas.clear()
                caixas.add(
                    CaixaRelatorio()
                )
                getCaixas()
            }
        } else {
            caixasDropDownMenuItens = caixasDropDownMenuItens
                .map { item -> if (index == count++) item.copy(selected = true) else item.copy(selected = false) }
        }
    }

    fun criarRelatorio(cb: (String) -> Unit) {
        // The slashes in the date become dashes, the same shape getFuncionarios builds from
        // calendar.
        val initialDate = dataFiltro.replace("/", "-")
        loading = true
        // The as? casts turn an id of any other type into null instead of throwing.
        Repository.postRelatorio(
            data = initialDate,
            matricula = getFuncionarioSelecionado().id as? String,
            caixa = getcaixaSelecionado().id as? Int,
            onResponse = { body ->
                body?.let {
                    // The body is read once, and only the "relatorio" value reaches cb. A null
                    // body skips cb, but the flags are still reset.
                    val jsonObject = JSONObject(body.string())
                    cb(jsonObject.get("relatorio").toString())
                }
                loading = false
                showConfirmarOperacaoDialog = false
            },
            onError = { error ->
                showConfirmarOperacaoDialog = false
                loading = false
                showToast.value = error?.message ?: "Ocorreu um erro"
            }
        )
    }

    private fun objectToDropDownMenuItens(objectName: ObjectName) {
        if (objectName == ObjectName.FUNCIONARIO && funcionarios.isNotEmpty()) {
            funcionariosDropDownMenuItens = emptyList()
            // The entry whose name matches the placeholder text starts out selected, and the
            // others start unselected.
            funcionariosDropDownMenuItens = funcionarios.map { funcionario ->
                DropDownMenuItemImpl(
                    nome = funcionario.toString(),
                    id = funcionario.matricula,
                    selected = funcionario.nome == "Selecione um Funcionário"
                )
            }
        } else if (objectName == ObjectName.CAIXA && caixas.isNotEmpty()) {
            caixasDropDownMenuItens = emptyList()
            caixasDropDownMenuItens = caixas.map { caixa ->
                DropDownMenuItemImpl(nome = caixa.toString(), id = caixa.codcaixa, selected = caixa.toString() == "Selecione um Caixa")
            }
        } else {
            // This branch is reached whenever the requested source list is empty, and it clears
            // both dropdowns.
            caixasDropDownMenuItens = emptyList()
            funcionariosDropDownMenuItens = emptyList()
            showToast.value = "Nenhum funcionário encontrado"
        }

    }

    private fun getFuncionarios() {
        loading = true
        // Formatting with "yyyy/MM/dd" and then swapping the slashes yields a yyyy-MM-dd string.
        val initialDate = SimpleDateFormat(
            "yyyy/MM/dd",
            Locale.getDefault()
        ).format(calendar.time).replace('/', '-')
        Repository.requestFuncionariosComCaixa(
            initialDate = initialDate,
            onResponse = { items ->
                items?.let {
                    // A null result keeps the previous list, including the placeholder entry.
                    funcionarios.clear()
                    funcionarios.addAll(items)
                    objectToDropDownMenuItens(ObjectName.FUNCIONARIO)
                }
                loading = false
            },
            onError = {
                loading = false
                showToast.value = "Error ao buscar Funcionários"
            })
    }

    private fun getCaixas() {
        if (funcionarios.isNotEmpty()) {
            loading = true
            val initialDate = SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.getDefault()
            ).format(calendar.time).replace('/', '-')
            // The selected employee's id is cast with as, so it must be a String. The parsed
            // registers are appended after the default entry added by itemSelectedDropDownMenu.
            Repository.requestCaixas(
                matricula = this.getFuncionarioSelecionado().id as String,
                initialDate = initialDate,
                onResponse = {
                    loading = false
                    caixas.addAll(
                        Gson().fromJson(
                            it?.get("caixas")?.asJsonArray,
                            Array<CaixaRelatorio>::class.java
                        ).asList()
                    )
                    objectToDropDownMenuItens(ObjectName.CAIXA)

                },
                onError = {
                    loading = false
                    showToast.value = it.message
                })
        }
    }

}
