/*
 * Describes one payment: a type code, BigDecimal amount and discount, an optional NSU and
 * authorization code, and optional card details whose snake_case JSON keys Gson maps through
 * SerializedName.
 */
package com.cylenor.qualitypdv.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ApetrusPagamentoDto(
    val tipoPagamento: Int,
    val valor: BigDecimal,
    val nsu: String?,
    val cartao: DetalhesCartao?,
    val desconto: BigDecimal,
    val codigoAutorizacao: String?
)
{
    /**
     * Every card field is nullable and defaults to null, so any subset of card data can be built.
     */
    data class DetalhesCartao(
        val bandeira: String? = null,
        @SerializedName("id_bandeira")
        val idBandeira: BigDecimal? = null,
        val final: String? = null,
        @SerializedName("id_cartao")
        val idCartao: BigDecimal? = null,
        @SerializedName("cod_adm")
        val codAdm: String? = null
    )
}
