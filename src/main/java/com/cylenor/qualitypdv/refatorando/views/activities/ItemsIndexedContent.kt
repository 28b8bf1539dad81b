/*
 * Draws the editable cart card for the item at a given index, followed by a 10 dp gap. The card's
 * product is built through the view model, and the card also shows the item's total. Its remove
 * and edit actions both hand their work as a block to the view model's
 * verificaMesaTravadaOuEnviadoCozinha; only the edit call also passes the item. Removal then goes
 * to the activity's permission check. Editing either opens the order screen for KIT items or loads
 * the item into view-model fields and raises the edit dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.refatorando.views.cards.CardProdutoCarrinho

class ItemsIndexedContent(
    private val items: List<ItemRestaurante>,
    private val activity: MesaRefactorActivity
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        val item = items[p2]
        CardProdutoCarrinho(
            produto = activity.viewModel.buildProdutosFromItemMesa(
                item
            ),
            removerItem = {
                activity.viewModel.verificaMesaTravadaOuEnviadoCozinha {
                    activity.verificarPermissao(
                        item
                    )
                }
            },
            editarItem = {
                activity.viewModel.verificaMesaTravadaOuEnviadoCozinha(
                    item
                ) {
                    // KIT items are edited in the order activity instead of the dialog.
                    if (item.tipoProduto == "KIT") {
                        activity.openPedidoActivity(
                            item
                        )
                    } else {
                        activity.viewModel.let {
                            it.itemRestaurante = item
                            it.itemSelecionado =
                                activity.viewModel.buildProdutosFromItemMesa(
                                    item
                                )
                            it.quantidadeItemSelecionado =
                                item.quantidade
                            // A missing observation becomes an empty string, and observations stay
                            // editable only while the item has not been sent for printing.
                            it.observacoes = item.observacoes ?: ""
                            it.permiteEditarObservacoes = !item.enviadoParaImpressao
                            it.showEditarItemDialog = true
                        }
                    }
                }
            },
            valorTotalItem = item.valorTotal
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}
