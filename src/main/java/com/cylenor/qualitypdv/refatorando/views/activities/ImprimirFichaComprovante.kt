/*
 * Handles a yes/no answer about printing a receipt. On true it prints the record's comprovante
 * and, on success, continues through ImprimirFichaProximo with the same counter and callback. On
 * false it runs the callback at once and skips the print.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

class ImprimirFichaComprovante(
    private val activity: MenuRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val callback: () -> Unit,
    private val contador: Int
): (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value){
            imprimirTextoGenerico(activity, fichaExpedicaoDTO.comprovante, sucesso = ImprimirFichaProximo(activity, fichaExpedicaoDTO, contador, callback))
        } else {
            callback()
        }
    }
}
