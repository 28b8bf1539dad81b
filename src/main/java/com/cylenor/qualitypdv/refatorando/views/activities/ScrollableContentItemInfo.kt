/*
 * Renders one item row: the item's value is rounded or truncated by arredOrTruncByModeloFiscal,
 * masked by mascaraValorMonetarioVirgula, then shown beside the item's name.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.utils.arredOrTruncByModeloFiscal
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

@Composable
fun LazyItemScope.ScrollableContentItemInfo(items: List<Item>, index: Int, activity: ComprovanteRefactorActivity) {
    // index must lie within items, or this throws.
    val itemAtual = items[index]
    val arredondado = itemAtual.valorItem.arredOrTruncByModeloFiscal()
    activity.ItemInfo(mascaraValorMonetarioVirgula(arredondado, true), itemAtual.nome)
}
