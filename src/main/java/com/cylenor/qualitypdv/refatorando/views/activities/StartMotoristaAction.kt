/*
 * Opens the motorista identification screen through the activity, with no validation first.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class StartMotoristaAction(private val activity: IdentificarClienteRefactorActivity) : () -> Unit {
    override fun invoke() {
        activity.startIdentificacaoMotoristaActivity()
    }
}
