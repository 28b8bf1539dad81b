/*
 * Shows a panel, capped at 300 dp tall, titled "Centro de Custo", that lists the cost centers of
 * the view model's current client. Tapping a row stores that entry as the client's chosen cost
 * center, calls prencherTelaComDadosDoBanco and hides the dropdown. All reads and writes go
 * through activity.viewModel.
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

@Composable
fun CentroCustoSelectionListContent(
    activity: IdentificarClienteRefactorActivity
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 0.dp, max = 300.dp)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth(),
            text = "Centro de Custo",
            color = Color(0xFF464646),
            fontSize = 18.sp
        )
        LazyColumn {
            // A null centrosCusto becomes an empty list, so the panel then shows only its title.
            val centrosCusto = activity.viewModel.cliente.centrosCusto ?: listOf()
            // Inside this lambda the name centrosCusto is a single entry and hides the whole list
            // declared above.
            items(centrosCusto) { centrosCusto ->
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The choice is stored before prencherTelaComDadosDoBanco runs, so
                        // anything that call reads from cliente already holds the new cost center.
                        activity.viewModel.cliente.centroCustoEscolhido = centrosCusto
                        activity.viewModel.prencherTelaComDadosDoBanco()
                        activity.viewModel.isCentroDeCustoDropDownVisible = false
                    }) {
                    Text(
                        text = centrosCusto.descricao,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                        color = Color(0xFF464646)


                    )
                }

                Divider(
                    color = Color(0xFF464646)
                )
            }
        }
    }
}
