package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Fixed vertical step marker drawn beside a summary list: three dots joined by a line, one every
 * 50 dp (the height of a summary row), each centred on its row. It knows nothing of the rows
 * themselves.
 */
@Composable
fun Stepper() {
    Canvas(
        modifier = Modifier
            .padding(end = 12.dp)
            .width(16.dp)
            .height(150.dp)
    ) {
        // With a 50 dp step the dots sit at 25, 75 and 125 dp, the middles of three 50 dp rows in
        // the 150 dp height. A new row height needs both step and the canvas height changed.
        val step = 50.dp.toPx()
        val x = size.width / 2
        val first = step / 2
        val last = first + step * 2
        drawLine(
            color = Color(0xFFCBCACA),
            start = Offset(x, first),
            end = Offset(x, last),
            strokeWidth = 2.dp.toPx()
        )
        // The dots are drawn after the line, so they cover its ends.
        for (i in 0..2) {
            drawCircle(
                color = Color(0xFF00144E),
                radius = 5.dp.toPx(),
                center = Offset(x, first + step * i)
            )
        }
    }
}
