package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

class ImpressaoPagSeguro(val context: Context) : Impressora {

    /**
     * Both lists start empty, and nothing in this class adds to them.
     */
    override var textos: MutableList<String> = mutableListOf()
    override var bitmapList: MutableList<Bitmap> = mutableListOf()

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        TODO()
    }

    override fun imprimirTexto(cb: () -> Unit) {
        TODO()
    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        TODO()
    }

    override fun montarTexto(textView: TextView) {
        TODO()
    }

    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun finalizarImpressao(): Boolean {
        TODO()
    }

}
