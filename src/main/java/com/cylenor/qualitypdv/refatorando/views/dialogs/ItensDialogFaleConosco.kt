/*
 * Draws one contact row with a tinted drawable icon followed by its text. Both are top-aligned, so
 * when long text wraps the icon stays level with its first line.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FaleConoscoItens(
    @DrawableRes id: Int,
    text: String
){
    // fillMaxWidth bounds the row to its parent, so the text wraps instead of overflowing; the
    // 9.dp padding applies on all four sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // id must name a drawable resource, because painterResource loads it by id.
        Icon(
            painter = painterResource(id = id),
            contentDescription = "contentDescription",
            modifier = Modifier.padding(end = 10.dp),
            tint = Color(0xFF00144E)
        )
        // FontWeight(500) is the medium weight on the 100–900 scale.
        Text(
            text = text,
            color = Color(0xFF646464),
            fontSize = 17.sp,
            fontWeight = FontWeight(500)
        )
    }
}
