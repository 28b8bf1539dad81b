/*
 * Supplies ViewModel creation extras, using the given producer when present and falling back to
 * the activity's default extras otherwise.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MesaRefactorCreationExtrasProducer(val extrasProducer:(() -> CreationExtras)?, val activity: ComponentActivity): (()-> CreationExtras) {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

    }

}
