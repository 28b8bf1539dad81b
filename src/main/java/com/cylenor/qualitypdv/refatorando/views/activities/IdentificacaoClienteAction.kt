/*
 * Callback that starts customer identification only while the sale is unprinted, and shows a toast
 * otherwise.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

class IdentificacaoClienteAction(private val activity: ComprovanteRefactorActivity) : () -> Unit {
    override fun invoke() {
        // vendaImpressa is read on each invocation, so the check uses its value at click time.
        if (activity.viewModel.vendaImpressa) {
            activity.showToast("Venda já foi impressa, não é possivel identificar novo cliente.")
        } else {
            activity.iniciarTelaDeIdentificacao()
        }
    }
}
