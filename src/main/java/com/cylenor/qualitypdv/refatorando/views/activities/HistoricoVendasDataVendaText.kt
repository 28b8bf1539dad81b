/*
 * Shows a sale's date string as a grey, semi-bold 14 sp label, composed by invoking an instance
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

internal class HistoricoVendasDataVendaText(
    private val venda: Venda
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // dataVenda is shown as stored, with no formatting; the style matches the employee code
        // and name labels in this package.
        Text(
            text = venda.dataVenda,
            color = Color(0xFF646464),
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis
        )
    }

}
