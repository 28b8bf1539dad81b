/*
 * Fills a LazyColumn with one clickable row per vehicle from the activity's view model, each
 * showing its plate and followed by a divider, and a tap hands that vehicle back to the view
 * model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class PlacaLazyContent(private val activity: IdentificarMotoristaActivity): (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Read once per invoke, and rows index into this list.
        val veiculos = activity.viewModel.getVeiculos()
        // With a null key, rows are identified by position rather than by vehicle.
        lazyColumn.items(veiculos.size,key = null, itemContent = { index->
            val data = veiculos[index]

            androidx.compose.material.Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { activity.viewModel.onVeiculoSelecionado(data) },
                content = {
                    Text(
                        data.placa,
                        modifier = Modifier
                            .padding(vertical = 10.dp),
                        color = Color(0xFF464646)
                    )
                }

            )

            Divider(
                color = Color(0xFF464646),
            )
        })}

}
