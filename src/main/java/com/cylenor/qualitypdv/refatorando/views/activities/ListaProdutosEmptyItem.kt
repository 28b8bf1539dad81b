/*
 * Footer for the product list: it always leaves 8 dp of space and, below it, shows a centered
 * "Nenhum Produto Encontrado" message only when the filtered product list is empty.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ListaProdutosEmptyItem(private val activity: MenuRefactorActivity) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(Modifier.height(8.dp))
        // The loading check hides the message while typeScreenLoading is true, so an empty list
        // during a load shows only the space.
        if (activity.viewModel.produtosPorGrupoSelecionado.isEmpty() && !activity.viewModel.typeScreenLoading) {
            Text(
                text = "Nenhum Produto Encontrado", color = Color.Black, fontSize = 20.sp,
                textAlign = TextAlign.Center,

            )
        }
    }
}
