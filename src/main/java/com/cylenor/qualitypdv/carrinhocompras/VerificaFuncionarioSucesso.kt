/*
 * Runs the authorized action unless the result is exactly false, so a null result also counts as
 * authorized.
 */
package com.cylenor.qualitypdv.carrinhocompras

internal class VerificaFuncionarioSucesso(
    private val onFuncionarioAutorizado: () -> Unit) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        if (value != false) {
            onFuncionarioAutorizado.invoke()
        }
    }
}
