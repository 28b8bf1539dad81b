/*
 * Returns a handler that hides the commission dialog and then, only if the service is finished,
 * starts it again.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal fun InformarComissaoDialogConfirm(activity: ListaMesasRefactorActivity): () -> Unit {
    return {
        activity.viewModel.showInformarComissaoDialog = false
        // Comparing with true treats a null result as not finished.
        if (activity.consultaMesas.servicoFinalizado() == true) {
            activity.consultaMesas.iniciaServico()
        }
    }
}
