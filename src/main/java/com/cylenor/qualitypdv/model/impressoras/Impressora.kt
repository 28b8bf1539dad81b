/*
 * Builds printable receipts as a stack of bitmaps. Text is rendered through TextDrawable onto
 * white bitmaps and appended to bitmapList. morfAllToBmp then stacks the pieces into one image 382
 * pixels wide, which goes to the printer through imprimirImagem. Implementers supply the list
 * storage and the print calls, while the default methods handle decoding, background filling,
 * sizing and layout. The companion object repeats the sizing and stacking for callers that have no
 * instance.
 */
package com.cylenor.qualitypdv.model.impressoras

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.RemoteException
import android.util.Base64
import android.widget.TextView
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.component.TextDrawable
import com.cylenor.qualitypdv.global.Alinhamento

interface Impressora {

    /**
     * Pieces in print order. morfAllToBmp stacks them from top to bottom and finalizarImpressao
     * empties the list.
     */
    var bitmapList: MutableList<Bitmap>


    var textos: MutableList<String>

    @Throws(RemoteException::class)
    fun imprimirImagemComRetentativa(bmp: Bitmap, cb: (Boolean, String) -> Unit)

    fun imprimirImagem(bmp: Bitmap, cb: (() -> Unit) = {})

    fun montarTexto(textView: TextView)

    fun adicionarParaImpressao(
        texto: String,
        alinhamento: Alinhamento
    )

    @Throws(RemoteException::class)
    fun imprimirTexto(cb: (() -> Unit) = {})

    fun bmpFromBase64(base: String, backgroundColor: Int = Color.TRANSPARENT): Bitmap {
        // The !! throws when the decoded bytes are not an image BitmapFactory can read.
        val encodeByte = Base64.decode(base, Base64.DEFAULT)
        val decoded = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)!!
        val bm = decoded.copy(Bitmap.Config.ARGB_8888, true)
        val c = Canvas(bm)
        // The mutable ARGB_8888 copy is cleared, filled with backgroundColor, and then the
        // original is drawn over it, so transparent pixels show the background. With the default
        // TRANSPARENT, the alpha stays as it was.
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        c.drawColor(backgroundColor)
        c.drawBitmap(decoded, 0f, 0f, null)

