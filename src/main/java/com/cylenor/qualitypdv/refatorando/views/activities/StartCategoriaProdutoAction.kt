/*
 * Wraps activity.startCategoriaProdutoActivity as a no-argument callback and calls it once per
 * invocation.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class StartCategoriaProdutoAction(
    private val activity: CestaProdutosRefactorActivity
) : () -> Unit {
    override fun invoke() {
        activity.startCategoriaProdutoActivity()
    }
}
