/*
 * Yields the activity's ViewModelStore when invoked, looked up at call time rather than at
 * construction.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class VinculoProdutoFuncionarioActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
