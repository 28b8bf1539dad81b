/*
 * Holds the Compose and LiveData state shared by a dialog that adds or edits a selected product
 * item, and leaves confirm, cancel and quantity changes to subclasses. The Compose-backed fields
 * trigger recomposition when they change. The toast flag is LiveData instead, so
 * showEdicaoItemToast can be called from any thread.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel

import java.math.BigDecimal

abstract class AdicionarItemViewModel : ViewModel() {

    var itemSelecionado: Produto? = null
    var permiteObservacoes = false
    var showEditarItemDialog by mutableStateOf(false)
    var kitsVariaveis = listOf<Produto>()

    /**
     * The initializer runs once, at construction, while itemSelecionado is still null, so grupos
     * starts as an empty map until it is assigned. The expression keeps only variable inputs and
     * groups them by descricaoInsumo, with a null description grouped under an empty key.
     */
    var grupos by mutableStateOf(
        itemSelecionado?.estoqueInsumo
            ?.filter { it.variavel }
            ?.groupBy { it.descricaoInsumo ?: "" } ?: mapOf()
    )

    var selecionados by mutableStateOf(mapOf<String, ProdutoInsumoModel>())
    var valorTotalDoItemSelecionado by mutableStateOf(BigDecimal.ZERO)
    var quantidadeItemSelecionado by mutableStateOf(BigDecimal.ZERO)
    var observacoes: String by mutableStateOf("")
    var permiteEditarObservacoes = true

    var toastEdicaoItemMsg: String = ""
    var showToastEdicaoItem = MutableLiveData(false)

    abstract fun confirmCallBack()

    abstract fun editarQuantidadeLivremente()

    abstract fun adicionarUnidade()

    abstract fun removerUnidade()

    /**
     * The message is stored before the flag is posted, so an observer that reacts to true reads
     * the new text.
     */
    fun showEdicaoItemToast(msg: String) {
        toastEdicaoItemMsg = msg
        showToastEdicaoItem.postValue(true)
    }

    abstract fun cancelCallBack()

}
