/*
 * Fills a lazy list with one row per group in the activity's view model, showing the bulleted
 * group key above the name of that group's first selected input. It is shaped as a function on
 * LazyListScope so it can supply lazy-column content.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel

class ConfirmarInsumosLazyColumn(

    private val activity: CestaProdutosRefactorActivity

) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The keys are copied to a list once so each item index maps to a fixed key; an empty map
        // gives no rows.
        val keys = activity.viewModel.grupos.keys.toList()
        // With key = null, items are identified by their position, so their state follows the
        // index, not the group.
        lazyColumn.items(
            count = keys.size,
            key = null,
            itemContent = { index ->
                val key = keys[index]

                Spacer(modifier = Modifier.height(5.dp))

                Text(text = "\u2022 $key", fontSize = 12.sp, fontWeight = FontWeight.W500)

                // Name of the first selected input in the group, or empty when none is selected
                val list: List<ProdutoInsumoModel>? = activity.viewModel.grupos[key]
                val nome =
                    list?.filter { it.isSelecionado == true }?.firstOrNull()?.nompro
                        ?: ""
                Text(text = "$nome", fontSize = 10.sp)
            }
        )
    }
}
