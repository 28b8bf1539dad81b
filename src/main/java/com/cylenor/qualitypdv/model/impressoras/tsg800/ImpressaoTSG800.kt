/*
 * Implements the Impressora contract for the TSG800 printer package. Of its members, only
 * bitmapList keeps its own state. The other overrides have no working body yet.
 */
package com.cylenor.qualitypdv.model.impressoras.tsg800

import android.graphics.Bitmap
import android.widget.TextView

import com.cylenor.qualitypdv.global.Alinhamento
import com.cylenor.qualitypdv.model.impressoras.Impressora

class ImpressaoTSG800 : Impressora {

    override var textos: MutableList<String>
        get() = TODO("Not yet implemented")
        set(value) {}

    /**
     * Starts as an empty ArrayList. Callers can fill it or assign a new list, because it is a var.
     */
    override var bitmapList: MutableList<Bitmap> = arrayListOf()

    override fun montarTexto(textView: TextView) {
        TODO("Not yet implemented")
    }

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        TODO("Not yet implemented")
    }

    override fun imprimirTexto(cb: () -> Unit) {
        TODO("not implemented")
    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        TODO("not implemented")
    }

    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {

    }
}
