/*
 * Returns the activity's default ViewModel factory on each invocation, so it can serve as a
 * factory-producer function.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MesaRefactorDefaultFactory(val activity: ComponentActivity): (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
