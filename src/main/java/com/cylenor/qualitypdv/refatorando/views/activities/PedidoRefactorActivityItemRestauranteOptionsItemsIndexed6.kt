package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.RestaurantePreparo

class ItemRestauranteOptions6(
    private val activity: PedidoRefactorActivity,
    private val items: List<RestaurantePreparo>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The last-item flag compares against the size of insumosVariaveisDisponiveis, not this
        // list, so both must have the same length.
        val insumo = items[index]
        activity.OptionSelect(
            isLast = index == activity.viewModel.insumosVariaveisDisponiveis.size - 1,
            option = insumo
        ) {
            // The index is captured per row, so the click toggles the note at this row's position.
            activity.viewModel.observacaoPreparoSelected(index)
        }
    }
}
