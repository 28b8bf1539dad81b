/*
 * Shows a height-capped, scrollable list of cities from the activity's view model and reports
 * which one the user taps. The list is read from viewModel.cidades on each recomposition. A tap on
 * a row passes that Cidade back through viewModel.onCidadeSelecionada, and what follows is up to
 * the view model.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.model.Cidade

@Composable
fun CidadesSelectionListContent(activity: IdentificarEnderecoActivity) {
    // A null city list becomes an empty list, so the "Cidades" header still renders with no rows
    // beneath it.
    val cidades: List<Cidade> = activity.viewModel.cidades ?: emptyList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 0.dp, max = 300.dp)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                text = "Cidades",
                color = Color(0xFF464646),
                fontSize = 18.sp
            )

        LazyColumn {
            // Rows are keyed by position only, because no key lambda is given.
            items(cidades) { cidade ->
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // The whole Cidade object is handed over, not just its name.
                        activity.viewModel.onCidadeSelecionada(cidade)
                    }
                ) {
                    Text(
                        text = cidade.nome,
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 10.dp),
                        color = Color(0xFF464646)
                    )
                }
                // A divider follows every row, including the last one.
                Divider(color = Color(0xFF464646))
            }
        }
    }
}
