/*
 * Returns the activity's view-model store, read on each call so the current store is used.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
