/*
 * Holds one record that Gson maps to and from JSON, where each SerializedName gives the JSON key,
 * so cdProd uses cdProduto and valorRealizado uses valor_realizado.
 */
package com.cylenor.qualitypdv.preset.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * When built in Kotlin without those arguments, situacao is P, valorRealizado is zero and the
 * nullable fields are null.
 */
data class Preset(
    @SerializedName("cdPreset")
    var cdPreset: Int? = null,
    @SerializedName("cdBico")
    var cdBico: String,
    @SerializedName("cdProduto")
    var cdProd: Long,
    @SerializedName("valor")
    var valor: BigDecimal,
    @SerializedName("situacao")
    var situacao: String = "P",
    @SerializedName("valor_realizado")
    var valorRealizado: BigDecimal = BigDecimal.ZERO,
    @SerializedName("codAbastecimento")
    var codAbastecimento: Int? = null,
    @SerializedName("preco_especial")
    var precoEspecial: BigDecimal? = null,
)
