/*
 * Text-change callback that copies the typed text into the view model's
 * observacaoMesaTextController.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class AdicionarMesaDialog21128(
    private val activity: ListaMesasRefactorActivity
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // The value is rebuilt with the cursor at the end of the text and any incoming selection
        // is dropped, so "ok" is stored with the cursor at 2.
        activity.viewModel.observacaoMesaTextController = TextFieldValue(
            text = it.text,
            selection = TextRange(it.text.length)
        )
    }
}
