/*
 * A click callback bound to one BigDecimal amount: invoking it passes that amount to the view
 * model's addOrDescItemVendeFracionado.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import java.math.BigDecimal

class ShowValorFracionadoDialogClick(
    private val activity: PedidoRefactorActivity,
    private val valor: BigDecimal
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.addOrDescItemVendeFracionado(valor)
    }
}
