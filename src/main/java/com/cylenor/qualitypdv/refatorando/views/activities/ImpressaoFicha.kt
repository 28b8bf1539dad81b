/*
 * Prints a dispatch slip's receipt text without reading the Boolean answer, then moves on through
 * ProximaFichaAposImpressao with contador advanced by one.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

internal class ImpressaoFicha(
    private val activity: ComprovanteRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val contador: Int,
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        imprimirTextoGenerico(activity, fichaExpedicaoDTO.comprovante) {
            ProximaFichaAposImpressao(activity, fichaExpedicaoDTO, contador, callback).invoke()
        }
    }
}
