/*
 * A tappable card that sums up a table: a fixed label on the left and the formatted total on the
 * right.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

/**
 * Card with the table's total (mesa.valorTotal); a tap runs action.
 */
@Composable
fun ValorTotalMesaCard(mesa: Mesa, action: () -> Unit) {
    // The clickable is on the card's own modifier, so the whole 50 dp card is the tap target.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable { action() },
        shape = RoundedCornerShape(8.dp),
        elevation = 10.dp
    ) {
        // SpaceBetween puts the label at the start and the amount at the end of the row.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Valor total",
                color = Color(0xFF646464),
                fontSize = 18.sp,
                fontWeight = FontWeight.W600
            )
            // The total is formatted with mascaraValorMonetarioVirgula(true). MesaCardItem's item
            // amount instead passes false and draws its own R$ text beside it.
            Text(
                text = mesa.valorTotal.mascaraValorMonetarioVirgula(true),
                color = Color(0xFF00144E),
                fontSize = 22.sp,
                fontWeight = FontWeight.W700
            )
        }
    }
}
