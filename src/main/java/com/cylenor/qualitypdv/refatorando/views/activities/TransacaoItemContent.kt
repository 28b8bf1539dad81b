/*
 * Composable renderer for one row of a lazy list of transactions, looked up by index. It shows the
 * transaction's amount, formatted as money with a comma, and its payment method description
 * through the activity's ItemInfo.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

class TransacaoItemContent(
    private val items: List<Transacao>,
    private val activity: ComprovanteRefactorActivity
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the list lookup throws.
        val item = items[index]
        activity.ItemInfo(
            item.valorTransacao.mascaraValorMonetarioVirgula(true),
            item.descricaoFormaDePagamento()
        )
    }
}
