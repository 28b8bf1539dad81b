/*
 * Renders one entry of a lazy list: the group name taken from items, then one radio-button row for
 * each entry the view model holds under that name. Each button reads its state from the entry's
 * isSelecionado. Clicks go to SelecionarItemVariavel, which receives the whole group list, the
 * clicked entry and the view model.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.refatorando.viewmodels.AdicionarItemViewModel

class ItensVariveisItem(
    private val items: List<String>,
    private val viewModel: AdicionarItemViewModel
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val grupo = items[index]

        Text(
            text = grupo,
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
        )

        // A group name with no entry in grupos shows only its title.
        viewModel.grupos[grupo]?.let { insumos ->
            for (insumo in insumos) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = insumo.isSelecionado ?: false,
                        onClick = SelecionarItemVariavel(
                            insumos,
                            insumo,
                            viewModel
                        ),
                        modifier = Modifier
                            .height(30.dp)
                            .padding(horizontal = 0.dp, vertical = 5.dp)
                    )
                    Text(
                        text = insumo.nompro ?: insumo.codPro ?: "",
                        fontSize = 10.sp
                    )
                }
            }
        }


    }
}
