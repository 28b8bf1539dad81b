/*
 * Parcelable operator entry that Gson maps from uppercase JSON keys, holding a name, a type, and
 * an optional decimal value and special-price percentage.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class OperadoraQrCode(
        @SerializedName("NOME") var nome: String = "",
        @SerializedName("TIPO") var tipo: String = "",
        @SerializedName("VALOR") var valor : BigDecimal? = null,
        @SerializedName("PER_PRECO_ESPECIAL") var percPrecoEspec: BigDecimal? = null

): Parcelable
