/*
 * Returns the activity's ViewModelStore on each invocation, tying view models built through it to
 * that activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MesaRefactorViewModelStoreProducer(private val activity: ComponentActivity) : (() -> ViewModelStore){
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
