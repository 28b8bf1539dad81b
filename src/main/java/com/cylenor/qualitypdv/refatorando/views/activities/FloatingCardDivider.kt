/*
 * Draws a full-width light-grey horizontal line whose dash or other pattern comes from the
 * PathEffect passed in by the caller.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

@Composable
fun FloatingCardDivider(pathEffect: PathEffect) {
    // The canvas is 10 dp tall, and its 5 dp bottom padding leaves a 5 dp drawing area with the
    // line at its top edge.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 5.dp)
    ) {
        drawLine(
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            color = Color(0xFFECECEE),
            strokeWidth = 10f,
            pathEffect = pathEffect
        )
    }
}
