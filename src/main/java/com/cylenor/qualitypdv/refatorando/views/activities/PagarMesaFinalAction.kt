/*
 * A callback that forwards to pagarMesaFinal on the held activity's viewModel.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class PagarMesaFinalAction(
    private val activity: ListaMesasRefactorActivity
) : Function0<Unit> {
  public override fun invoke() {
    activity.viewModel.pagarMesaFinal()
  }
}
