/*
 * Renders one product as a CardAdicionarProduto at the given offset, showing its name, price and
 * stock balance with its unit. A click selects the product through the activity's view model. If
 * the product does not allow inclusion, the click instead asks the view model to show the
 * rejection.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.views.cards.CardAdicionarProduto
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

internal class ProdutoItemContent(
    private val produto: Produto,
    private val saldoEstoque: BigDecimal,
    private val activity: PesquisaProdutosActivity,
) : @Composable (IntOffset) -> Unit {

    @Composable
    override fun invoke(
        positionItem: IntOffset,
    ) {
        val permiteVisualizarSaldoEstoque = PDVApplication.permiteVisualizarSaldoEstoque
        CardAdicionarProduto(
            offset = positionItem,
            nomeProduto = produto.nome,
            estoque = if (produto.vendeFracionado()) {
                // Products sold in fractions keep their decimals through the money-style mask
                // without a currency symbol.
                saldoEstoque.mascaraValorMonetarioVirgula(false)
                    .plus(" ${produto.unidade}")
            } else {
                // Whole-unit products have their fraction cut off by truncation, so a balance of
                // 3.9 shows as "3" followed by the unit.
                saldoEstoque.toInt().toString().plus(" ${produto.unidade}")
            },
            visualizarSaldoEstoque = permiteVisualizarSaldoEstoque,
            preco = produto.preco.mascaraValorMonetarioVirgula(false),
            onClick = {
                if (produto.permiteInclusao()) {
                    activity.viewModel.selecionarProduto(produto)
                } else {
                    activity.viewModel.showNaoPodeInserirProdSemCodBar()
                }
            }
        )
    }
}
