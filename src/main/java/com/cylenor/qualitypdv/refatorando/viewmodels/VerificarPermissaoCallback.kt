/*
 * Runs the given callback on every call and ignores the nullable Boolean argument, so false and
 * null trigger it as well.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

internal class VerificarPermissaoCallback(
    private val onFuncionarioAutorizado: () -> Unit
) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        onFuncionarioAutorizado()
    }
}
