// Stand-in for the Cielo LIO printer (cielo.sdk.printer.PrinterManager of the LIO SDK, which no
// registry serves). There is no LIO printer here: a print job is accepted and reported as printed.
package cielo.sdk.printer

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import cielo.sdk.order.PrinterListener

class PrinterManager(context: Context) {

    /**
     * style holds the LIO print attributes (align, typeface, text size); a plain stand-in has no
     * paper to apply them to. A recycled bitmap cannot be printed and is reported as an error.
     */
    fun printImage(bitmap: Bitmap, style: Map<String, Int>, printerListener: PrinterListener) {
        if (bitmap.isRecycled) {
            printerListener.onError(IllegalArgumentException("Bitmap reciclado não pode ser impresso."))
            return
        }
        Log.d(TAG, "printImage ${bitmap.width}x${bitmap.height} $style")
        printerListener.onPrintSuccess()
    }

    private companion object {
        const val TAG = "PrinterManager"
    }
}
