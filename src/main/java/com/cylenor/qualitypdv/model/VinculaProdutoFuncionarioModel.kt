package com.cylenor.qualitypdv.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.math.BigDecimal

/**
 * Compose redraws when isExpanded, showPopUp or itemClickedPosition change, as they are
 * MutableState; equals and copy compare and share the state objects by reference, so copies toggle
 * together. itemClickedPosition is the index of the employee chosen in this item's dropdown, null
 * while none is chosen.
 */
data class VinculaProdutoFuncionarioModel(
    val codigoPedido: String = "0",
    val controle: Int = 0,
    val codigoProduto: String = "0",
    val nomeProduto: String = "produto",
    val quantidadeItem: BigDecimal = BigDecimal.ZERO,
    val valorItem: BigDecimal = BigDecimal.ZERO,
    var matriculaFuncionarioVinculado: String = "",
    var isExpanded: MutableState<Boolean> = mutableStateOf(false),
    var showPopUp: MutableState<Boolean> = mutableStateOf(false),
    var itemClickedPosition: MutableState<Int?> = mutableStateOf(null)
)
