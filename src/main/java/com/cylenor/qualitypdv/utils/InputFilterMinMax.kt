package com.cylenor.qualitypdv.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the number of characters of a field between min and max, as DialogConstrutor's
 * tamanhoCasasMinimo/tamanhoCasasMaximo ask (e.g. 0..11 for a CPF, 0..55 for a bar code).
 * Input beyond max is cut to what still fits; a deletion that would leave fewer than min
 * characters is refused. Text shorter than min may still be typed up to the limit.
 */
class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // restante is what stays in dest once dstart..dend is replaced. For example, typing "678"
        // at the end of "12345" with max 6 gives restante 5, novoTamanho 8 and cabe 1, so only "6"
        // goes in.
        val restante = dest.length - (dend - dstart)
        val novoTamanho = restante + (end - start)

        // Refusing a deletion means putting back the characters that were to be removed.
        if (novoTamanho < min && novoTamanho < dest.length) return dest.subSequence(dstart, dend)

        val cabe = max - restante
        return when {
            // "" rejects the whole insertion, and null below keeps the source unchanged.
            cabe <= 0 -> ""
            cabe >= end - start -> null
            else -> source.subSequence(start, start + cabe)
        }
    }
}
