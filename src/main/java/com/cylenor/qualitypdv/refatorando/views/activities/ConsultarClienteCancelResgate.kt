/*
 * Callback for a yes/no answer: only true calls cancelarResgate(false) on the activity, and false
 * does nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class ConsultarClienteCancelResgate(private val activity: FidelimaxActivity) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            activity.cancelarResgate(false)
        }
    }
}
