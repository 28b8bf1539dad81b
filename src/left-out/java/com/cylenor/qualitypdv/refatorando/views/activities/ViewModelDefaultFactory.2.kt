/*
 * Exposes the activity's default ViewModelProvider.Factory as a no-argument function, reading it
 * from the activity on every invoke instead of keeping a copy.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Fornece a fábrica padrão de ViewModels da [ComponentActivity]. */
internal class ViewModelDefaultFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
