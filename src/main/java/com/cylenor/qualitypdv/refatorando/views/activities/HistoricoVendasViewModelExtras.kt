/*
 * Supplies CreationExtras for creating a view model, preferring what the optional producer returns
 * and otherwise using the activity's default extras.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HistoricoVendasViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val owner: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
         val extrasProducer = this.extrasProducer;
        val defaultViewModelCreationExtras = extrasProducer?.invoke()
        if (defaultViewModelCreationExtras != null) {
            return defaultViewModelCreationExtras;
        }
        // Reached when extrasProducer is null or returns null.
        return owner.defaultViewModelCreationExtras;
    }
}
