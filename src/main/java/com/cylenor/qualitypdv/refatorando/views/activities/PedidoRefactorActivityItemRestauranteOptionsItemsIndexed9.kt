/*
 * Draws one lazy-list row by passing the complement at index, with that index, to the activity's
 * ItemComplemento composable.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.RestauranteComplemento

class ItemRestauranteOptions9(
    private val activity: PedidoRefactorActivity,
    private val items: List<RestauranteComplemento>
) {
    /**
     * subComplemento is named in its own leading slot, which Kotlin requires when the positional
     * complemento and index arguments follow it.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val complemento = items[index]
        // Unlike ItemRestauranteOptions3, this row works on the sub-complement lists.
        activity.ItemComplemento(
            subComplemento = true,
            complemento,
            index
        )
    }
}
