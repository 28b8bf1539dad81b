/*
 * Gson binds each field to its JSON key through SerializedName. The nested product list and the
 * Serializable marker let the whole customer be serialized as one object.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only categoria is declared nullable, and every field is var, so values can be changed after
 * parsing.
 */
data class FidelimaxClienteDTO(
    @SerializedName("consumidor_existente")
    var consumidorExistente: Boolean,

    @SerializedName("nome")
    var nome: String,

    @SerializedName("saldo")
    var saldo: Int,

    @SerializedName("pontos_expirar")
    var pontosExpirar: Int,

    @SerializedName("cashback")
    var cashback: Double,

    @SerializedName("categoria")
    var categoria: String?,

    @SerializedName("produtos")
    var produtos: MutableList<FidelimaxProdutoDTO>
) : Serializable
