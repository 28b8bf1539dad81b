/*
 * Draws one gift row: a colored tile holding KmvResgateBrindeContent, then the gift's description
 * and its points value prefixed by "KM". The class only keeps the BrindeModel it was built with.
 * Invoking the instance emits the layout, so it must be called from a @Composable context. A null
 * description falls back to an empty string and null points fall back to zero, so the row still
 * renders for incomplete models.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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

import com.cylenor.qualitypdv.model.BrindeModel
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

import java.math.BigDecimal

internal class KmvResgateActivityBrinde2(private val brindeModel: BrindeModel) {
    @Composable
    operator fun invoke() {
        val brinde = brindeModel
        // The outer row spreads the tile and the text block apart and centers them vertically. It
        // adds padding only on the left and right.
        Row(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tile is 45dp high and at least 45dp wide. It can grow wider when its content
            // needs room, but it never gets narrower.
            Surface(
                modifier = Modifier
                    .height(45.dp)
                    .defaultMinSize(minWidth = 45.dp)
                    ,
                color = Color(0xFF4F4CFA),
                shape = RoundedCornerShape(5.dp),
            ) {
                // The tile's inner content is delegated to KmvResgateBrindeContent with the same
                // model.
                KmvResgateBrindeContent(brinde)
            }

            // The inner row fills the width left after the tile. It keeps the description on the
            // left and pushes the points group to the right.
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val descricao = brinde.descricao ?: ""
                // The description takes 55% of the inner row's width and is cut to one line with
                // an ellipsis. The rest of the width is left for the points group.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 0.dp)
                        .fillMaxWidth(0.55f),
                    text = descricao,
                    color = Color(0xFF646464),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Top alignment, together with the 4dp vertical padding on the value, keeps the
                // small KM label up against the top of the larger number.
                Row(
                    modifier = Modifier
                        .padding(end = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "KM",
                        color = Color(0xFF00144E),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Null points are shown as zero. The text comes from
                    // mascaraValorMonetarioVirgula called with false.
                    Text(
                        text = (brinde.pontos ?: BigDecimal.ZERO)
                            .mascaraValorMonetarioVirgula(false),
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp),
                        color = Color(0xFF00144E),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

        }
    }

}
