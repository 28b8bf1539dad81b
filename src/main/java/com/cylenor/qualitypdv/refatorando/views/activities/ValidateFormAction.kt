/*
 * Runs the view model's form check and gives it a StartMotoristaAfterValidationAction as the
 * callback that opens the motorista screen.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class ValidateFormAction(private val activity: IdentificarClienteRefactorActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.validarDadosPreenchidos(
            StartMotoristaAfterValidationAction(
                activity
            )
        )
    }
}
