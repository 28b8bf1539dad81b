package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.viewmodels.CestaProdutosViewModel

/**
 * One basket line: the cart card of the product, whose remove button takes it out of the basket
 * and whose tap opens the quantity edit dialog; a 10.dp gap follows each card.
 */
@Composable
fun CardProdutoCesta(produto: Produto, viewModel: CestaProdutosViewModel) {
    // The lambdas are positional: removerItem goes first and selecionarProduto second. Swapping
    // them would make a tap remove the product.
    CardProdutoCarrinho(
        produto,
        { viewModel.removerItem(produto) },
        { viewModel.selecionarProduto(produto) }
    )
    Spacer(modifier = Modifier.height(10.dp))
}
