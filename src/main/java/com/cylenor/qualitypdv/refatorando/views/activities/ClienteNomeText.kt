/*
 * Shows a client's nome as one line of dark gray text with 10 dp vertical padding, styled like the
 * cost center rows.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.model.Cliente

@Composable
internal fun ClienteNomeText(
    cliente: Cliente
) {
    Text(
        text = cliente.nome,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        color = Color(0xFF464646)
    )
}
