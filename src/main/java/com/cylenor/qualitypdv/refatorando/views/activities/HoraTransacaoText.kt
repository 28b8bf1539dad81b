/*
 * Shows a sale's transaction time as one gray, semi-bold line that ellipsizes when it overflows.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.Venda

class HoraTransacaoText(private val venda: Venda) {
    @Composable
    fun Content() {

        // Throws if the sale has no transactions or the timestamp is shorter than 11 characters; a
        // yyyy-MM-dd HH:mm:ss value leaves HH:mm:ss.
        Text(
            // time part of the first transaction's timestamp
            text = venda.transacoes.first().horaTransacaoDB.substring(11),
            color = Color(0xFF646464),
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis
        )
    }
}
