/*
 * Returns the activity's ViewModelStore when invoked, reading the property from the activity on
 * each call.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
