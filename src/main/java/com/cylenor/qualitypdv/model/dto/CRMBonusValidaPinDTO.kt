/*
 * Holds two ids and two flags, which Gson maps to snake_case JSON keys.
 */
package com.cylenor.qualitypdv.model.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CRMBonusValidaPinDTO(
    @SerializedName("loja_id")
    val lojaId: Long,
    @SerializedName("customer_id")
    val customerId: Long,
    @SerializedName("valid_pin")
    val validPin: Boolean,
    @SerializedName("pin_master")
    val pinMaster: Boolean
)
