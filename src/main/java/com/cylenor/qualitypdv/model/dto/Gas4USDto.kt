/*
 * Gson-mapped sale summary holding a token, a sale id and four money amounts, each bound to a
 * snake_case JSON key.
 */
package com.cylenor.qualitypdv.model.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * BigDecimal keeps amounts exact, so 0.1 stays exactly 0.1 instead of a binary approximation.
 */
data class Gas4USDto (

    @SerializedName("token")
    val token: String,

    @SerializedName("id_venda")
    val idVenda: Int,

    @SerializedName("total_sem_desconto")
    val totalSemDesconto: BigDecimal,

    @SerializedName("total_com_desconto")
    val totalComDesconto: BigDecimal,

    @SerializedName("desconto_total")
    val descontoTotal: BigDecimal,

    @SerializedName("valor_pago_saldo")
    val valorPagoSaldo: BigDecimal
)
