/*
 * Provides an Impressora implementation that is built from an Android Context and keeps its own
 * textos and bitmapList, as the interface declares. Nothing is shared between instances, because
 * both lists are created for each object.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

class ImpressaoGPOS700X(val context: Context) : Impressora {

    /**
     * Both lists start empty for each instance, and because they are var, code using the interface
     * may replace them.
     */
    override var textos = mutableListOf<String>()
    override var bitmapList = mutableListOf<Bitmap>()

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        TODO()
    }

    override fun imprimirTexto(cb: () -> Unit) {
        TODO()

    }



    override fun montarTexto(textView: TextView) {
        TODO()
    }

    override fun imprimirImagemComRetentativa(
        bmp: Bitmap,
        cb: (Boolean, String) -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun finalizarImpressao():Boolean{
        TODO()

    }

    override fun imprimirImagem(
        bmp: Bitmap,
        cb: () -> Unit
    ) {
        TODO()
    }
}
