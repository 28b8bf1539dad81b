/*
 * Draws one read-only cart card for the item at the given index. The card's product is built from
 * the item through the view model, it is marked removed when the item is cancelled, and it shows
 * the item's total. An index outside the list throws.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.refatorando.views.cards.CardProdutoCarrinho

class ItemsContent(
    private val items: List<ItemRestaurante>,
    private val activity: MesaRefactorActivity
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        val item = items[p2]
        CardProdutoCarrinho(
            produto = activity.viewModel.buildProdutosFromItemMesa(
                item
            ),
            itemRemoved = item.isItemCancelado,
            valorTotalItem = item.valorTotal
        )
        // Adds a 10 dp gap after each card so consecutive cards in the list stay apart.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
