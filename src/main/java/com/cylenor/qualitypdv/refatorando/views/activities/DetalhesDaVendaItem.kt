/*
 * Content for one lazy-list item that reads the activity's view model. It emits
 * PagamentosRecebidos, DetalhesAdicionaisDaVenda, both, or nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DetalhesDaVendaItem(
    private val activity: CarrinhoComprasRefactorActivity
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
            // Either a non-empty transacoes or a non-empty pagamentosParciais shows payments. The
            // check below is independent, so both sections can render together.
            if (activity.carrinhoComprasViewModel.transacoes.isNotEmpty() ||
                activity.carrinhoComprasViewModel.pagamentosParciais.isNotEmpty()
            ) {
                activity.PagamentosRecebidos()
            }
            if (activity.carrinhoComprasViewModel.detailsList.isNotEmpty()) {
                activity.DetalhesAdicionaisDaVenda()
            }
    }
}
