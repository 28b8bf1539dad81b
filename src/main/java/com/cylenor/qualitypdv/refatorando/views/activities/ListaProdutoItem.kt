/*
 * Draws one product row of a lazy list: the item at an index is cast to Produto and shown on an
 * add-product card with its name, stock and price, followed by 10 dp of space. Tapping the card
 * runs ProdutoCardClickAction for that product.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.views.cards.CardAdicionarProduto
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

class ListaProdutoItem(private val items: List<Any>, private val activity: MenuRefactorActivity) {


    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The stock text depends on vendeFracionado. Products sold in fractions show the balance
        // with the comma mask and no currency sign. Other products show the balance cut by toInt,
        // so 12.9 in UN reads "12 UN".
        val produto = items.get(index) as Produto
        // The card's color and flag parameters keep their defaults
        CardAdicionarProduto(
            nomeProduto = produto.nome,
            estoque = if (produto.vendeFracionado()) "${
                produto.saldoEstoque.mascaraValorMonetarioVirgula(
                    adicionarCifrao = false
                )
            } ${produto.unidade}" else "${produto.saldoEstoque.toInt()}${" "}${produto.unidade}",
            preco = produto.precoPadrao.mascaraValorMonetarioVirgula(adicionarCifrao = false),

            onClick = ProdutoCardClickAction(produto, activity)
        )

        Spacer(modifier = Modifier.height(10.dp))
    }
}
