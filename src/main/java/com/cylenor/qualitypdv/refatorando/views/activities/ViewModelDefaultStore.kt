/*
 * Gives code that wants a function access to the activity's ViewModelStore, reading it again on
 * each invoke rather than holding it.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Fornece o [ViewModelStore] da [ComponentActivity]. */
internal class ViewModelDefaultStore(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
