/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, not when it is
 * constructed.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
