/*
 * Every field has a default, so a no-argument constructor exists.
 */
package com.cylenor.qualitypdv.model.dto

import androidx.annotation.Keep

@Keep
data class CupomSorteioDTO(
    val cupomTxt: String = "",
    val qtCuponsPorVenda: Int = 0,
)
