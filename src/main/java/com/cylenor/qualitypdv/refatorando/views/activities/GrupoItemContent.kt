/*
 * Draws one product-group row of a lazy list: the item at an index is read as a group name and
 * shown on a card colored by the activity for that index, followed by 8 dp of space.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.refatorando.views.cards.CardGrupoProduto

class GrupoItemContent(
    private val items: List<Any>,
    private val activity: MenuRefactorActivity
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Any item that is not a String throws ClassCastException here.
        val grupo = items[index] as String
        CardGrupoProduto(grupo, activity.getTablesColors(index), GrupoProdutosFilterAction(activity, grupo))
        Spacer(modifier = Modifier.height(8.dp))
    }
}
