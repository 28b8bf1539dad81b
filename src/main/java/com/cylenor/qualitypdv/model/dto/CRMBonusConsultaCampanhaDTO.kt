/*
 * Holds one bonus campaign: id, name, text, BigDecimal value, and start and end dates kept as raw
 * strings; only the two date keys are renamed.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CRMBonusConsultaCampanhaDTO(
    val id: Long,
    val name: String,
    val texto: String,
    val valor: BigDecimal,
    @SerializedName("data_inicio")    val dataInicio: String,
    @SerializedName("data_fim")    val dataFim: String,
)
