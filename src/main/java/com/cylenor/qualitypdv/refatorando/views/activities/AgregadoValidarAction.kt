/*
 * Click callback that asks the activity's view model to run validarSenhaAgregado.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AgregadoValidarAction(
    private val activity: IdentificarMotoristaActivity
): () -> Unit {
    override fun invoke() {
        activity.viewModel.validarSenhaAgregado()
    }
}
