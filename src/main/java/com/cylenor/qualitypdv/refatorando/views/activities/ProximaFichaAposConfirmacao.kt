/*
 * Continuation run after a confirmed slip prints: calls the activity's imprimirFicha with the same
 * DTO and callback and contador plus one, so 2 becomes 3.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO

internal class ProximaFichaAposConfirmacao(
    private val activity: ComprovanteRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val contador: Int,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.imprimirFicha(fichaExpedicaoDTO, contador + 1, callback)
    }
}
