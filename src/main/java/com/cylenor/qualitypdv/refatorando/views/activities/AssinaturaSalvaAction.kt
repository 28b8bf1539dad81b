/*
 * When invoked, stores the given bitmap as assinaturaBitMap on the activity's view model, sets
 * imprimirPromissoriaAtrasado and clears showAssinaturaDialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.graphics.Bitmap

class AssinaturaSalvaAction(
    private val activity: ComprovanteRefactorActivity,
    private val bitmap: Bitmap,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.assinaturaBitMap = bitmap
        activity.viewModel.imprimirPromissoriaAtrasado = true
        activity.viewModel.showAssinaturaDialog = false
    }
}
