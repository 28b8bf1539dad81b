/*
 * Serializable, with mutable fields all defaulting to null, so instances can be created empty and
 * filled.
 */
package com.cylenor.qualitypdv.model.dto

import java.io.Serializable
import java.math.BigDecimal

data class PontoCashSaldoDto(
    var status: Int? = null,
    var mensagem: String? = null,
    var nome: String? = null,
    var saldo: BigDecimal? = null,
    var identificadorCliente: String? = null
) : Serializable
