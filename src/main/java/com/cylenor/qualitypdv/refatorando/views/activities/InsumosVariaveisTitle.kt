package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Lazy list item that draws the "Insumos Variáveis" section header.
 */
class InsumosVariaveisTitle(
    private val activity: PedidoRefactorActivity,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the changed bits report the parameters as unchanged and the composer
        // allows skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The key and the source string only label trace events; keep start and end
                // paired.
                traceEventStart(
                    564884265,
                    changed,
                    -1,
                    "com.cylenor.qualitypdv.refatorando.views.activities.PedidoRefactorActivity.ItemRestauranteOptions.<anonymous>.<anonymous> (PedidoRefactorActivity.kt:196)"
                )
            }
            // The trailing 70 is passed as the changed mask for this call.
            activity.TitleOptionsKit(name = "Insumos Variáveis", composer, 70)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
