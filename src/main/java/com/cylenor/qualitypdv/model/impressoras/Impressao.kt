/*
 * Queues text lines, each with a style the subclass maps from an Alinhamento, then prints them in
 * order through the subclass's line printer.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.graphics.Bitmap
import com.cylenor.qualitypdv.global.Alinhamento

abstract class Impressao(
) {

    companion object {
        const val   QTD_MAXIMA_CARACTERES_LINHA = 32
    }

    var textos: MutableList<String> = mutableListOf()
    protected val estilos: MutableList<Any> = mutableListOf()
    var onFinishPrint: () -> Unit = {}

    fun imprimirLinhas() {
        // textos and estilos are parallel, so changing textos directly misaligns them.
        for (i in textos.indices){
            // Passes font size 20 instead of the default 17.
            imprimirLinha(textos[i], estilos[i], 20)
        }
    }

    fun adicionarParaImpressao(texto: String, estilo: Alinhamento = Alinhamento.CENTRO) {

        textos.add(texto)

        val dadosArray = this.getEstilosDefinidos()

        // Throws IllegalStateException if the subclass map lacks this alignment.
        estilos.add(
            checkNotNull(dadosArray[estilo])
        )

    }

    abstract fun getEstilosDefinidos(): Map<Any, Any>
    abstract fun imprimiQrCode(qrCode: Bitmap)
    abstract fun imprimirLinha(dados: String, alinhamento: Any, tamanhoFonte: Int? = 17)

}
