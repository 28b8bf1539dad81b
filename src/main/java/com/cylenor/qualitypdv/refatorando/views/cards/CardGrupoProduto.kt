/*
 * Draws a tappable card for a product group in Jetpack Compose and keeps no state. The white 70 dp
 * card holds one row: a thin bar in the group's color, the group name in bold dark blue, and an
 * arrow pushed to the right edge. A tap anywhere on the card calls onClick.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every parameter has a default, so the card can be called with no arguments.
 */
@Composable
fun CardGrupoProduto(
    nomeGrupo: String = "Grupo 1",
    corDoGrupo: Color = Color(0xFF4F4CFA),
    onClick: () -> Unit = {}
) {
    val azulQuality = Color(0xFF00144E)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = 10.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(3.dp))
            // The Surface has no content and serves only as a colored bar: 8 dp wide and 90% of
            // the card's 70 dp height, which is 63 dp.
            Surface(
                modifier = Modifier
                    .fillMaxHeight(0.9f)
                    .width(8.dp),
                shape = RoundedCornerShape(5.dp),
                color = corDoGrupo

            ) {

            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = nomeGrupo,
                color = azulQuality,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )

            // This inner Row takes the width left after the name, and Arrangement.End pushes the
            // arrow to the right side.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At half the available height, the icon is about 35 dp tall.
                Icon(
                    imageVector = Icons.Sharp.KeyboardArrowRight,
                    contentDescription = "",
                    tint = azulQuality,
                    modifier = Modifier.fillMaxHeight(0.5f)
                )
                // This trailing spacer keeps the arrow 20 dp in from the card's right edge.
                Spacer(modifier = Modifier.width(20.dp))
            }
        }
    }
}
