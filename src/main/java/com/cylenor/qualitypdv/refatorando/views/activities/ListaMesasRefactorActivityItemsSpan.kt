/*
 * Turns a span rule that needs each menu item into the two-argument span callback a lazy grid
 * expects, looking the item up by index in the given list.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.cylenor.qualitypdv.model.MenuButtonData

private class ListaMesasRefactorActivityItemsSpan(
    private val span: (LazyGridItemSpanScope, Int, MenuButtonData) -> GridItemSpan,
    private val items: List<MenuButtonData>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // The index must lie within items, or the list lookup throws.
        return span(scope, index, items[index])
    }
}
