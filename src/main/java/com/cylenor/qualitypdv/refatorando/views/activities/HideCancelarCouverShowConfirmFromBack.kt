/*
 * Makes exactly the same flag changes as HideCancelarCouverShowConfirm: it closes the
 * cancel-couvert dialog and opens the confirmation modal.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class HideCancelarCouverShowConfirmFromBack(
    private val activity: ListaMesasRefactorActivity
) : Function0<Unit> {
  public override fun invoke() {
    activity.viewModel.showCancelarCouvertDialog = false
    activity.viewModel.showConfirmarCouvertModal = true
  }
}
