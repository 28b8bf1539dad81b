/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, reading it from the
 * activity on each call.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ViewModelDefaultFactory(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
