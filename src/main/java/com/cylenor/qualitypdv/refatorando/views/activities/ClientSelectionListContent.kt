/*
 * Draws the client picker: a titled column, at most 300 dp tall, that holds a scrolling list with
 * one clickable row for each entry in the activity's view model client list. The class is called
 * like a composable through its invoke operator. Each row passes its client and the activity to
 * ClienteSelectionClickAction, which serves as the row's click handler.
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
import com.cylenor.qualitypdv.model.Cliente

internal class ClientSelectionListContent(
    private val activity: IdentificarClienteRefactorActivity,
) {
    @Composable
    operator fun invoke() {
        // With min 0, the height cap lets the column shrink to fit a few rows, and the LazyColumn
        // scrolls once the rows need more than 300 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 300.dp)
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Cliente",
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .fillMaxWidth(),
                color = Color(4282795590),
                fontSize = 18.sp,
            )

            LazyColumn {
                // The client list is read on each composition, so an empty list shows only the
                // title. No key is given, so rows are identified by their position.
                items(activity.viewModel.clientes) { cliente ->
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = ClienteSelectionClickAction(activity, cliente)),
                    ) {
                        clienteContent(cliente)
                    }
                    Divider(color = Color(4282795590))
                }
            }
        }
    }
}

/**
 * One client row of the selection list: the client's name in the list's grey.
 */
@Composable
private fun clienteContent(cliente: Cliente) {
    Text(
        text = cliente.nome,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        color = Color(4282795590),
    )
}
