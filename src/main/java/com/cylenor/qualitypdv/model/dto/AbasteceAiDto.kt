/*
 * Holds a payment's status, amounts, NSU identifiers, QR code and receipt texts, read from JSON by
 * Gson and Serializable through Java serialization.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Gson fills viaEstabelecimento from the key estabelecimentoComprovante and viaCliente from
 * comprovante or clienteComprovante; statusPagamento defaults to aguardando.
 */
data class AbasteceAiDto(
    var statusPagamento: String = "aguardando",
    @SerializedName("estabelecimentoComprovante")
    val viaEstabelecimento: String?,
    @SerializedName(value = "comprovante", alternate = ["clienteComprovante"])
    val viaCliente: String,
    val valorTotal: BigDecimal,
    val valorAprovado: BigDecimal,
    var valorPago: BigDecimal? = BigDecimal.ZERO,
    var nsuAutorizadora: String,
    var nsu: String,
    var nsuQrCode: String?,
    var qrCode: String = "",
    val infoAdicional: String? = "",
    val tempoExpiracao: Int,
    val informativoPoliticasIpiranga: String? = "",
) : Serializable
