/*
 * Draws the grid cell at an index as a FuncionarioCard. The item is treated as a Bico and given a
 * click handler bound to it; unlike the BicoCard path, no view model is passed.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.refatorando.views.cards.FuncionarioCard

public class ScreenViewFrentistasItemsIndexedItem(
    private val items: List<Any>,
    private val activity: ListaBicosRefactorActivity,
) {
    @Composable
    public operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
    ): Unit {
        // Items must be Bico instances. Any other type fails the cast with ClassCastException, and
        // an out-of-range index throws first.
        val frentista: Bico = items[index] as Bico
        FuncionarioCard(
            frentista,
            frentista.colorBicos,
            onClick = ScreenViewFrentistasItemClick(activity, frentista),
        )
    }
}
