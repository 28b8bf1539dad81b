/*
 * Forwards each invocation, with no arguments, to the activity's finalizar method.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class MainContainerFinalizar(private val activity: VinculoProdutoFuncionarioActivity) : Function0<Unit> {
    override operator fun invoke() = activity.finalizar()
}
