/*
 * Numeric extensions: a random Int from a range, and BigDecimal comparisons through compareTo,
 * which ignores scale, so 2.0 ehIgual 2.00 is true while equals would be false.
 */
package com.cylenor.qualitypdv.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

import kotlin.ranges.ClosedRange

/**
 * Both ends included: (1..6) calls nextInt(6) and adds 1, giving 1 to 6.
 */
fun ClosedRange<Int>.random() =
    Random().nextInt((endInclusive + 1) - start) + start

/**
 * 1234L with 2 places gives 12.34; because setScale(20) runs first, the result carries scale 22.
 */
fun Long.converterDecimal(casasAposVirgula: Int) =
    this.toBigDecimal().setScale(20, RoundingMode.HALF_UP).movePointLeft(casasAposVirgula)

fun BigDecimal.ehMaiorQueZero() = this.compareTo(BigDecimal.ZERO) > 0
infix fun BigDecimal.ehIgual(valor: BigDecimal) = this.compareTo(valor) == 0
fun BigDecimal.ehMenor(valor: BigDecimal) = this.compareTo(valor) < 0
fun BigDecimal.ehMenorIgual(valor: BigDecimal) = this.compareTo(valor) < 0 || this.compareTo(valor) == 0
fun BigDecimal.ehMaior(valor: BigDecimal) = this.compareTo(valor) > 0
fun BigDecimal.ehMaiorIgual(valor: BigDecimal) = this.compareTo(valor) > 0 || this.compareTo(valor) == 0
val ONE_HUNDRED = BigDecimal("100")
