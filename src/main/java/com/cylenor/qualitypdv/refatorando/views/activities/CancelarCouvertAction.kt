/*
 * A callback that asks the viewModel to cancel the couvert, passing along a PagarMesaFinalAction
 * bound to the same activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class CancelarCouvertAction(
    private val activity: ListaMesasRefactorActivity
) : Function0<Unit> {
  public override fun invoke() {
    activity.viewModel.cancelarCouvert(PagarMesaFinalAction(activity))
  }
}
