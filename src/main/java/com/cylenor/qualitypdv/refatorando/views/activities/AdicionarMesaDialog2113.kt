/*
 * Callback that empties the numeroMesa field, hides the dialog through showAddMesaDialog and sets
 * barCodeComanda to null.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.input.TextFieldValue

class AdicionarMesaDialog2113(
    private val activity: ListaMesasRefactorActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.numeroMesaTextController = TextFieldValue("")
        activity.viewModel.showAddMesaDialog = false
        activity.viewModel.barCodeComanda = null
    }
}
