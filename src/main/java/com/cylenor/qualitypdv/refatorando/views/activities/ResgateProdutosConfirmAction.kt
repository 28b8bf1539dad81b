/*
 * Action bound to one product that passes that product's nome, pontos and identificador to the
 * activity's dialogConfirmacao.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.dto.FidelimaxProdutoDTO

internal class ResgateProdutosConfirmAction(
    private val activity: FidelimaxActivity,
    private val item: FidelimaxProdutoDTO
) : Function0<Unit> {
    override fun invoke() {
        activity.dialogConfirmacao(item.nome, item.pontos, item.identificador)
    }
}
