/*
 * Draws a dashed or otherwise patterned horizontal divider across the full width, using the path
 * effect passed in at construction.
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

internal class PagamentosRecebidosDivider(private val pathEffect: PathEffect) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val divider = Color(0xFF9A9A9A)
        // The canvas is 6 dp tall, but the line is drawn at y = 0 with a 6-pixel stroke centered
        // on that line, so half the stroke falls above the canvas's top edge.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
        ) {
            // strokeWidth is in pixels while the height is in dp, so the stroke's size relative to
            // the canvas changes with screen density.
            drawLine(
                color = divider,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 6f,
                pathEffect = pathEffect
            )
        }
    }
}
