package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.cylenor.qualitypdv.model.BrindeModel

/**
 * State behind AdicionarBrindeDialog: the gifts on offer and the one being added, which is the
 * gift marked isSelecionado. Subclasses decide how a unit is added or removed and what confirming
 * does.
 */
abstract class AdicionarBrindeViewModel : ViewModel() {

    /**
     * The list is held in state, so assigning a new list redraws the dialog. Changing a gift
     * inside it redraws only if that field is itself state.
     */
    var brindes: List<BrindeModel> by mutableStateOf(listOf())

    /**
     * This is recomputed on every read and never stored. If several gifts are selected, the first
     * in the list wins.
     */
    val brindeSelecionado: BrindeModel?
        get() = brindes.firstOrNull { it.isSelecionado.value }

    abstract fun confirmCallBack()

    abstract fun removerUnidade()

    abstract fun adicionarUnidade()
}
