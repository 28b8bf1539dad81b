/*
 * Draws a thin grey dashed separator with optional space above and below. It does this by handing
 * a 1 dp Canvas to DashedLine as its content.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Grey dashed horizontal divider over the given fraction of the width, with top and bottom
 * spacing. It is drawn through DashedLine, i.e. in a software layer.
 */
@Composable
fun MontarDashedLineHorizontal(
    fraction: Float = 1f,
    top: Dp = 0.dp,
    bottomValue: Dp = 0.dp
) {
    // The spacing and the width fraction go on the modifier passed to DashedLine. The Canvas
    // inside only fills the width it is given.
    DashedLine(
        content = {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // The stroke is as thick as the 1 dp canvas and runs along its vertical middle.
                // The dash pattern, in pixels, alternates 10 drawn and 10 skipped, starting at
                // phase 0.
                drawLine(
                    color = Color(0xFFCBCACA),
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = size.height,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                )
            }
        },
        modifier = Modifier
            .padding(top = top, bottom = bottomValue)
            .fillMaxWidth(fraction)
            .height(1.dp)
    )
}
