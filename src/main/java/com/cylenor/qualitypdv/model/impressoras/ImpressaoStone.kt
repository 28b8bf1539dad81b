/*
 * Implements the Impressora interface around an Android Context, with the same two lists, textos
 * and bitmapList, starting empty. It also overrides morfAllToBmp, which ImpressaoSafraPay and
 * ImpressaoVeroPay do not override.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

class ImpressaoStone(val context: Context): Impressora {
    override var textos = mutableListOf<String>()
    /**
     * bitmapList has its type written out, while textos gets its type by inference; both are
     * MutableList properties that callers may reassign.
     */
    override var bitmapList: MutableList<Bitmap> = mutableListOf()


    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        throw NotImplementedError()
    }

    override fun imprimirTexto(cb: () -> Unit) {
        throw NotImplementedError()
    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        throw NotImplementedError()
    }

    /**
     * The callback takes a Boolean and a String, whereas imprimirImagem's callback takes no
     * arguments.
     */
    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {
        // TODO: Implement
    }

    override fun montarTexto(textView: TextView) {
        throw NotImplementedError()
    }

    /**
     * Its return type is a non-null Bitmap, so any version of this method must produce a Bitmap or
     * throw.
     */
    override fun morfAllToBmp(): Bitmap {
        throw NotImplementedError()
    }


}
