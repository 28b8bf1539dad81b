/*
 * Draws one row per insumo group: the group name as a bullet, then, in smaller text, the nompro of
 * the first item in that group whose isSelecionado is true; a null flag counts as not selected.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ConfirmarInsumosItemContent(
    private val items: List<String>,
    private val activity: PesquisaProdutosActivity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index is the lazy list position, so items must have the same order and size the
        // caller counted.
        val grupo = items[index]
        // Puts a 5 dp gap above every row.
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            "• $grupo",
            fontSize = 12.sp,
            fontWeight = FontWeight.W500
        )
        // Nome do primeiro insumo selecionado no grupo, ou vazio
        Text(
            activity.viewModel.grupos[grupo]
                ?.firstOrNull { it.isSelecionado == true }
                ?.nompro
                .orEmpty(),
            fontSize = 10.sp
        )
    }
}
