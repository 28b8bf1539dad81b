/*
 * Plus click handler for a complement row. The subComplemento flag set at construction picks the
 * view model call: plusSubComplemento when true, plusComplemento when false. Both calls get the
 * same complemento and index.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import com.cylenor.qualitypdv.model.RestauranteComplemento

class ItemComplementoPlusAction(
    private val subComplemento: Boolean,
    private val activity: PedidoRefactorActivity,
    private val complemento: RestauranteComplemento,
    private val index: Int,
) : Function0<Unit> {

    override fun invoke() {
        if (subComplemento) {
            activity.viewModel.plusSubComplemento(complemento, index)
        } else {
            activity.viewModel.plusComplemento(complemento, index)
        }
    }
}
