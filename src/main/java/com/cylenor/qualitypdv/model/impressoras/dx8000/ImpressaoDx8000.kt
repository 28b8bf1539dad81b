package com.cylenor.qualitypdv.model.impressoras.dx8000

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.cylenor.qualitypdv.global.Alinhamento
import com.cylenor.qualitypdv.model.impressoras.Impressora

/** Permite imprimir imagens com a impressora instalada.  */
class ImpressaoDx8000(val context: Context) : Impressora {
    /** Componentes que serão impressos.  */
    override var textos: MutableList<String> = ArrayList()

    /** Bitmaps que serão impressos.  */
    override var bitmapList: MutableList<Bitmap> = ArrayList()

    /**
     * Imprime os textos adicionados. Ideal para imprimir várias linhas de texto.
     *
     * @param cb Código que será executado em caso de sucesso da impressão
     * ou finalização de uma tentativa falha.
     */
    override fun imprimirTexto(cb: () -> Unit) {
        TODO()
    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        TODO()
    }

    /** Adiciona componentes para serem impressos. Ideal para montar o conteúdo de uma página.  */
    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        TODO()
    }

    /**
     * Monta e adiciona o texto a ser impresso.
     *
     * @param textView Componente que possui as informações que serão impressas.
     */
    override fun montarTexto(textView: TextView) {
        TODO()
    }

    /**
     * Adiciona mensagem para ser impressa.
     *
     * @param comprovante mensagem usada no comprovante
     */
    fun imprimirComprovanteTEF(comprovante: String) {
        TODO()
    }

    /**
     * Imprime a imagem e em caso de falha tenta imprimir uma segunda vez a imagem
     *
     * @param bmp Bitmap que será impresso
     * @param cb Callback retorna true se houve falha na impressão
     */
    override fun imprimirImagemComRetentativa(
        bmp: Bitmap,
        cb: (Boolean, String) -> Unit
    ) {
    }
}
