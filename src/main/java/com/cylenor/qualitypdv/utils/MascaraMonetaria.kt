/*
 * Builds the money-mask text for an input by parsing it and formatting it with the MONETARIO
 * formatter from DecimalTextWatcher.
 */
package com.cylenor.qualitypdv.utils

import java.math.BigDecimal

object MascaraMonetaria {

    fun formatarValor(charSequence: CharSequence, maximo: BigDecimal = BigDecimal(Int.MAX_VALUE)): String {
        // Starts as maximo and is replaced only in the branches below, so input that matches
        // neither branch is formatted as maximo itself.
        var valor = maximo

        val formatador = DecimalTextWatcher.Formatador.MONETARIO
        val numerico = formatador.getValor(charSequence.toString()).toString()
        val valorFormatado = formatador.getValorFormatado(BigDecimal(numerico))
        // When the formatted text is longer than the raw text, the value is shifted one decimal
        // place to the right of where it was. For example, 12.3 becomes 1.23.
        if (valorFormatado.length > charSequence.toString().length) {
            valor = BigDecimal(numerico).movePointLeft(1)
        } else if (BigDecimal(numerico).compareTo(valor) < 0
            && BigDecimal(numerico).movePointRight(1).compareTo(valor) < 0
        ) {
            if (BigDecimal(numerico).movePointRight(1).compareTo(valor) != -1
                && BigDecimal(numerico).movePointRight(1).compareTo(valor) != 0
            ) {
                valor = BigDecimal(numerico)
            } else {
                valor = BigDecimal(numerico).movePointRight(1)
            }
        }
        return formatador.getValorFormatado(valor)
    }
}
