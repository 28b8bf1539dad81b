/*
 * A composable that lays out a full-width Canvas 6 dp tall. Its drawing is delegated to
 * DetalhesAdicionaisDaVendaLineDrawer, which receives the same PathEffect this class was built
 * with.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

internal class DetalhesAdicionaisDaVendaCanvas(
    private val pathEffect: PathEffect
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // Every padding side is 0 dp, so the drawer's DrawScope size matches the full measured
            // width.
            Canvas(
                Modifier
                    .fillMaxWidth()
                    .height(height = 6.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                DetalhesAdicionaisDaVendaLineDrawer(pathEffect = pathEffect)
            )
    }
}
