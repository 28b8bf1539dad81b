package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Composable content that places a full-width, 6dp-high Canvas drawn by
 * DetalhesAdicionaisDaVendaLineDrawer.
 */
internal class DetalhesAdicionaisDaVendaCanvas(
    private val pathEffect: PathEffect
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The content is skipped only when the changed bits report no new input and the composer
        // allows skipping. Otherwise it composes again.
        if (((changed and 0xb) != 2) || composer.skipping.not()) {
            if (isTraceInProgress()) {
                // Tracing calls must stay paired, so every traceEventStart needs the matching
                // traceEventEnd below.
                traceEventStart(-966867742, changed, -1, "com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity.DetalhesAdicionaisDaVenda.<anonymous>.<anonymous> (CarrinhoComprasRefactorActivity.kt:841)")
            }
            // The Canvas is 6dp high, so on a screen with density 1 the 6px stroke fills it.
            Canvas(
                Modifier
                    .fillMaxWidth()
                    .height(height = 6.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                DetalhesAdicionaisDaVendaLineDrawer(pathEffect = pathEffect),
                composer,
                0x0006
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
