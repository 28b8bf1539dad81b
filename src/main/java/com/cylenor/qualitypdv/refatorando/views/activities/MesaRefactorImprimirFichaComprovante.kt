/*
 * Handles a yes/no answer: a yes prints the slip's receipt text, a no skips straight to the
 * callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

class MesaRefactorImprimirFichaComprovante(private val activity: MesaRefactorActivity, private val dto: FichaExpedicaoDTO, private val callback: DefaultAction, private val contador: Int): DefaultCallbackBoolean() {
    override fun invoke(confirmado: Boolean) {
        if(confirmado){
            // The lambda re-enters imprimirFicha with contador incremented, e.g. 0 becomes 1.
            imprimirTextoGenerico(activity, dto.comprovante) { MesaRefactorImprimirFichaRepetir(activity, dto, contador, callback).invoke() }
        }else{
            callback.invoke()
        }
    }
}
