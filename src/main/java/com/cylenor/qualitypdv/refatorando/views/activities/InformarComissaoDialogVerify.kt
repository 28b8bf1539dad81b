/*
 * Returns a handler that strips the money mask from the commission text and passes it to
 * verificaComissaoObrigatoria as a BigDecimal.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.utils.removeMaskMonetario

import java.math.BigDecimal

internal fun InformarComissaoDialogVerify(activity: ListaMesasRefactorActivity): () -> Unit {
    return {
        activity.viewModel.run {
            verificaComissaoObrigatoria(
                BigDecimal(
                    valorComissaoTextController.text
                        .removeMaskMonetario()
                )
            )
        }
    }
}
