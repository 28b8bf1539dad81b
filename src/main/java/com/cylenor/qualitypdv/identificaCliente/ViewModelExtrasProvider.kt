/*
 * Supplies CreationExtras: the producer's result when a producer was given, otherwise the
 * activity's default creation extras.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
