/*
 * Text-change callback that stores each new observations string directly on the shared view model.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import com.cylenor.qualitypdv.refatorando.viewmodels.AdicionarItemViewModel

internal class ObservacoesValueChanged(
    private val viewModel: AdicionarItemViewModel
): (String) -> Unit {
    override fun invoke(observacoes: String) {
        viewModel.observacoes = observacoes
    }
}
