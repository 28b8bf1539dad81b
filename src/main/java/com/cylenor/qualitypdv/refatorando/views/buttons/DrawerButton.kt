/*
 * Draws one clickable list entry: a full-width row, 50 dp tall, holding a red-tinted icon and then
 * a dark blue label. The caller supplies the label, the icon's drawable resource id and the tap
 * action.
 */
package com.cylenor.qualitypdv.refatorando.views.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Caller modifiers come first in the chain, so full width, the 50 dp height and the click are
 * appended after them.
 */
@Composable
fun DrawerButton(modifier: Modifier = Modifier, click: () -> Unit, name: String, icon: Int) {
    // The whole 50 dp row is the click target, so a tap anywhere in it calls click.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable { click() }
    ) {
        // The Row also starts from the caller's modifier, then fills the Box's 50 dp full-width
        // area.
        Row(modifier = modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            // icon must be a drawable resource id, or painterResource throws.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "Icon",
                modifier = Modifier
                    .padding(start = 20.dp, end = 10.dp)
                    .size(20.dp),
                tint = Color(0xFFD82B2B)
            )
            // The icon has 20 dp start padding, is 20 dp wide and has 10 dp end padding, so this
            // spacer puts the label 60 dp from the row's start.
            Spacer(modifier = Modifier.width(10.dp))
            Text(text = name, color = Color(0xFF00144E), fontSize = 15.sp)
        }
    }
}
