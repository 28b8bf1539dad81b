/*
 * Value-change callback that writes each new string into viewModel.senhaDigitadaVeiculo on the
 * given activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class AgregadoSenhaChanged(
    private val activity: IdentificarMotoristaActivity
): (String) -> Unit {
    override fun invoke(it: String) {
        activity.viewModel.senhaDigitadaVeiculo = it
    }
}
