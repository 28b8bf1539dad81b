/*
 * Fills the preset grid with one cell per entry of the view model's listaBicos, and BicoCardItem
 * draws each cell.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.grid.LazyGridScope

internal class PresetGridBuilder(
    private val activity: PresetRefactorActivity
) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGridScope: LazyGridScope) {
        val listaBicos = activity.viewModel.listaBicos
        val function = NullContentType
        // Passing null for key and span keeps the defaults: keys based on position and cells one
        // column wide.
        lazyGridScope.items(
            listaBicos.size,
            null,
            null,
            ItemContentTypeAt(function, listaBicos),
            { index -> BicoCardItem(listaBicos, activity)(index) }
        )
    }
}
