/*
 * Fills a lazy list with one row per key of the view model's grupos.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyListScope

internal class ConfirmarInsumosLazyColumnContent(
    private val activity: PesquisaProdutosActivity
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The keys are copied to a list once per call so each row can reach its key by index.
        val items = activity.viewModel.grupos.keys.toList()
        lazyColumn.items(
            count = items.size,
            key = null,
            contentType = ItemsContentTypeAt(ItemsDefaultKey, items)
        ) { index ->
            ConfirmarInsumosItemContent(items, activity).invoke(this, index)
        }
    }
}
