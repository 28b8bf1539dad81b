/*
 * Draws one price card for a fuel product: a header row with a pump icon and the upper-cased
 * product name, a grey divider, then a row pairing the upper-cased payment term with the formatted
 * price. Colors come from constants on CalculadoraClienteActivity, so the card shares that
 * screen's palette.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

@Composable
fun PrecoCombustivelCardContent(precosClientesView: CalculadoraClienteDto.PrecosClientesView) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_bomba),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = CalculadoraClienteActivity.azulQuality
            )
            // The name is capped at one line with an ellipsis, so a long product name cannot make
            // the header taller; the 7dp start padding separates it from the icon.
            Text(
                text = precosClientesView.nomeProduto.uppercase(),
                modifier = Modifier.padding(start = 7.dp),
                fontSize = 19.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            startIndent = 0.dp,
            color = CalculadoraClienteActivity.cinza,
            thickness = 2.dp
        )
        // SpaceBetween pins the term to the left edge and the price to the right edge of the full
        // card width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Unlike the product name, the term has no line limit, so a long term wraps onto more
            // lines.
            Text(
                text = precosClientesView.prazo.uppercase(),
                color = CalculadoraClienteActivity.cinza,
                fontSize = 19.sp
            )
            // The price is passed through mascaraValorMonetarioVirgula with true as its second
            // argument, and the result is shown in green.
            Text(
                text = mascaraValorMonetarioVirgula(precosClientesView.preco, true),
                color = CalculadoraClienteActivity.verde,
                fontSize = 19.sp
            )
        }
    }
}
