/*
 * Provides an Impressora implementation that is built from an Android Context and keeps its own
 * textos and bitmapList. It also offers imprimirComprovanteTEF, which takes a receipt string, and
 * a companion iniciarGEDI that can be called with a Context before any instance exists.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

class ImpressaoGPOS720(val context: Context) : Impressora {

    /**
     * Each instance starts with two empty lists of its own, and because they are var, code using
     * the interface may replace them.
     */
    override var textos = mutableListOf<String>()
    override var bitmapList = mutableListOf<Bitmap>()

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        TODO()
    }

    override fun imprimirTexto(cb: () -> Unit) {
        TODO()

    }

    fun imprimirComprovanteTEF(comprovante: String) {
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

    companion object {
        /**
         * Being in the companion object, this is called on the class itself and needs only a
         * Context.
         */
        fun iniciarGEDI(context: Context) {
        }
    }
}
