/*
 * Draws the table options dialog in Compose as one centred column: a grab bar, a title with the
 * chosen table's code, and a two-column grid of option cards. It reads all its data from the
 * activity each time it composes: the chosen table from the viewModel, the options from itens, and
 * each card's padding from the paddingValues extension. Clicks go to small callable classes,
 * OpcoesMesaDismiss for the bar and OpcoesMesaOptionClick for a card with its index, so the
 * activity decides what happens.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Implements a composable function type, so an instance can be passed wherever dialog content is
 * expected; it keeps only the activity reference.
 */
internal class ListaMesasRefactorActivityOpcoesDialogContent(
    private val activity: ListaMesasRefactorActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // One value is reused for the column's outer padding and the title's top and bottom gaps,
        // 10 dp each.
        val spacing = 10.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The divider serves as an 80 by 8 dp rounded handle. The clip comes before clickable,
            // so the touch ripple stays inside the rounded shape.
            Divider(
                color = Color(0xFF9A9A9A),
                modifier = Modifier
                    .width(80.dp)
                    .height(8.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(
                        onClick = OpcoesMesaDismiss(activity),
                    )
            )
            //TITULO DA LISTA DE OPÇÕES DA MESA
            Text(
                text = "Mesa ${activity.viewModel.mesaEscolhida.cdMesa}",
                color = Color(0xFF00144E),
                fontWeight = FontWeight(600),
                fontSize = 25.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(
                        top = spacing,
                        bottom = spacing
                    )
            )

            // GridCells.Fixed(2) fills rows in pairs, so even indices sit left and odd indices sit
            // right; index 3, for example, lands in the second row, right column.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.Center,
                reverseLayout = false,
                modifier = Modifier.wrapContentSize()
            ) {
                // The index is the item's position in activity.itens. The same index picks the
                // card's padding and its click action, so both follow the list order.
                itemsIndexed(items = activity.itens){index, item ->
                    Surface(
                        modifier = with(activity) { Modifier.paddingValues(index) }
                            .height(150.dp)
                            .fillMaxWidth()
                            .clickable(
                                onClick = OpcoesMesaOptionClick(activity, index)
                            ),
                        shape = RoundedCornerShape(6.dp),
                        color = Color.White,
                        elevation  = 16.dp
                    ){
                        // SpaceBetween pushes the label to the top and the icon to the bottom of
                        // the 150 dp card, inside 10 dp of padding.
                        Column(
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.SpaceBetween,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = item.menuText,
                                fontWeight = FontWeight(500),
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center,
                            )
                            // The icon is drawn at a fixed 70 by 70 dp whatever the drawable's own
                            // size.
                            Icon(
                                painter = painterResource(item.drawableId),
                                contentDescription = "",
                                tint = Color(0xFF0033CC),
                                modifier = Modifier
                                    .width(70.dp)
                                    .height(70.dp)
                            )
                        }

                    }
                }

            }
        }
    }
}
