package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.utils.SwipeableProduct
import java.math.BigDecimal

/**
 * Renders one row of the lazy list; index must lie within items, or items[index] throws.
 */
@OptIn(ExperimentalMaterialApi::class)
class ProductItemContent(
    private val items: List<Produto>,
    private val activity: PesquisaProdutosActivity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Kits sem saldo próprio usam o menor estoque entre os insumos
        val saldoItem = if (item.tipoProduto.contains("KIT") && item.estoqueInsumo != null) {
            // For a KIT with components, its own positive balance wins. Otherwise the smallest
            // component stock is used, a null component stock counts as 1, and no components gives
            // 1. Components 3 and 5 give 3.
            if (item.saldoEstoque > BigDecimal.ZERO) item.saldoEstoque
            else item.estoqueInsumo?.minOfOrNull { it.estoque ?: BigDecimal.ONE } ?: BigDecimal.ONE
        } else {
            item.saldoEstoque
        }

        SwipeableProduct(
            // A class can't stand for a composable function type (the compiler gives it no Function3
            // bridge), so the row is called from a composable lambda.
            composable = { ProdutoItemContent(
                produto = item,
                saldoEstoque = saldoItem,
                activity = activity
            )(it) },
            action = activity.viewModel.verificaPermiteDesconto(
                context = activity,
                produto = item
            )
        )
        // Fixed 10dp gap below each row.
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * One row of the product search list, drawn by ProductItemContent for that product.
 */
@Composable
fun LazyItemScope.ProdutoItem(produto: Produto, context: PesquisaProdutosActivity) {
    ProductItemContent(listOf(produto), context)(this, 0)
}
