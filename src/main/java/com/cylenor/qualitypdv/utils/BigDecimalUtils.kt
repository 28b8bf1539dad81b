/*
 * BigDecimal helpers to round, truncate or test for whole numbers, plus a two-place rule chosen by
 * PDVApplication flags.
 */
package com.cylenor.qualitypdv.utils

import com.cylenor.qualitypdv.application.PDVApplication
import java.math.BigDecimal
import java.math.RoundingMode

fun BigDecimal.trunc(numeroCasas: Int) =
        if (scale() > numeroCasas) {
            val dp = this.toString().split('.')
            // Cuts the text after the point: 12.3456 with 2 keeps "34", giving 12.34.
            val newScale = dp[1].dropLast(dp[1].length - numeroCasas)
            BigDecimal("${dp[0]}.${newScale}")
        } else this

fun BigDecimal.arredondaOuTrunca(numeroCasas: Int, trunca: Boolean = false) =
        if (trunca) {
            trunc(numeroCasas)
        } else {
            this.setScale(numeroCasas, RoundingMode.HALF_UP)
        }

fun BigDecimal.isIntegerNumber() =
        this.signum() == 0 || this.scale() <= 0 || this.stripTrailingZeros().scale() <= 0

/**
 * Truncates only if trunca is set and usaSat is not; otherwise 2.345 becomes 2.34.
 */
fun BigDecimal.arredOrTruncByModeloFiscal() = if (PDVApplication.trunca && !PDVApplication.usaSat) trunc(2) else setScale(2, RoundingMode.HALF_EVEN)
