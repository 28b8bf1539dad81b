/*
 * Prints through the Cielo SDK's PrinterManager. Texts queued by adicionarParaImpressao collect in
 * textos, and imprimirTexto hands each one to addToPrintV1 before printing the bitmap returned by
 * morfAllToBmp. Every image print uses the CENTRO style map with an anonymous listener.
 * imprimirImagemComRetentativa reports a success flag and message, while imprimirImagem runs on an
 * IO coroutine and only signals that printing ended. The class also acts as a PrinterListener that
 * shows a Toast for each outcome.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import cielo.sdk.order.PrinterListener
import cielo.sdk.printer.PrinterManager
import com.cylenor.qualitypdv.global.Alinhamento
import com.cylenor.qualitypdv.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImpressaoCielo(private val context: Context) : PrinterListener, Impressora {

    override var textos = mutableListOf<String>()
    override var bitmapList = mutableListOf<Bitmap>()
    private val manager = PrinterManager(context)

    /**
     * Only the text is appended, so queued texts keep the order of their calls.
     */
    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        textos.add(texto)
    }

    override fun montarTexto(textView: TextView) {
        TODO("Not yet implemented")
    }

    override fun imprimirImagemComRetentativa(
        bmp: Bitmap,
        cb: (Boolean, String) -> Unit
    ) {
        // Runs on the caller's thread, and each listener outcome calls cb once: true on success,
        // false on an error or when there is no paper. For example, a null throwable or null
        // message yields "Erro não identificado".
        manager.printImage(
            bmp,
            getEstilosDefinidos().getValue(Alinhamento.CENTRO),
            object : PrinterListener {
                override fun onError(e: Throwable?) {
                    val msg = e?.message ?: "não identificado"
                    cb(false, "Erro $msg")
                }

                override fun onPrintSuccess() {
                    cb(true, "Sucesso")
                }

                override fun onWithoutPaper() {
                    cb(false, "Impressora sem papel")
                }
            }
        )
    }

    override fun imprimirTexto(
        cb: () -> Unit
    ) {
        // Texts reach addToPrintV1 in insertion order before the combined bitmap is printed.
        textos.forEach { texto ->
            addToPrintV1(context, texto)
        }
        imprimirImagem(morfAllToBmp(), cb)
    }

    override fun imprimirImagem(
        bmp: Bitmap,
        cb: () -> Unit
    ) {
        // The method returns before printing finishes, and cb runs later from the listener
        // callback.
        CoroutineScope(Dispatchers.IO).launch {
            manager.printImage(
                bmp,
                getEstilosDefinidos().getValue(Alinhamento.CENTRO),
                object : PrinterListener {
                    // All three outcomes write a log line, run Logger.syncLogsRotine and then call
                    // cb the same way, so the caller cannot tell success from failure.
                    override fun onError(e: Throwable?) {
                        Logger.writeLog("Erro na impressao: ${e?.message}\n")
                        Logger.syncLogsRotine()
                        cb()
                    }

                    override fun onPrintSuccess() {
                        Logger.writeLog("Sucesso na impressao\n")
                        Logger.syncLogsRotine()
                        cb()
                    }

                    override fun onWithoutPaper() {
                        Logger.writeLog("Sem papel\n")
                        Logger.syncLogsRotine()
                        cb()
                    }
                }
            )
        }
    }

    /**
     * Each outcome shows a short Toast with the constructor's context and writes a debug log under
     * its own tag.
     */
    override fun onError(e: Throwable?) {
        Toast.makeText(context, "Erro na impressão.", Toast.LENGTH_SHORT).show()
        Log.d("ERRO", "Erro na impressão.")
    }


    override fun onWithoutPaper() {
        Toast.makeText(context, "Impressora sem papel.", Toast.LENGTH_SHORT).show()
        Log.d("SEM_PAPEL", "Impressora sem papel.")
    }

    override fun onPrintSuccess() {
        Toast.makeText(context, "Impresso com sucesso.", Toast.LENGTH_SHORT).show()
        Log.d("SUCESSO", "Impresso com sucesso.")
    }

    /**
     * The three maps differ only in key_attributes_align (ESQUERDA 1, CENTRO 0, DIREITA 2) and
     * share typeface 8 and text size 23. The map is built once per instance on first access.
     */
    private val estilosDefinidos by lazy {
        mapOf(
            Alinhamento.ESQUERDA to mapOf(
                "key_attributes_align" to 1,
                "key_attributes_typeface" to 8,
                "key_attributes_textsize" to 23
            ),
            Alinhamento.CENTRO to mapOf(
                "key_attributes_align" to 0,
                "key_attributes_typeface" to 8,
                "key_attributes_textsize" to 23
            ),
            Alinhamento.DIREITA to mapOf(
                "key_attributes_align" to 2,
                "key_attributes_typeface" to 8,
                "key_attributes_textsize" to 23
            )
        )
    }

    /**
     * Callers read the map with getValue, which throws NoSuchElementException for a missing key.
     * All three Alinhamento entries used here are present.
     */
    @JvmName("estilosDefinidosPorAlinhamento")
    private fun getEstilosDefinidos(): Map<Alinhamento, Map<String, Int>> {
        return estilosDefinidos
    }
}
