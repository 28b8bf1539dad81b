/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it each time invoke runs
 * rather than holding it from construction.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class VinculoProdutoFuncionarioActivityDefaultFactory(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
