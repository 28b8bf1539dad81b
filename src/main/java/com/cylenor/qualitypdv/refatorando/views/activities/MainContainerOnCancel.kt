/*
 * Passes a cancel request straight on to the activity's finalizarCancelado.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

private class MainContainerOnCancel(
    private val activity: IdentificarMotoristaActivity
) : () -> Unit {
    override fun invoke() {
        activity.finalizarCancelado()
    }
}
