/*
 * Supplies view-model creation extras for the activity. It uses the given producer's result when
 * there is one and falls back to the activity's defaults.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val function = extrasProducer
        var extras: CreationExtras?
        if (function != null) {
            extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Reached when no producer is given or when it returns null.
        extras = activity.defaultViewModelCreationExtras
        return extras
    }
}
