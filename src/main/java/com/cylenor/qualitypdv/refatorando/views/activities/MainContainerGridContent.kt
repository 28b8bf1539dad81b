/*
 * Fills a lazy grid with one MesaCard per table in the view model, keying each item by table id so
 * items keep their identity when the list changes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.grid.LazyGridScope

class MainContainerGridContent(
    private val activity: ListaMesasRefactorActivity
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        val mesas = activity.viewModel.mesas

        lazyVerticalGrid.items(
            count = mesas.size,
            key = { index -> mesas[index].id }
        ) { index ->
            activity.MesaCard(index, mesas[index])
        }
    }
}