        return bm!!
    }

    fun morfBmpToBmpWithBackgroundColor(bitmap: Bitmap, backgroundColor: Int): Bitmap {
        // Does the same compositing as bmpFromBase64, but on a bitmap the caller already has.
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val c = Canvas(result)
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        c.drawColor(backgroundColor)
        c.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    fun morfAllToBmp(): Bitmap {
        // The paper height is the sum of all piece heights. An empty list gives height 0, which
        // Bitmap.createBitmap rejects with an exception.
        val paperBmp = bitmapList.sumBy { it.height }.let {
            Bitmap.createBitmap(382, it, Bitmap.Config.RGB_565)
        }

        val canvas = Canvas(paperBmp)
        paperBmp.eraseColor(Color.WHITE)
        var space = 0f
        for (bitmap in bitmapList) {
            canvas.drawBitmap(
                bitmap,
                (382 / 2 - bitmap.width.toFloat() / 2), space, null
            )
            space += bitmap.height.toFloat()
        }
        return paperBmp
    }

    fun bmpFromDrawableV1(drawable: TextDrawable): Bitmap {
        val bmp = Bitmap.createBitmap(
            if (drawable.measuredWidth != 0) drawable.measuredWidth else 1,
            drawable.measuredHeight + 10, Bitmap.Config.ARGB_8888
        )
        bmp.eraseColor(Color.WHITE)
        val c = Canvas(bmp)
        drawable.draw(c)
        return bmp
    }

    fun bmpFromDrawableV2(drawable: TextDrawable): Bitmap {
        val text = drawable.text
        drawable.text = text.trim()

        drawable.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD))
        drawable.setTextSize(15.0f);

        // The size drops to 14.5 when text at size 15 measures wider than 378 pixels.
        if (drawable.measuredWidth > 378) {
            drawable.setTextSize(14.5f);
        }

        // These keyword sizes override the width-based size, and the 378 check is not run again
        // afterwards. A "VALOR TOTAL" line of 29 characters or fewer gets 21, and a longer one
        // gets 17.5.
        if(drawable.text.trim().contains("VALOR TOTAL")){
            if(drawable.text.length <= 29){
                drawable.setTextSize(21.0f)
            }else{
                drawable.setTextSize(17.5f)
            }

        }

        // This check runs last, so it wins when a line contains both keywords.
        if(drawable.text.trim().contains("CLIENTE.:")){
            drawable.setTextSize(20.0f);
        }

        // Unlike bmpFromDrawableV1, no padding is added below.
        val bmp = Bitmap.createBitmap(
            if (drawable.measuredWidth != 0) drawable.measuredWidth else 1,
            drawable.measuredHeight, Bitmap.Config.ARGB_8888
        )

        bmp.eraseColor(Color.WHITE)
        val c = Canvas(bmp)
        drawable.draw(c)
        return bmp
    }

    fun bindDx8000() {
        // Both init and bindService are skipped when the printer is null.
        PDVApplication.dx8000Printer?.run {
            init()
        }

        PDVApplication.dx8000Printer?.bindService()
    }

    fun addToPrintV1(context: Context, texto: String? = null, bitmap: Bitmap? = null) {
        // Text wins over the bitmap: when both are given, the bitmap is ignored, and when neither
        // is given, nothing is added.
        if (texto != null) {
            val textDrawable =
                TextDrawable(
                    context,
                    texto,
                    ColorStateList.valueOf(Color.BLACK),
                    20f,
                    TextDrawable.VerticalAlignment.BASELINE
                )

            bitmapList.add(bmpFromDrawableV1(textDrawable))
        } else if (bitmap != null)
            bitmapList.add(bitmap)
    }

    fun addToPrintV2(context: Context, texto: String? = null, bitmap: Bitmap? = null) {
        if (texto != null) {
            // The 13.5 set here is replaced, because bmpFromDrawableV2 resets the size to 15 or a
            // keyword size.
            val textDrawable =
                TextDrawable(
                    context,
                    texto,
                    ColorStateList.valueOf(Color.BLACK),
                    13.5f,
                    TextDrawable.VerticalAlignment.BASELINE
                )

            bitmapList.add(bmpFromDrawableV2(textDrawable))
        } else if (bitmap != null)
            bitmapList.add(bitmap)
    }

    fun finalizarImpressao(): Boolean {
        val paperBmp = Bitmap.createBitmap(
            382,
            100,
            Bitmap.Config.RGB_565
        )
        paperBmp.eraseColor(Color.WHITE)

        // Clearing first lets the next receipt start empty. Only the blank 100-pixel strip is
        // printed here, and the method returns true in every case.
        bitmapList.clear()
        imprimirImagem(paperBmp)

        return true
    }

    companion object {
        fun bmpFromDrawableV2(drawable: TextDrawable): Bitmap {
            // Unlike the instance method, this version does not trim the text or apply keyword
            // sizes.
            drawable.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD))
            drawable.setTextSize(15.0f)

            if (drawable.measuredWidth > 378) {
                drawable.setTextSize(14.5f)
            }

            val bmp = Bitmap.createBitmap(
                if (drawable.measuredWidth != 0) drawable.measuredWidth else 1,
                drawable.measuredHeight, Bitmap.Config.ARGB_8888
            )
            bmp.eraseColor(Color.WHITE)
            drawable.draw(Canvas(bmp))
            return bmp
        }

        fun morfAllToBmp(bitmapList: List<Bitmap>): Bitmap {
            // Same stacking as the instance morfAllToBmp, taking the list as a parameter.
            val paperBmp = bitmapList.sumBy { it.height }.let {
                Bitmap.createBitmap(382, it, Bitmap.Config.RGB_565)
            }

            val canvas = Canvas(paperBmp)
            paperBmp.eraseColor(Color.WHITE)
            var space = 0f
            for (bitmap in bitmapList) {
                canvas.drawBitmap(
                    bitmap,
                    (382 / 2 - bitmap.width.toFloat() / 2), space, null
                )
                space += bitmap.height.toFloat()
            }
            return paperBmp
        }
    }
}
