/*
 * Shows a sale's employee code as a grey, semi-bold 14 sp label, composed by invoking an instance
 * built from one Venda.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.Venda

internal class HistoricoVendasCdFuncionarioText(
    private val venda: Venda
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // toString turns the code into text; the ellipsis applies only where the parent limits the
        // space, since the default maxLines lets it wrap.
        Text(
            text = venda.cdFuncionario.toString(),
            color = Color(0xFF646464),
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis
        )
    }

}
