/*
 * Works the same as ImprimirFichaProximo: on invoke it calls the activity's imprimirFicha with
 * contador + 1, so 2 becomes 3, keeping the record and final callback.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO

class ImprimirFichaSeguinte(
    private val activity: MenuRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val contador: Int,
    private val callback: () -> Unit
): () -> Unit{
    override fun invoke() {
        activity.imprimirFicha(fichaExpedicaoDTO, contador + 1, callback)
    }
}
