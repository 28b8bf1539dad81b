/*
 * Draws one lazy-list row for a restaurant complement: invoke takes the item at index and passes
 * it, with that index, to the activity's ItemComplemento composable.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.RestauranteComplemento

class ItemRestauranteOptions3(
    private val activity: PedidoRefactorActivity,
    private val items: List<RestauranteComplemento>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val complemento = items[index]
        // The first parameter keeps its default value
        activity.ItemComplemento(complemento = complemento, index = index)
    }
}
