/*
 * Print step that ignores its Boolean argument. Whatever value it gets, it prints the record's
 * comprovante and, on success, continues through ImprimirFichaSeguinte with the counter advanced
 * by one. Unlike ImprimirFichaComprovante, it has no branch that skips printing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

class ImprimirFichaSemCondicao(
    private val activity: MenuRefactorActivity,
    private val fichaExpedicaoDTO: FichaExpedicaoDTO,
    private val contador: Int,
    private val callback: () -> Unit
): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        imprimirTextoGenerico(activity, fichaExpedicaoDTO.comprovante, sucesso = ImprimirFichaSeguinte(activity, fichaExpedicaoDTO, contador, callback))
    }
}
