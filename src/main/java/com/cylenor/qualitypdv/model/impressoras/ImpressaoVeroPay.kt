package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento

/**
 * Implementação de impressão para o sistema VeroPay
 * TODO: Implementar lógica de impressão
 */
class ImpressaoVeroPay(
    val context: Context
) : Impressora {
    
    /**
     * Starts empty for every new instance; as a var, the whole list may be reassigned from
     * outside.
     */
    override var textos: MutableList<String> = mutableListOf()
    
    /**
     * Same rule for images: each instance begins with an empty, separately owned list.
     */
    override var bitmapList: MutableList<Bitmap> = mutableListOf()
    
    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        // TODO: Implementar
    }
    
    override fun imprimirTexto(cb: () -> Unit) {
        // TODO: Implementar
    }
    
    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        // TODO: Implementar
    }

    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {
        // TODO: Implement
    }
    
    override fun montarTexto(textView: TextView) {
        // TODO: Implementar
    }
}
