/*
 * Draws a fixed-height product card with two stacked rows. The top row shows the product name and,
 * optionally, a basket icon with a stock figure. The bottom row shows the price with a small "R$"
 * prefix, next to a green "Adicionar Item" button drawn by the private CardAdicionarItem. Every
 * value arrives as an already formatted string, so no number or currency formatting happens here.
 * The caller places the card through a pixel offset and reacts to taps through onClick, and no
 * state is kept between recompositions.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

/**
 * Every parameter has a default, so a call with no arguments renders sample values. The offset is
 * an IntOffset in pixels, not dp, and is read through the lambda form of Modifier.offset when the
 * card is placed.
 */
@Composable
fun CardAdicionarProduto(
    offset: IntOffset = IntOffset(0, 0),
    nomeProduto: String = "Água S/G - 500ml",
    estoque: String = "500 un",
    visualizarSaldoEstoque: Boolean = true,
    preco: String = "8,00",
    onClick: (() -> Unit) = {}
    ) {

    // These colours are local to this function and are rebuilt on each recomposition, so changing
    // them affects only this card.
    val azulQuality = Color(0xFF00144E)
    val cinzaFonte = Color(0xFF646464)
    val amareloIcone = Color(0xFFFDC948)

    // The whole card is clickable, so a tap anywhere runs onClick, not only a tap on the
    // green "Adicionar Item" area. The card is fixed at 70dp tall, and both rows below split that
    // height.
    Card(
        modifier = Modifier
            .height(70.dp)
            .offset { offset }
            .clickable {
                onClick()
            },
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White,
            elevation = 10.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top row takes 40% of the card height: 0.4 × 70dp = 28dp.
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.4f)
                    .padding(
                        start = 6.dp,
                        top = 0.dp,
                        end = 6.dp,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name is limited to half the row width, and text that does not fit is cut
                // with an ellipsis.
                Text(
                    text = nomeProduto,
                    modifier = Modifier
                        .fillMaxWidth(0.5f),
                    color = cinzaFonte,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(Modifier.width(3.dp))

                // When visualizarSaldoEstoque is false, only the basket icon and stock text
                // disappear. The name keeps its half width, and the spacers around this block stay
                // in place.
                if (visualizarSaldoEstoque) {
                    Row(
                        modifier =
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = (R.drawable.basket)),
                            contentDescription = "Icone carrinho de compras",
                            tint = amareloIcone
                        )

                        Spacer(Modifier.width(2.dp))

                        Text(
                            text = estoque,
                            color = cinzaFonte,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                Spacer(Modifier.width(10.dp))
            }
            // fillMaxSize here takes only the height left after the top row: 70dp − 28dp = 42dp,
            // which leaves 36dp for content after the 6dp bottom padding.
            Row(
                modifier =
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = 6.dp,
                        top = 0.dp,
                        end = 6.dp,
                        bottom = 6.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The price block takes half the row width, matching the name above it, so the two
                // left columns line up.
                Row (
                    modifier =
                    Modifier
                        .fillMaxWidth(0.5f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // Because the row aligns children to the top, this 7sp "R$" sits at the upper
                    // edge beside the 20sp price and reads like a superscript.
                    Text(
                        text = "R$",
                        color = azulQuality,
                        fontSize = 7.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Text(
                        text = preco,
                        modifier = Modifier
                            .padding(0.dp,2.dp, 0.dp, 2.dp),
                        color = azulQuality,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The button gets whatever width is left in the bottom row, and 80% of its height,
                // about 28.8dp of the 36dp.
                CardAdicionarItem()
            }
        }
    }
}

/**
 * Takes no parameters, so its label, icon and colours are fixed, and it has no click handler of
 * its own.
 */
@Composable
private fun CardAdicionarItem(
    ) {
    val verdeMedio = Color(0xFF639F35)
    val cardColor = Color(0xFF7EBB4F)
    val shape = RoundedCornerShape(5.dp)
    Card(
        modifier =
        Modifier
            .fillMaxHeight(0.8f)
            .fillMaxWidth(),
        shape = shape,
        backgroundColor = cardColor
    ) {
        // Arrangement.End pushes the content toward the right edge, which keeps the icon flush
        // with the button's end.
        Row(
            modifier =
            Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the label stretch over the width left beside the icon surface, and
            // TextAlign.Center centres the words within that stretch.
            Text(
                text = "Adicionar Item",
                modifier =
                    Modifier
                        .padding(5.dp, 0.dp, 5.dp, 0.dp)
                        .weight(7f),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The raised, darker green surface frames the cart icon as a small square at the
            // button's end.
            Surface(
                shape = RoundedCornerShape(5.dp),
                color = verdeMedio,
                elevation = 10.dp
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_cart),
                    modifier =
                    Modifier
                        .padding(5.dp)
                        .weight(1f),
                    contentDescription = "Icone carrinho de compras",
                    tint = Color(0xFF496D2D)
                )
            }
        }
    }
}
