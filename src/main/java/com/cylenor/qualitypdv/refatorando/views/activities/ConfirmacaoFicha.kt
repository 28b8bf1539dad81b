/*
 * Acts on a yes/no answer about printing a dispatch slip: on true it prints the slip's receipt
 * text and then asks the activity for the next print.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

internal class ConfirmacaoFicha(
    private val activity: ComprovanteRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val callback: () -> Unit,
    private val contador: Int
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            imprimirTextoGenerico(activity, fichaExpedicaoDTO.comprovante) {
                ProximaFichaAposConfirmacao(activity, fichaExpedicaoDTO, contador, callback).invoke()
            }
        } else {
            // Declining ends the sequence here: nothing more prints and the caller's callback runs
            // at once.
            callback()
        }
    }
}
