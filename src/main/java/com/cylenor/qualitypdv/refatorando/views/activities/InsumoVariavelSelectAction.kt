/*
 * Click handler that passes the selected variable input's position and its group name,
 * grupoInsumoVariavel, to the view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class InsumoVariavelSelectAction(
    private val activity: PedidoRefactorActivity,
    private val index: Int,
    private val grupoInsumoVariavel: String,
) : Function0<Unit> {

    override fun invoke() {
        activity.viewModel.onInsumoVariavelSelecionado(index, grupoInsumoVariavel)
    }
}
