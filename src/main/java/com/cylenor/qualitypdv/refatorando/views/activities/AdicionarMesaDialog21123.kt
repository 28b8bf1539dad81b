/*
 * Change handler for the numeroMesa field that accepts only digits and stores at most three
 * characters.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.text.TextUtils
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class AdicionarMesaDialog21123(
    private val activity: ListaMesasRefactorActivity
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val model = activity.viewModel
        // Only digits are accepted, limited to three characters
        it.takeIf {
            // Any non-digit makes takeIf return null, so the edit is dropped and the field keeps
            // its old value. Empty text passes the check.
            TextUtils.isDigitsOnly(it.text)
        }?.run {
            text
                .take(3)
                .let {
                    // The selection is fixed at index 3, so typing "1234" stores "123" with the
                    // cursor at 3.
                    model.numeroMesaTextController = TextFieldValue(
                        it,
                        TextRange(3)
                    )
                }
        }
    }
}
