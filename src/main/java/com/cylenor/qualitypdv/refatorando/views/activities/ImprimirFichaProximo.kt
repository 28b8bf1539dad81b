/*
 * Success step after a print: asks the activity's imprimirFicha to run again with the counter
 * raised by one, so 0 becomes 1, passing the same record and callback along.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO

class ImprimirFichaProximo(
    private val activity: MenuRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val contador: Int,
    private val callback: () -> Unit
): () -> Unit{
    override fun invoke() {
        activity.imprimirFicha(fichaExpedicaoDTO, contador + 1, callback)
    }
}
