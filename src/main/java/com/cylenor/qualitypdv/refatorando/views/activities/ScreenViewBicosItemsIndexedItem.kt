/*
 * Draws the grid cell at an index as a BicoCard. The card gets the Bico, its colorBicos, the
 * activity's shared listaBicosViewModel and a click handler bound to that Bico.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.refatorando.views.cards.BicoCard

public class ScreenViewBicosItemsIndexedItem(
    private val items: List<Any>,
    private val activity: ListaBicosRefactorActivity,
) {
    @Composable
    public operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
    ): Unit {
        // Every item must be a Bico. Any other type fails this cast with ClassCastException, and
        // an out-of-range index throws before the cast.
        val bico: Bico = items[index] as Bico
        BicoCard(
            bico,
            bico.colorBicos,
            activity.listaBicosViewModel,
            ScreenViewBicosItemClick(activity, bico),
        )
    }
}
