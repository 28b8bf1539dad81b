/*
 * Forwards a UI callback to the activity's finalizarCancelado when invoked.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class CancelFinalizarAction(private val activity: IdentificarClienteRefactorActivity) :
    () -> Unit {
    override fun invoke() {
        activity.finalizarCancelado()
    }
}
