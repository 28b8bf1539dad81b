/*
 * Click handler that tells the view model which preparation note was selected, by its index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ObservacaoPreparoAction(
    private val activity: PedidoRefactorActivity,
    private val index: Int,
) : Function0<Unit> {

    override fun invoke() {
        activity.viewModel.observacaoPreparoSelected(index)
    }
}
