/*
 * Returns the activity's ViewModelStore at call time rather than capturing it at construction.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
