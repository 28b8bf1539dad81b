/*
 * Fills a lazy list with one card per sale from the activity's view model, then adds a round green
 * search button as the last entry. Used as a LazyListScope builder, it reads the list fresh on
 * each invocation, and a button tap only flips showPeriodoVendaDialog on that same view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.R

class HistoricoVendasLazyListBuilder(private val activity: HistoricoVendasRefactorActivity) :
    (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {

        // When this list is empty, the list shows only the search button.
        val vendas = activity.historicoVendasViewModel.vendas

        // The index is ignored, and no key is passed, so Compose keys each card by its position.
        lazyColumn.itemsIndexed(vendas) { _, venda ->
            activity.HistoricoVendasCard(venda)
        }

        // Added after all sale cards so the button sits at the end of the scrolled list, pushed
        // right by Alignment.End.
        lazyColumn.item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // A 60dp box clipped with a 30dp corner radius (half its side) renders as a full
                // circle.
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color(0xFF7EBB4F))
                        .clickable {
                            // Only raises the view model flag; no dialog is created here.
                            activity.historicoVendasViewModel.showPeriodoVendaDialog =
                                true
                        }, contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = "",
                        modifier = Modifier.size(30.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
