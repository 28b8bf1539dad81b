/*
 * Gson maps each JSON key to its field. The class must be Serializable because
 * FidelimaxClienteDTO, which is Serializable, holds a list of these entries.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FidelimaxProdutoDTO(
    @SerializedName("nome")
    var nome: String,

    @SerializedName("descricao")
    var descricao: String,

    @SerializedName("foto")
    var foto: String,

    @SerializedName("identificador")
    var identificador: String,

    @SerializedName("pontos")
    var pontos: Double
) : Serializable
