/*
 * Adapts a span function that needs the item into the grid's two-argument form. It looks up the
 * item by index before delegating.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

public class ScreenViewFrentistasItemsIndexedSpan(
    private val span: Function3<LazyGridItemSpanScope, Int, Any, GridItemSpan>,
    private val items: List<Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * For index 3 this calls span(scope, 3, items[3]); an out-of-range index throws before span
     * runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, index, items[index])
}
