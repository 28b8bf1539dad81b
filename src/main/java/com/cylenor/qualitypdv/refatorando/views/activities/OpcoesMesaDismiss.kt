/*
 * Dismiss callback that hides the table-options dialog by clearing its view-model flag.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class OpcoesMesaDismiss(
    private val activity: ListaMesasRefactorActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.showOpcoesMesaDialog = false
    }
}
