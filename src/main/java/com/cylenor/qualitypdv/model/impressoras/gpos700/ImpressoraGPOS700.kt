/*
 * Offers a start-up call that always returns 0; the Context is not stored.
 */
package com.cylenor.qualitypdv.model.impressoras.gpos700

import android.content.Context

class ImpressoraGPOS700(context: Context) {
    fun inicializarImpressao(): Int {
        return 0
    }
}
