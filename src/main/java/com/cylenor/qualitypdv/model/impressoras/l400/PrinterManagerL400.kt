/*
 * Keeps a private RedeSdk; onPrinterStart returns without using it.
 */
package com.cylenor.qualitypdv.model.impressoras.l400

import com.cylenor.qualitypdv.model.RedeSdk

class PrinterManagerL400(private val sdk: RedeSdk) {
    fun onPrinterStart() {

    }

}
