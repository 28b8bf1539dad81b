/*
 * Fills a lazy list with one clickable row per driver from the view model's motoristas, with a
 * divider after each row. Tapping a row copies that driver's name into the input, stores the
 * driver as the client's chosen driver and hides the dropdown. All of these changes go through the
 * shared view model. As a function object, it can be passed where a LazyListScope lambda is
 * expected.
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

class MotoristaLazyContent(
    private val activity: IdentificarMotoristaActivity
) : (LazyListScope) -> Unit {
    override fun invoke(
        lazyColumn: LazyListScope
    ) {
        val motoristas = activity.viewModel.motoristas
        with(lazyColumn) {
            // The row count comes from the list's size at the moment invoke runs.
            items(motoristas.size) { index ->
                val motorista = motoristas[index]
                Surface(modifier = Modifier.fillMaxWidth()
                    .clickable {
                        // A new TextFieldValue replaces the old one, so any previous cursor
                        // position or selection is discarded.
                        activity.viewModel.motoristaInput = TextFieldValue(motorista.nome)
                        activity.viewModel.cliente.motoristaEscolhido = motorista
                        activity.viewModel.isMotoristaDropDownVisible = false
                    }) {
                    Text(text = motorista.nome,
                        color = Color(0xFF464646),
                        modifier = Modifier.padding(vertical = 10.dp, horizontal = 0.dp)
                    )
                }
                Divider(
                    color = Color(0xFF464646)
                )
            }
        }
    }
}
