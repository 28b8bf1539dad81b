/*
 * Draws a tappable card with a title and a radio-button icon that mirrors the selected flag. The
 * caller owns the selection state: tapping only invokes onClick, so the icon changes only when the
 * caller recomposes this card with a new selected value.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

@Composable
fun SelectedCard(title: String, selected: Boolean, onClick: () -> Unit) {
    // The 60dp height includes the 5dp padding on every side, leaving about 50dp of visible card.
    // Clickable comes after padding, so taps on that outer margin are ignored.
    Card(
        modifier = Modifier
            .height(60.dp)
            .padding(5.dp)
            .fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(20),
        elevation = 16.dp
    ) {
        // Vertical centering keeps the 18sp title and the 25dp icon aligned within the card
        // height.
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title, color = Color(0xFFF00144E), fontSize = 18.sp
            )
            Box(
                modifier = Modifier
                    .size(25.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the drawable switches with selected; the content description stays the same
                // in both states.
                Image(
                    painter = painterResource(
                        id = if (selected) R.drawable.ic_baseline_radio_button_checked_24 else R.drawable.ic_baseline_radio_button_unchecked_24
                    ),
                    contentDescription = "Selecionar"
                )
            }
        }

    }
}
