/*
 * Implements Impressora for the GPOS700 package, with two mutable lists for pending texts and
 * bitmaps. Its methods do no printing work of their own: imprimirImagem calls its callback
 * straight away, and the start and finish calls return fixed values.
 */
package com.cylenor.qualitypdv.model.impressoras.gpos700

import android.content.Context
import android.graphics.Bitmap
import android.os.RemoteException
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento
import com.cylenor.qualitypdv.model.impressoras.Impressora

class ImpressaoGertec(val context: Context) : Impressora {
    override var textos: MutableList<String> = ArrayList()
    override var bitmapList: MutableList<Bitmap> = ArrayList()

    override fun imprimirTexto(cb: () -> Unit) {

    }

    /**
     * cb runs synchronously on the caller's thread, before this method returns.
     */
    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        // Stand-in for the GPOS700's printer, which this build has no driver for: the image counts as printed.
        cb()
    }

    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {

    }

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {

    }

    override fun montarTexto(textView: TextView) {

    }

    fun imprimirComprovanteTEF(comprovante: String) {

    }

    @Throws(RemoteException::class)
    fun inicializarImpressao(): Int {
        return 0
    }

    @Throws(RemoteException::class)
    override fun finalizarImpressao(): Boolean {
        return true
    }
}
