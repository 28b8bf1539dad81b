/*
 * Prints the slip's receipt text whatever answer arrives, then hands a lambda that chains into the
 * repeat action.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

class MesaRefactorImprimirFichaSemConfirmacao(private val activity: MesaRefactorActivity, private val dto: FichaExpedicaoDTO, private val contador: Int, private val callback: DefaultAction): DefaultCallbackBoolean() {
    // Prints regardless of the received flag
    override fun invoke(confirmado: Boolean) {
        imprimirTextoGenerico(
            activity,
            dto.comprovante) {
            // The repeat action calls imprimirFicha with contador incremented, so the activity
            // receives the next count, e.g. 2 after 1.
            MesaRefactorImprimirFichaRepetirSemConfirmacao(activity, dto, contador, callback).invoke() }
    }
}
