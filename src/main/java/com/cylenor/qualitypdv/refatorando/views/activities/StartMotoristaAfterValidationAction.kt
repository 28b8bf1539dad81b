/*
 * Makes the same launch as StartMotoristaAction and is the callback that ValidateFormAction hands
 * to the form check.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class StartMotoristaAfterValidationAction(private val activity: IdentificarClienteRefactorActivity) : () -> Unit {
    override fun invoke() {
        activity.startIdentificacaoMotoristaActivity()
    }
}
