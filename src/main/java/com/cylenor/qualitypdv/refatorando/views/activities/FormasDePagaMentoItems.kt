/*
 * Fills a lazy list with one payment-method card per term and sends each card's click back to the
 * cart view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyListScope

import com.cylenor.qualitypdv.refatorando.views.cards.FormaPagamentoCard

internal class FormasDePagaMentoItems(private val activity: CarrinhoComprasRefactorActivity) : Function1<LazyListScope, Unit> {
    override fun invoke(list: LazyListScope) {
        // The terms are sorted once per invocation, and item lambdas index into this same
        // snapshot, so count and content stay consistent.
        val prazos = activity.carrinhoComprasViewModel.ordenarPrazos(activity.carrinhoComprasViewModel.formasPagamento)
        list.items(
            count = prazos.size,
            itemContent = { index ->
                val prazo = prazos[index]
                FormaPagamentoCard(prazo) {
                    // Each card captures its own prazo, so a click selects that term rather than
                    // the one at the current index.
                    activity.carrinhoComprasViewModel.onFormaPagamentoSelecionada(prazo)
                }
            }
        )
    }
}
