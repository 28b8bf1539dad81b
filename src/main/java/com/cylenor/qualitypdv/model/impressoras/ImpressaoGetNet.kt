/*
 * Sends receipt content to the GetNet PosDigital printer. Text lines collected in textos are each
 * rendered into a bitmap and queued as images, while ready-made bitmaps go out as a single image
 * job. Every print path calls printer init, queues images with addImageBitmap, then calls print
 * with a callback, and each job keeps that order. adicionarParaImpressao fills textos, which
 * montarTexto and imprimirTexto then read without clearing it.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.widget.TextView
import com.getnet.posdigital.PosDigital
import com.getnet.posdigital.printer.IPrinterCallback
import com.cylenor.qualitypdv.component.TextDrawable
import com.cylenor.qualitypdv.global.Alinhamento
import com.cylenor.qualitypdv.utils.removeAcentos
import java.util.ArrayList

class ImpressaoGetNet(val context: Context) : Impressora {

    override var textos: MutableList<String> = mutableListOf()
    override var bitmapList: MutableList<Bitmap> = mutableListOf()

    override fun adicionarParaImpressao(texto: String, alinhamento: Alinhamento) {
        textos.add(texto)
    }

    override fun montarTexto(textView: TextView) {
        val sb = StringBuilder(textos.size * 40)
        // Each line is preceded by a newline, so the preview starts with a blank line. Accents are
        // stripped only for this on-screen text, not for what imprimirTexto prints. The capacity
        // of 40 chars per line is only an initial size hint.
        for (l in textos) sb.append("\n").append(removeAcentos(l))
        textView.text = sb.toString()
    }

    /**
     * Makes one print attempt and reports through cb: (true, "") on success, or false with a
     * message built from the status code. For example, status 15 gives "Erro De Impressão:\nSem
     * bobina", and an unlisted code such as 7 falls through to the generic text.
     */
    override fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit) {
        PosDigital.getInstance().printer.init()
        PosDigital.getInstance().printer.addImageBitmap(1, bmp)
        PosDigital.getInstance().printer.print(object : IPrinterCallback.Stub() {
            override fun onSuccess() {
                cb(true, "")
            }

            override fun onError(status: Int) {
                val err = when (status) {
                    0 -> "OK"
                    1 -> "Imprimindo"
                    2 -> "Impressora não iniciada"
                    3 -> "Impressora superaquecida"
                    4 -> "Fila de impressão muito grande"
                    5 -> "Parâmetros incorretos"
                    10 -> "Porta da impressora aberta"
                    11 -> "Temperatura baixa demais para impressão"
                    12 -> "Sem bateria suficiente para impressão"
                    13 -> "Motor de passo com problemas"
                    15 -> "Sem bobina"
                    16 -> "Bobina acabando"
                    17 -> "Bobina travada"
                    else -> "Não foi possível definir o erro"
                }
                cb(false, "Erro De Impressão:\n" + err)
            }
        })
    }

    override fun imprimirTexto(cb: () -> Unit) {

        val tdList = ArrayList<TextDrawable>()

        PosDigital.getInstance().printer.init()
        // The gray level is set only on this text path; imprimirImagem and
        // imprimirImagemComRetentativa print with whatever init leaves.
        PosDigital.getInstance().printer.setGray(5)
        for (st in textos) tdList.add(
            TextDrawable(
                context = context,
                text = st,
                textColor = ColorStateList.valueOf(Color.BLACK),
                textSize = 15f,
                verticalAlignment = TextDrawable.VerticalAlignment.TOP
            )
        )

        // All line bitmaps are queued before the single print call, so the lines come out as one
        // job in textos order.
        for (td in tdList) PosDigital.getInstance().printer.addImageBitmap(
            1,
            bmpFromDrawableV1(
                td
            )
        )

        PosDigital.getInstance().printer.print(getIPrinterCallback(cb = cb))
    }

    override fun imprimirImagem(bmp: Bitmap, cb: () -> Unit) {
        PosDigital.getInstance().printer.init()
        PosDigital.getInstance().printer.addImageBitmap(1, bmp)
        PosDigital.getInstance().printer.print(getIPrinterCallback(cb = cb))
    }

    /**
     * cb runs on both success and error, so callers of imprimirTexto and imprimirImagem cannot
     * tell the two apart; the error status only reaches the log.
     */
    private fun getIPrinterCallback(cb: () -> Unit = {}): IPrinterCallback {
        return object : IPrinterCallback.Stub() {
            override fun onSuccess() {
                cb()
            }

            override fun onError(p0: Int) {
                Log.d("PosDigital", "Erro de Impressão: ${p0}")
                cb()
            }
        }
    }

    /**
     * Clears bitmapList, feeds a blank 382x100 white image, and returns true without waiting for
     * the print callback.
     */
    override fun finalizarImpressao(): Boolean {
        bitmapList.clear()
        val width = 382
        val height = 100
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        bmp.eraseColor(Color.WHITE)
        imprimirImagem(bmp)
        return true
    }

    override fun bmpFromDrawableV2(drawable: TextDrawable): Bitmap {

        drawable.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
        drawable.textSize = 15f

        // The width check uses the size just set to 15, so only lines wider than 378 pixels at
        // that size drop to 14.5.
        if (drawable.measuredWidth > 378) drawable.textSize = 14.5f

        // The contains test uses the trimmed text but the length test uses the untrimmed one.
        // "VALOR TOTAL: R$ 10,00" (21 chars) gets 21, while a 30-char line gets 17.5. A later
        // CLIENTE.: match overrides any size set above.
        if (drawable.text.trim().contains("VALOR TOTAL")) if (drawable.text.length <= 29) drawable.textSize =
            21F else drawable.textSize = 17.5f

        if (drawable.text.trim().contains("CLIENTE.:")) drawable.textSize = 20F

        // Bitmap.createBitmap throws on a zero width, so an empty measurement is raised to 1
        // pixel.
        val width = if (drawable.measuredWidth != 0) drawable.measuredWidth else 1
        val bmp = Bitmap.createBitmap(width, drawable.measuredHeight, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.WHITE)
        drawable.draw(Canvas(bmp))

        return bmp
    }

}
