/*
 * Click handler that opens the activity's fractional-value dialog, but only when the current
 * restaurant item sells fractionally.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AddButtonFracionadoAction(private val activity: PedidoRefactorActivity) :
    Function0<Unit> {

    override fun invoke() {
        // A null vendeFracionado counts as not fractional, so nothing happens.
        if (activity.viewModel.itemRestaurante.vendeFracionado == true) {
            activity.showValorFracionadoDialog()
        }
    }
}
