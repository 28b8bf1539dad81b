/*
 * Holds the reply that starts a bonus flow: store and customer ids, whether a PIN is requested,
 * and the SMS text; Gson renames three snake_case keys.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName

data class CRMBonusInicioDTO (
    @SerializedName("loja_id")  val lojaId: Long,
    @SerializedName("customer_id")  val customerId: Long,
    @SerializedName("solicita_pin") val solicitaPin: Boolean,
    val sms: String
)
