/*
 * Wraps the activity's iniciarResgateAvulsoKmv call as a no-argument function value.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class IniciarResgateAvulsoKmvAction(
    private val receiver: MainRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.iniciarResgateAvulsoKmv()
    }
}
