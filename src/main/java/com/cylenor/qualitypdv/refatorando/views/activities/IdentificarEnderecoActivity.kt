package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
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
import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificarEnderecoViewModel

class IdentificarEnderecoActivity : ComponentActivity() {
    /**
     * Scoped to this activity, so the same instance survives configuration changes such as
     * rotation.
     */
    val viewModel: IdentificarEnderecoViewModel by viewModels()

    fun finalizarCancelado() {

    }

    @Composable
    private fun EstadoSelectionList() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 300.dp)
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(),
                text = "Estados",
                fontSize = 18.sp,
                color = Color(0xFF464646)
            )
            LazyColumn {
                // A null list of states renders as an empty list, so the picker shows only its
                // title instead of failing.
                val items = viewModel.estados ?: emptyList()
                // With no key given, rows are tracked by position, so repeated state names each
                // get their own row.
                items(items) { estado ->
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                selecionarEstado(estado)
                            }
                    ) { Text(text = estado) }
                    Divider(color = Color(0xFF464646))
                }
            }
        }
    }
}
