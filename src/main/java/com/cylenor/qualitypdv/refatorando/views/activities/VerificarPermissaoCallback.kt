/*
 * Does nothing unless permitiuHabilitarTef is true. In that case it runs the viewModel's
 * verificarPermissaoVeiculoProduto and calls iniciarCarrinhoCompras only if that check's callback
 * receives true.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class VerificarPermissaoCallback(
    private val activity: CestaProdutosRefactorActivity
) : (Boolean) -> Unit {
    override fun invoke(permitiuHabilitarTef: Boolean) {
        if (permitiuHabilitarTef) {
            activity.viewModel.verificarPermissaoVeiculoProduto {
                if (it) {
                    activity.iniciarCarrinhoCompras()
                }
            }
        }
    }
}
