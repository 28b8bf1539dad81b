/*
 * Draws a small rounded badge that shows whether something is selected, using the single select
 * flag to choose both its fill color and its centered white icon, so the two always stay in step.
 */
package com.cylenor.qualitypdv.refatorando.views.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

@Composable
fun RadioButton(select: Boolean) {
    // The value named boolean is the background color: grey when select is false, green when it is
    // true.
    val boolean = if (!select) {
        Color(0xFF9A9A9A)
    } else {
        Color(0xFF7EBB4F)
    }
    // The icon choice mirrors the color choice: ic_close when unselected, check_icon when
    // selected.
    val icon = if (!select) R.drawable.ic_close else R.drawable.check_icon
    // The 24dp corner radius is more than half the 23dp size, so the badge reads as a circle.
    Box(
        modifier = Modifier
            .background(boolean, shape = RoundedCornerShape(24.dp))
            .size(23.dp)
    ) {
        // A 15dp icon centered in the 23dp box leaves (23 - 15) / 2 = 4dp of colored margin on
        // each side.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .size(15.dp)
                .align(Alignment.Center),
            tint = Color.White
        )
    }
}
