/*
 * Pairs a descricao and a pontos value with two Compose MutableState fields that the UI can
 * observe for selection and chosen quantity. Those two state fields are marked transient, so JVM
 * serialization skips them.
 */
package com.cylenor.qualitypdv.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.math.BigDecimal

data class BrindeModel(
    val descricao: String? = "",
    val pontos: BigDecimal? = BigDecimal.ZERO,
    @Transient
    var isSelecionado: MutableState<Boolean> = mutableStateOf(false),
    @Transient
    var quantidadeSelecionada: MutableState<BigDecimal> = mutableStateOf(BigDecimal.ZERO),
)
