/*
 * Mutable data holder for one movement record, with a BigDecimal amount that defaults to zero.
 */
package com.cylenor.qualitypdv.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Only dtmov, conta and historico may be null; the other fields default to zero or empty strings.
 */
data class Suprimento(
        var id: Int = 0,
        var dinheiro: BigDecimal = BigDecimal.ZERO,
        var dtmov: String? = null,
        var turno: String = "",
        var codpdv: String = "",
        var operador: String = "",
        var conta: Int? = null,
        var historico: String? = null,
        var relatorio: String = "") : Serializable
