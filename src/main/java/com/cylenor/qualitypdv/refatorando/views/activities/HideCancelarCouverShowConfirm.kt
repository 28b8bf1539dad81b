/*
 * A callback that swaps dialogs: it hides the cancel-couvert dialog, then shows the couvert
 * confirmation modal.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class HideCancelarCouverShowConfirm(
    private val activity: ListaMesasRefactorActivity
) : Function0<Unit> {
  public override fun invoke() {
    activity.viewModel.showCancelarCouvertDialog = false
    activity.viewModel.showConfirmarCouvertModal = true
  }
}
