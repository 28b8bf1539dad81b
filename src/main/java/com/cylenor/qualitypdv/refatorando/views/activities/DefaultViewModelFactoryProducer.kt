/*
 * Returns the activity's default ViewModelProvider.Factory on each call, for places that expect a
 * lambda that produces a factory.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
