/*
 * Reformats an EditText as an integer on every text change. The text is parsed through a
 * FormatadorInt and capped at maximo, with a toast when the cap applies. The result is written
 * back only if it differs from what was typed. The watcher detaches itself while it rewrites the
 * field, so its own setText does not call it again.
 */
package com.cylenor.qualitypdv.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast

import java.math.BigInteger

class IntTextWatcher(
    private val context: Context,
    private val campo: EditText,
    private val formatador: FormatadorInt,
    private val maximo: Int = Int.MAX_VALUE,
    private val entradaInvalidaMsg: String = "Entrada Inválida"
) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, after: Int) {
        if (charSequence.isNotEmpty()) {
            val valorFormatado = formatarValor(charSequence)
            if (charSequence.toString() == valorFormatado) {
                // Even when the text is already well formed, the cursor is forced to the end, so
                // the user cannot edit in the middle.
                campo.setSelection(campo.text.length)
            } else {
                // Without detaching first, setText would call onTextChanged again from inside
                // itself.
                campo.removeTextChangedListener(this)
                campo.setText(valorFormatado)
                campo.setSelection(campo.text.length)
                campo.addTextChangedListener(this)
            }
        }
    }

    private fun formatarValor(charSequence: CharSequence): String {
        // For INTEIRO, text that does not parse becomes 0. Examples are "12a" and digits beyond
        // the Int range, so such input is shown as "0".
        var valor = formatador.getValor(charSequence.toString()).toInt()
        // Both sides come from Ints, so this is the same as valor > maximo. For example, with
        // maximo 100, typing "150" leaves "100" and shows the toast.
        if (BigInteger.valueOf(valor.toLong()).compareTo(BigInteger.valueOf(maximo.toLong())) > 0) {
            valor = maximo
            Toast.makeText(context, entradaInvalidaMsg, Toast.LENGTH_SHORT).show()
        }
        return formatador.getValorFormatado(valor)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}

    enum class FormatadorInt {
        INTEIRO {
            override fun getValorFormatado(valor: Int): String {
                return valor.toString()
            }

            // Returns Number, so callers convert it with toInt as formatarValor does.
            override fun getValor(string: String): Number {
                try {
                    return Integer.parseInt(string)
                } catch (e: NumberFormatException) {
                    return 0
                }
            }
        };

        abstract fun getValorFormatado(valor: Int): String

        abstract fun getValor(string: String): Number
    }
}
