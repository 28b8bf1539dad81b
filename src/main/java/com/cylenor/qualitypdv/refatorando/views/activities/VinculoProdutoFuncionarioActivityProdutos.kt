/*
 * Lists the product-employee link entries one after another. Each row shows the product's
 * quantity, name and value, followed by an employee container.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioModel

@Composable
internal fun VinculoProdutoFuncionarioActivity.Produtos(
    dados: MutableList<VinculaProdutoFuncionarioModel>,
    modifier: Modifier,
) {
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // Makes one row for each model in dados, in list order.
        items(dados) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Puts a 6dp gap above each row so neighbouring rows stay apart.
                Spacer(modifier = Modifier.height(6.dp))
                ProdutoItem(it.quantidadeItem, it.nomeProduto, it.valorItem)
                // Every row gets the same shared employee list from viewModel.comissaoDados,
                // together with that row's own model.
                FuncionariosContainer(
                    viewModel.comissaoDados.funcionarios,
                    it,
                )
            }
        }
    }
}
