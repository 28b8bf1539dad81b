/*
 * Wraps a Material Button with a fixed 60dp height, corners rounded to 20% of its size, and a
 * caller-chosen background, from which the label colour is derived.
 */
package com.cylenor.qualitypdv.refatorando.views.buttons

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CustomButton(
    text:String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    enable: Boolean = true
) = Button(
    onClick = onClick,
    enabled = enable,
    shape = RoundedCornerShape(20),
    colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    modifier = modifier.height(60.dp)
) {
    // Only an exact Color.White background gets dark blue text; any other colour, even near-white,
    // gets white text.
    Text(text = text, color = if(backgroundColor == Color.White) Color(0xFF00144E) else Color.White, fontSize = 20.sp)

}
