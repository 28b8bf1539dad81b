/*
 * Same body as MesaRefactorImprimirFichaRepetir: calls imprimirFicha again with contador plus one,
 * keeping slip and callback unchanged.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO

class MesaRefactorImprimirFichaRepetirSemConfirmacao(private val activity: MesaRefactorActivity, private val dto: FichaExpedicaoDTO, private val contador: Int, private val callback: DefaultAction): DefaultAction() {
    override fun invoke() {
        activity.imprimirFicha(dto, contador+1, callback)
    }

}
