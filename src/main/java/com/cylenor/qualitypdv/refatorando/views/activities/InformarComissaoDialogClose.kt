/*
 * Returns a handler that hides the commission dialog by clearing its view model flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal fun InformarComissaoDialogClose(activity: ListaMesasRefactorActivity): () -> Unit {
    return { activity.viewModel.showInformarComissaoDialog = false }
}
