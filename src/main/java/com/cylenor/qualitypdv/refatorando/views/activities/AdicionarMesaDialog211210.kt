/*
 * Text-change callback that copies the typed text into the view model's refMesaTextController.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class AdicionarMesaDialog211210(
    private val activity: ListaMesasRefactorActivity
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // The value is rebuilt with the cursor at the end of the text and any incoming selection
        // is dropped, so "A12" is stored with the cursor at 3.
        activity.viewModel.refMesaTextController = TextFieldValue(
            text = it.text,
            selection = TextRange(it.text.length)
        )
    }
}
