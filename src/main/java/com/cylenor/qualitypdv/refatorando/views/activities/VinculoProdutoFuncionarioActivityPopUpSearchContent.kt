/*
 * Builds the employee search popup body: a fixed-height column holding a text field tied to the
 * view model's funcionario text, a heading, and a scrolling list of the employees passed in.
 * Typing only writes the text back to the view model. The list shows the given funcionarios
 * exactly as received, since nothing here filters them by the typed text.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.Funcionario

@Composable
internal fun VinculoProdutoFuncionarioActivity.PopUpSearchContentExt(funcionarios: List<Funcionario>) {
    // The column is fixed at 300dp, so the list below can only use the height left after the text
    // field and the heading.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The field reads its value from viewModel.funcionario and writes each edit straight back
        // to it.
        OutlinedTextField(
            value = viewModel.funcionario,
            onValueChange = { viewModel.funcionario = it },
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth(),
            label = { Text("Funcionário") },
        )
        Text(
            "Pesquisar Funcion\u00e1rios",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .fillMaxWidth(),
            color = Color(0xFF464646),
            fontSize = 18.sp,
        )
        LazyColumn {
            // Each employee is shown through its toString(), one full-width line per entry.
            items(funcionarios) { funcionario ->
                Text(text = funcionario.toString(), modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
