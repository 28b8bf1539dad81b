/*
 * Holds the reply of a bonus lookup, with snake_case JSON keys bound to camelCase fields through
 * Gson's SerializedName; produtos carries no annotation because its JSON key already matches.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every field is required and non-null, with no defaults; produtos and idsBonus arrive as single
 * strings rather than lists, and saldoBonus as a BigDecimal.
 */
data class CRMBonusConsultaBonusDto (
    @SerializedName("tem_bonus") val temBonus: Boolean,
    @SerializedName("saldo_bonus") val saldoBonus: BigDecimal,
    val produtos: String,
    @SerializedName("ids_bonus") val idsBonus: String,
    @SerializedName("restricao_horario") val restricaoHorario: Boolean,
    @SerializedName("flag_acumular_bonus") val flagAcumularBonus: Boolean,
    @SerializedName("question_acumular_bonus") val questionAcumularBonus: String,
    @SerializedName("primeira_data_valida") val primeiraDataValida: String,
    @SerializedName("msg_venda_prime") val msgVendaPrime: String,
    @SerializedName("msg_venda_prime_obrigado") val msgVendaPrimeObrigado: String,
)
