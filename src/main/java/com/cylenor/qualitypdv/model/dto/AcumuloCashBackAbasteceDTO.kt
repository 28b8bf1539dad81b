/*
 * Carries one cash-back credit: its uuid, BigDecimal amount and network name.
 */
package com.cylenor.qualitypdv.model.dto

import java.math.BigDecimal

data class AcumuloCashBackAbasteceDTO(
    val uuid: String,
    val vl_cashback: BigDecimal,
    val nome_rede: String
)
