package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * Lazy list item showing received payments and extra sale details, each only when its source list
 * is non-empty.
 */
internal class DetalhesDaVendaItem(
    private val activity: CarrinhoComprasRefactorActivity
) : Lambda<Unit>(3), (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Masks the changed bits to decide whether this item can be skipped when nothing it reads
        // has changed.
        if (((changed and 0x0051) != 0x0010) || composer.skipping.not()) {
            if (isTraceInProgress()) {
                traceEventStart(55205622, changed, -1, "com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity.DetalhesDaVenda.<anonymous>.<anonymous> (CarrinhoComprasRefactorActivity.kt:758)")
            }
            // This group wraps the conditional call so the composer's slot positions stay aligned
            // whether or not PagamentosRecebidos runs.
            composer.startReplaceableGroup(-123835412)
            // Payments are shown if there is at least one transaction or at least one partial
            // payment.
            if (activity.carrinhoComprasViewModel.transacoes.isNotEmpty() ||
                activity.carrinhoComprasViewModel.pagamentosParciais.isNotEmpty()
            ) {
                activity.PagamentosRecebidos(composer, 8)
            }
            composer.endReplaceableGroup()
            // Extra details are shown only when detailsList has entries.
            if (activity.carrinhoComprasViewModel.detailsList.isNotEmpty()) {
                activity.DetalhesAdicionaisDaVenda(composer, 8)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
