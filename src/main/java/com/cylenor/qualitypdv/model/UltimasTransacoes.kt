/*
 * Represents one recent payment entry read from JSON by Gson. The @SerializedName keys match the
 * property names except for id and valor. @Parcelize generates the Parcelable code.
 */
package com.cylenor.qualitypdv.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable
import java.math.BigDecimal

@Parcelize
data class UltimasTransacoes(
    @SerializedName("dataHora")
    var dataHora: String? = "",
    @SerializedName("nome")
    val nome: String? = "",
    @SerializedName("documento")
    val documento: String? = "",
    @SerializedName("funcionario")
    val funcionario: String? = "",
    @SerializedName("id")
    val idPagamento: String? = "",
    @SerializedName("pdv")
    val pdv: String? = "",
    @SerializedName("pix")
    val pix: String? = "",
    @SerializedName("valor")
    val valorPagamento: BigDecimal = BigDecimal.ZERO
): Serializable, Parcelable
