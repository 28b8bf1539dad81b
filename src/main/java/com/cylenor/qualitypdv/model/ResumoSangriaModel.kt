/*
 * Mutable row pairing a titulo with a BigDecimal valor, flagged by isEntrada.
 */
package com.cylenor.qualitypdv.model

import java.math.BigDecimal

data class ResumoSangriaModel(
        var titulo: String,
        var valor: BigDecimal,
        var isEntrada: Boolean
)
