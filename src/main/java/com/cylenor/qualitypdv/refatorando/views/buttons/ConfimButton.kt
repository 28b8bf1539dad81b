/*
 * Draws a confirm action as a round green button holding a white check icon, inset from the bottom
 * and end edges by the outer padding. Only the inner 55dp box reacts to taps and runs the caller's
 * onClick; the padding around it does not.
 */
package com.cylenor.qualitypdv.refatorando.views.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
fun ConfirmButton(onClick: () -> Unit) = Box(
    modifier = Modifier.padding(end = 15.dp, bottom = 35.dp)
) {

    // A 30dp corner on a 55dp square is more than half its side, so the shape draws as a circle,
    // though the tap area stays the full square.
    Box(
        modifier = Modifier
            .background(
                color = Color(0xFF7EBB4F), shape = RoundedCornerShape(30.dp)
            )
            .align(Alignment.BottomEnd)
            .clickable { onClick() }
            .size(55.dp),
        contentAlignment = Alignment.Center

    ) {
        // The 35dp icon leaves a 10dp margin on each side inside the 55dp circle.
        Icon(
            painter = painterResource(id = R.drawable.check_icon),
            contentDescription = "Icon",
            modifier = Modifier.size(35.dp),
            tint = Color.White
        )

    }
}
