/*
 * Keeps an EditText formatted while the user types, as currency, five-digit codes or three-decimal
 * quantities. On each change, the chosen Formatador parses the text, formatarValor adjusts the
 * value against a maximum, and the reformatted text is written back with the cursor at the end.
 * For the currency and fractional kinds, a reformat longer than the raw text means a digit was
 * deleted, so the decimal point moves left; otherwise it moves right.
 */
package com.cylenor.qualitypdv.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

/**
 * maximo is the cap applied by formatarValor and defaults to the largest Double value.
 */
class DecimalTextWatcher(
    private val campo: EditText,
    private val formatador: Formatador,
    private val maximo: BigDecimal = BigDecimal.valueOf(Double.MAX_VALUE)
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, after: Int) {
        val atual = formatarValor(charSequence)
        if (charSequence.toString().equals(atual)) {
            campo.setSelection(campo.text.length)
        } else {
            // Detach while rewriting the text so the change does not re-trigger this watcher
            campo.removeTextChangedListener(this)
            campo.setText(atual)
            campo.setSelection(campo.text.length)
            campo.addTextChangedListener(this)
        }
    }

    private fun formatarValor(charSequence: CharSequence): String {
        // Going through the Number's string form keeps a parsed Double such as 1.234 as exactly
        // 1.234, not its binary expansion.
        var novoValor: BigDecimal = BigDecimal(formatador.getValor(charSequence.toString()).toString())
        if (this@DecimalTextWatcher.formatador === Formatador.MONETARIO) {
            // Example: typing 4 after 1,23 gives 1,234, which reformats to 1,23 (not longer), so
            // the value becomes 12.34. Deleting the 3 gives 1,2, whose reformat 1,20 is longer, so
            // the value becomes 0.12.
            novoValor = if (formatador.getValorFormatado(novoValor).length >
                charSequence.toString().length
            ) {
                novoValor.movePointLeft(1)
            } else if (novoValor.compareTo(maximo) < 0 &&
                novoValor.movePointRight(1).compareTo(maximo) < 0) {
                if (novoValor.movePointRight(1).compareTo(maximo) == -1 ||
                    novoValor.movePointRight(1).compareTo(maximo) == 0) {
                    novoValor.movePointRight(1)
                } else {
                    novoValor
                }
            } else {
                maximo
            }
        } else if (this@DecimalTextWatcher.formatador === Formatador.FRACIONADO) {
            // This is the same shifting with three decimals: typing 5 after 0,012 gives 0,0125,
            // whose reformat is not longer, so the value becomes 0.125.
            novoValor = if (formatador.getValorFormatado(novoValor).length >
                charSequence.toString().length
            ) {
                novoValor.movePointLeft(1)
            } else if (novoValor.compareTo(maximo) < 0 &&
                novoValor.movePointRight(1).compareTo(maximo) < 0
            ) {
                if (novoValor.movePointRight(1).compareTo(maximo) == -1 ||
                    novoValor.movePointRight(1).compareTo(maximo) == 0) {
                    novoValor.movePointRight(1)
                } else {
                    novoValor
                }
            } else {
                maximo
            }
        } else if (novoValor.toBigInteger().compareTo(maximo.toBigInteger()) > 0) {
            novoValor = maximo
        }
        return formatador.getValorFormatado(novoValor)
    }

    /**
     * Each constant pairs a formatter with a parser that returns 0 for unparseable text, and
     * formatarValor relies on the round trip between the two.
     */
    enum class Formatador {
        MONETARIO {
            override fun getValorFormatado(valor: BigDecimal): String {
                val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                // getValor strips the added space after the currency sign again before parsing.
                return format.format(valor).replace("$", "$ ")
            }

            override fun getValor(string: String): Number {
                return try {
                    val format: NumberFormat =
                        NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                    return format.parse(string.replaceFirst("$ ", "$").trim()) ?: 0
                } catch (e: ParseException) {
                    0
                }
            }
        },
        COD_FUNCIONARIO {
            // Pads to five digits, so 42 shows as 00042.
            internal val format: NumberFormat = DecimalFormat("00000")

            override fun getValorFormatado(valor: BigDecimal): String {
                return format.format(valor)
            }

            override fun getValor(string: String): Number {
                return try {
                    return format.parse(string)
                } catch (e: ParseException) {
                    0
                }
            }
        },
        FRACIONADO {
            override fun getValorFormatado(valor: BigDecimal): String {
                val format: NumberFormat = DecimalFormat("#0.000")
                return format.format(valor).replace('.', ',')
            }

            override fun getValor(string: String): Number {
                return try {
                    return string.replace(',', '.').replace("R", "").replace("$", "").replace(" ", "").toDouble()
                } catch (e: NumberFormatException) {
                    0
                }
            }
        },
        MONETARIO_NEGATIVO {
            override fun getValorFormatado(valor: BigDecimal): String {
                val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                // Unlike MONETARIO, the output is not adjusted, so getValor parses it exactly as
                // formatted.
                return format.format(valor)
            }

            override fun getValor(string: String): Number {
                return try {
                    val format: NumberFormat =
                        NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
                    return format.parse(string)
                } catch (e: ParseException) {
                    0
                }
            }
        };

        abstract fun getValorFormatado(valor: BigDecimal): String

        abstract fun getValor(string: String): Number
    }
}
