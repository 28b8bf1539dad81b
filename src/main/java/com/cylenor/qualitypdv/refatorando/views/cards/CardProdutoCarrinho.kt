/*
 * Renders one cart line as a fixed-height card with a quantity badge on the left, the product name
 * and line total in the middle, and an empty square on the right that acts as the remove button.
 * The caller supplies the edit and remove callbacks and the removed flag. While the item is
 * flagged as removed, the card turns reddish and both tap handlers do nothing, so the card is
 * display-only. The total comes from the caller when one is given; otherwise it is quantity times
 * price.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.utils.trunc

import java.math.BigDecimal

/**
 * Every parameter except the product has a default, so a caller can show a plain read-only card by
 * passing only the product.
 */
@Composable
fun CardProdutoCarrinho(
    produto: Produto,
    removerItem: () -> Unit = {},
    editarItem: () -> Unit = {},
    itemRemoved: Boolean = false,
    valorTotalItem: BigDecimal? = null,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .clickable {
                // Tapping the card edits the item only while it is not removed.
                if (!itemRemoved) editarItem()
            },
        shape = RoundedCornerShape(8.dp),
        backgroundColor =
        if (itemRemoved) Color(0xFFC17171)
        else Color.White,
        elevation = 10.dp
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){

            Surface(modifier = Modifier
                .height(35.dp)
                .defaultMinSize(minWidth = 35.dp), shape = RoundedCornerShape(5.dp), color = Color(0xFF4F4CFA)) {
                Column(modifier = Modifier
                    .padding(horizontal = 2.5.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    // Products sold fractionally show their quantity through trunc(3). Other
                    // products go through toInt, which drops any fractional part, so a quantity of
                    // 2.0 shows as "2".
                    Text(
                        text = if(produto.vendeFracionado())
                            produto.quantidade.trunc(3).toString() else produto.quantidade.toInt().toString(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The middle column takes a fraction of the width the row offers it, which leaves room
            // for the square on the right.
            Column(modifier = Modifier
                .padding(
                    horizontal = 6.dp,
                    vertical = 0.dp
                )
                .fillMaxWidth(.7f), horizontalAlignment = Alignment.CenterHorizontally) {
                // With one line and an ellipsis, a long name cannot grow past the card's fixed
                // 70dp height.
                Text(text = produto.nome, color = Color(0xFF646464), fontSize = 12.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Row() {
                    Text(text = "R$", color = Color(0xFF00144E), fontSize = 11.sp, fontWeight = FontWeight.Bold, )
                    // The caller's total wins when it is not null. Otherwise quantity 3 and price
                    // 2.50 give 7.50, which is then formatted after the separate "R$" label.
                    Text(
                        text = (valorTotalItem ?: (produto.quantidade * produto.preco)).mascaraValorMonetarioVirgula(false),
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp),
                        color = Color(0xFF00144E),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold)
                }
            }

            // This square has no content; only its grey fill and its click handler mark it as the
            // remove target, and the handler does nothing once the item is removed.
            Surface(modifier = Modifier
                .height(35.dp)
                .width(35.dp)
                .clickable {
                    if (!itemRemoved) {
                        removerItem()
                    }
                }
                , shape = RoundedCornerShape(5.dp),
                color = Color(0xFFECECEE)
            ) {

            }


        }
    }
}
