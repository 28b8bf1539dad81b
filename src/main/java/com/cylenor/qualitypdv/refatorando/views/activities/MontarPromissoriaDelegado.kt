/*
 * Two-string function value that forwards a code and a name to the activity's montarPromissoria.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class MontarPromissoriaDelegado(
    private val activity: ComprovanteRefactorActivity
) : (String, String) -> Unit {
    override fun invoke(codigo: String, nome: String) = activity.montarPromissoria(codigo, nome)
}
