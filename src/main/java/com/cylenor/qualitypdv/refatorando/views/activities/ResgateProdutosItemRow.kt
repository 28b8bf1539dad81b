/*
 * Renders one row of a lazy list of redeemable products, picking the product by index from the
 * given list. The row is a white, rounded, shadowed card with the product name and its points.
 * Tapping the row runs ResgateProdutosConfirmAction for that product and activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.model.dto.FidelimaxProdutoDTO

class ResgateProdutosItemRow(
    private val items: List<FidelimaxProdutoDTO>,
    private val activity: FidelimaxActivity,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int): Unit {
        // The index must be within items; an index past the end throws IndexOutOfBoundsException,
        // so the list must match the item count given to the lazy list.
        val item = items[index]
        // Modifier order matters here: padding comes before clickable, so the tap area is the
        // inner region inside the 12dp horizontal and 6dp vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(8.dp),
                    clip = true
                )
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .clickable(
                    onClick = ResgateProdutosConfirmAction(activity, item),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // SpaceBetween puts the name at the start and the points, turned into text with
            // toString, at the end.
            Text(item.nome)
            Text(item.pontos.toString())
        }
    }
}
