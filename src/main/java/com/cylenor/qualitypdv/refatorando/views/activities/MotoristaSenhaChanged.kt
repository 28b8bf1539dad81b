/*
 * Value-change callback that copies every new password string into
 * viewModel.senhaDigitadaMotorista on the activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class MotoristaSenhaChanged(
    private val activity: IdentificarMotoristaActivity
): (String) -> Unit {
    override operator fun invoke(password: String) {
        activity.viewModel.senhaDigitadaMotorista = password
    }
}
