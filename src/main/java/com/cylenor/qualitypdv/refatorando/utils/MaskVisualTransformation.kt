package com.cylenor.qualitypdv.refatorando.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the raw text through a mask in which each '#' takes the next raw character and every
 * other character is written as is. Literals are shown only when a raw character follows them,
 * so "###.###.###-##" shows "1234" as "123.4" and never ends in a separator. Raw characters
 * beyond the mask's slots are shown unmasked after it.
 */
class MaskVisualTransformation(private val mask: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val out = StringBuilder()
        // posicoes[i] is the index in the shown text of the i-th raw character.
        val posicoes = IntArray(raw.length)
        var i = 0
        var m = 0
        // The loop stops once every raw character is placed, so literals after the last one are
        // never shown. Once past the mask, every step takes a raw character.
        while (i < raw.length) {
            if (m < mask.length && mask[m] != '#') {
                out.append(mask[m])
            } else {
                posicoes[i] = out.length
                out.append(raw[i])
                i++
            }
            m++
        }

        val offsetMapping = object : OffsetMapping {
            // An offset at the end of the raw text maps past the last shown character. For "1234"
            // shown as "123.4", offset 3 maps to 4 and offset 4 maps to 5.
            override fun originalToTransformed(offset: Int): Int =
                if (offset < raw.length) posicoes[offset] else out.length

            // This counts the raw characters shown before the offset. Offset 4 in "123.4", just
            // after the '.', maps back to 3.
            override fun transformedToOriginal(offset: Int): Int =
                posicoes.count { it < offset }
        }

        return TransformedText(AnnotatedString(out.toString()), offsetMapping)
    }
}
