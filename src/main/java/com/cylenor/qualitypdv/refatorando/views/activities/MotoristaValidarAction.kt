/*
 * Click callback that forwards to the activity view model's validarSenhaMotorista, taking no
 * arguments.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class MotoristaValidarAction(
    private val activity: IdentificarMotoristaActivity
): () -> Unit {
    override operator fun invoke() {
        activity.viewModel.validarSenhaMotorista()
    }
}
