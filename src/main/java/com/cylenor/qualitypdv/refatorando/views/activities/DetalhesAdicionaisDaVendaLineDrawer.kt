/*
 * A draw callback for a Canvas that paints one grey horizontal line along the top edge, styled by
 * the supplied PathEffect.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

internal class DetalhesAdicionaisDaVendaLineDrawer(
    private val pathEffect: PathEffect
) : Lambda<Unit>(1), (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The end x is the DrawScope width, so the line follows the canvas size. The 6f stroke is
        // in pixels and is centred on y = 0.
        canvas.drawLine(
            color = Color(0xFF9A9A9A),
            start = Offset(x = 0f, y = 0f),
            end = Offset(x = canvas.size.width, y = 0f),
            strokeWidth = 6f,
            pathEffect = pathEffect
        )
    }
}
