/*
 * Renders a full-width, 50dp tall elevated card with a plus icon and the label "Adicionar
 * produtos", and calls the caller's adicionarMaisProdutos lambda when tapped. The card keeps no
 * state of its own, so what a tap does is decided entirely by the function passed in.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CardAdicionarMaisProdutos(adicionarMaisProdutos: () -> Unit) {
    // The colors and shape are plain locals rebuilt on each recomposition: azulQuality colors the
    // label and verdeQuality tints the icon.
    val azulQuality = Color(0xFF00144E)
    val verdeQuality = Color(0xFF7FA611)
    val roundedCornerShapeCustom = RoundedCornerShape(8.dp)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable {
                adicionarMaisProdutos()
            },
        shape = roundedCornerShapeCustom,
        elevation = 10.dp,
    ) {
        // The icon and label sit side by side, centered in both directions inside the card.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Sharp.Add,
                contentDescription = "Adicionar produtos",
                tint = verdeQuality
            )
            // The fixed 22sp, W700 label is the only visible text, so the icon's matching
            // contentDescription carries the same meaning for accessibility.
            Text(
                text = "Adicionar produtos",
                color = azulQuality,
                fontSize = 22.sp,
                fontWeight = FontWeight.W700
            )
        }
    }
}
