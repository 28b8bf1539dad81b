/*
 * Renders one tappable payment option as a card, with a caller-supplied icon, the title and a
 * radio-style indicator in one row. The card holds no selection state of its own. The caller
 * passes `selected` and changes it in `onClick`, so the indicator only changes when the caller
 * recomposes with a new value.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

@Composable
fun RadioPaymentCard(
    title: String,
    paymentIcon: @Composable (() -> Unit),
    selected: Boolean,
    onClick: () -> Unit
) {

    // The clickable modifier covers the whole card, so taps on the icon, title or indicator all
    // reach the same onClick. Because padding follows height, the 5.dp is taken from inside the
    // 68.dp, leaving 58.dp for content.
    Card(
        modifier = Modifier
            .height(68.dp)
            .padding(5.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(20),
        elevation = 16.dp


    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon slot runs first, so whatever it draws sits at the row's start.
            paymentIcon.let { it() }
            Text(
                text = title,
                color = Color(0xFF00144E),
                fontSize = 18.sp,
                fontWeight = FontWeight.W600
            )
            Box(
                modifier = Modifier.size(25.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the drawable swaps with `selected`. The image has no click handler of its
                // own, so selection goes through the card.
                Image(
                    painter = painterResource(id =
                    if (selected) R.drawable.ic_baseline_radio_button_checked_24
                    else R.drawable.ic_baseline_radio_button_unchecked_24
                    ),
                    contentDescription = "Selecionar"
                )
            }
        }


    }
}
