/*
 * Pairs a text with an Int count; neither has a default.
 */
package com.cylenor.qualitypdv.model.dto

import androidx.annotation.Keep

@Keep
data class DespesaPistaDTO(
    val txt: String,
    val qtdVias: Int
)
