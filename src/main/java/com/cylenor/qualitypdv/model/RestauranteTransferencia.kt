/*
 * Holds one transfer record between a mesaOrigem and a mesaDestino for a codpro and quantidade,
 * mapped to JSON keys by Gson and Java-serializable.
 */
package com.cylenor.qualitypdv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Property mesa reads and writes the JSON key controle; data and hora have no defaults, so every
 * caller must pass them, even as null.
 */
data class RestauranteTransferencia(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("controle")
        val mesa: Int = 0,
        @SerializedName("codpro")
        val codpro: String = "",
        @SerializedName("mesa_origem")
        val mesaOrigem: Int = 0,
        @SerializedName("mesa_destino")
        val mesaDestino: Int = 0,
        @SerializedName("data")
        val data: Date?,
        @SerializedName("hora")
        val hora: Date?,
        @SerializedName("quantidade")
        val quantidade: Int = 0
) : Serializable
