/*
 * Implements Impressora for the L400 package, with two mutable lists for pending texts and
 * bitmaps. Every override has an empty body and returns at once, leaving both lists unchanged.
 */
package com.cylenor.qualitypdv.model.impressoras.l400

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento
import com.cylenor.qualitypdv.model.impressoras.Impressora

/**
 * textos and bitmapList are var, so callers may replace either list.
 */
class ImpressaoL400(val context: Context) : Impressora {
    override var textos: MutableList<String> = ArrayList()
    override var bitmapList: MutableList<Bitmap> = ArrayList()

    override fun imprimirTexto(cb: () -> Unit) {

    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {

    }

    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {

    }

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {

    }

    override fun montarTexto(textView: TextView) {

    }
}
