/*
 * Implements the Impressora printer interface around an Android Context. It holds two lists that
 * start empty: textos for strings and bitmapList for bitmaps.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

/**
 * The Context is a public val, so it is fixed for the life of the instance and readable by
 * callers.
 */
class ImpressaoSafraPay(val context: Context): Impressora {
    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        // TODO: Implement
    }

    /**
     * Declared var and mutable, so callers can change the list's contents or replace the list
     * itself.
     */
    override var textos = mutableListOf<String>()

    override var bitmapList = mutableListOf<Bitmap>()

    override fun imprimirTexto(cb: () -> Unit) {
        // TODO: Implement
    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        // TODO: Implement
    }

    /**
     * Unlike imprimirImagem, whose callback takes no arguments, this callback receives a Boolean
     * and a String.
     */
    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {
        // TODO: Implement
    }

    override fun montarTexto(textView: TextView) {
        // TODO: Implement
    }
}
