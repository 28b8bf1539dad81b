/*
 * Acts on the agregado password check. On approval it either sends the chosen customer back or
 * continues validation. On rejection it resets the input and closes the dialog.
 */
package com.cylenor.qualitypdv.identificaCliente

internal class ValidateSenhaAgregadoResultAction(
    private val activity: IdentfClienteActivity
) : (Boolean) -> Unit {
    override fun invoke(aprovada: Boolean) {
        if (aprovada) {
            if (activity.isIdentificacaoFinal()) {
                activity.preencheClienteComDadosTela()
                activity.returnClientToTargetActivity(activity.clienteEscolhido)
            } else activity.fillClientAndValidate()
        } else {
            // Rejection clears the typed password, so a reopened dialog starts empty.
            activity.viewModel.senhaDigitadaVeiculo = ""
            activity.viewModel.showSenhaAgregadoDialog = false
            activity.showToast("Senha de agregado inválida.")
        }
    }
}
