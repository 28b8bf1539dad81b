/*
 * Parses monetary field text with Formatador.MONETARIO_NEGATIVO, caps it at a maximum, and
 * reformats it with the cursor placed at the end.
 */
package com.cylenor.qualitypdv.refatorando.utils

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.cylenor.qualitypdv.utils.DecimalTextWatcher.Formatador
import com.cylenor.qualitypdv.utils.isIntegerNumber

import java.math.BigDecimal

fun handleValorMonetario(
    textFieldValue: TextFieldValue,
    valorMaximoPermitido: BigDecimal = BigDecimal(Int.MAX_VALUE)
): TextFieldValue {
    val text = textFieldValue.text
    val newText = formatarValor(text, valorMaximoPermitido)
    return TextFieldValue(newText, TextRange(newText.length))
}

private fun formatarValor(charSequence: CharSequence, maximo: BigDecimal): String {
    var valor: BigDecimal =
        BigDecimal(Formatador.MONETARIO_NEGATIVO.getValor(charSequence.toString()).toString())
    var valorMaximoPermitido: BigDecimal = maximo
    // If reformatting the parsed value gives longer text than was typed, the result is the value
    // shifted one decimal place left, e.g. 12.34 becomes 1.234.
    if (Formatador.MONETARIO_NEGATIVO.getValorFormatado(valor).length > charSequence.toString().length) {
        valorMaximoPermitido = valor.movePointLeft(1)
    } else if (valor.compareTo(valorMaximoPermitido) < 0) {
        // Below the cap, a non-integer value moves one place right if that stays within the cap,
        // e.g. 1.234 becomes 12.34.
        valor = if ((valor.movePointRight(1).compareTo(valorMaximoPermitido) == -1
                    || valor.movePointRight(1).compareTo(valorMaximoPermitido) == 0) && !valor.isIntegerNumber()
        ) {
            valor.movePointRight(1)
        } else {
            valor
        }
        valorMaximoPermitido = valor
    }
    // A value at or above the cap skips both branches, so the cap itself is formatted.
    return Formatador.MONETARIO_NEGATIVO.getValorFormatado(
        valorMaximoPermitido
    )
}
