/*
 * Returns a change handler that runs raw input through the money mask and stores the formatted
 * result in the view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.cylenor.qualitypdv.utils.MascaraMonetaria

import java.math.BigDecimal

internal fun InformarComissaoDialogValueChange(activity: ListaMesasRefactorActivity): (TextFieldValue) -> Unit {
    return { it ->
        val textoFormatado = MascaraMonetaria.formatarValor(it.text, BigDecimal(10000))
        activity.viewModel.run {
            // The caret is placed at the end of the formatted text, because the mask can change
            // the length and the old selection would no longer match it.
            valorComissaoTextController = TextFieldValue(
                text = textoFormatado,
                selection = TextRange(textoFormatado.length)
            )
        }

    }
}
