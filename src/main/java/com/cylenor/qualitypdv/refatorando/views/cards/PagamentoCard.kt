/*
 * Renders one payment line as a full-width row, with the payment label on the left and the
 * formatted amount on the right. When a partial-payment dto is given, its type and value are used;
 * otherwise both come from the transaction.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.dto.PagamentoParcialDto
import com.cylenor.qualitypdv.utils.DecimalTextWatcher

@Composable
fun PagamentoCard(
    transacao: Transacao = Transacao(),
    dto: PagamentoParcialDto? = null
) {
    val formatador = DecimalTextWatcher.Formatador.MONETARIO

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The fallback applies when dto is null or its tipoPagamento is null.
        val tipoPagamento = dto?.tipoPagamento ?: getTipoTransacao(transacao)
        Text(
            text = tipoPagamento,
            fontWeight = FontWeight.W400,
            color = Color(0xFF646464),
            fontSize = 16.sp
        )

        // Whichever source supplies the value, it goes through the shared monetary formatter.
        val valor = dto?.valor ?: transacao.valorTransacao
        Text(
            text = formatador.getValorFormatado(valor),
            fontWeight = FontWeight.W600,
            color = Color(0xFF646464),
            fontSize = 16.sp,
        )
    }
}

/**
 * Any code not listed is shown as a card. Only CTransacao.DEBITO reads as debit, and every other
 * code reads as credit, followed by the card's last four characters.
 */
private fun getTipoTransacao(transacao: Transacao): String = when (transacao.tipoTransacao) {
    3 -> "Dinheiro"
    4 -> "Acréscimo"
    5 -> "Desconto"
    6 -> transacao.prazo.nome
    8 -> "Cashback"
    9 -> "Voucher"
    // A 30-character brand name shows only its first 22 characters.
    11 -> transacao.bandeiraNome.take(22)
    else -> "Cartão de ${if (transacao.tipoTransacao == CTransacao.DEBITO) "Débito " else "Crédito "}" +
            "(final: ${transacao.cartao.takeLast(4)})" // Só considerar os 4 últimos dígitos do cartão, pois é uma mascara
}
