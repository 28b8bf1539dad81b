/*
 * Emits the Detalhes section title, then a Comissão row and a Couvert row, each shown only when
 * its value is above zero.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import java.math.BigDecimal

@Composable
fun LazyItemScope.ScrollableContentDetails(activity: ComprovanteRefactorActivity) {
    activity.SectionTitle("Detalhes")
    // A null mesa or null value counts as zero and hides the row; the text uses BigDecimal
    // toString, so 12.50 prints as R$12.50.
    if ((activity.viewModel.mesa?.totalComissao ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
        activity.ItemInfo("R$${activity.viewModel.mesa?.totalComissao}", "Comissão")
    }
    if ((activity.viewModel.mesa?.valorCouvert ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
        activity.ItemInfo("R$${activity.viewModel.mesa?.valorCouvert}", "Couvert")
    }
}
