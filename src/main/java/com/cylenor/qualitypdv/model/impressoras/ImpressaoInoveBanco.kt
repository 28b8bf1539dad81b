/*
 * Implements the Impressora contract with members whose bodies are empty. Every call returns at
 * once, textos and bitmapList stay empty, and no callback passed to the print methods is ever
 * invoked.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

class ImpressaoInoveBanco(val context: Context) : Impressora {

    override var textos: MutableList<String> = mutableListOf()
    override var bitmapList: MutableList<Bitmap> = mutableListOf()

    val printer by lazy {
    }

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {

    }

    override fun montarTexto(textView: TextView) {

    }

    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {

    }

    override fun imprimirTexto(cb: () -> Unit) {

    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {

    }

}
