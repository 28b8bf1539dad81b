/*
 * Re-runs the activity's slip printing with contador raised by one, passing the same slip and
 * final callback along unchanged.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO

class MesaRefactorImprimirFichaRepetir(private val activity: MesaRefactorActivity, private val dto: FichaExpedicaoDTO, private val contador: Int, private val callback: DefaultAction): DefaultAction() {
    override fun invoke() {
        activity.imprimirFicha(dto, contador+1, callback)
    }

}
