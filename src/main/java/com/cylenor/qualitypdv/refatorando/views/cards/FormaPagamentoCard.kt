/*
 * Draws one tappable payment-option card for a Prazo inside a Surface. The Surface takes its
 * background from getColor, and a Row lays out an icon, the option name and the value pushed to
 * the right edge. The icon and its tint are chosen from the item's name, its credit and debit
 * flags and its tipoPrazo. Taps go straight to the caller's onClick; the card keeps no state of
 * its own.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.Prazo
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

import java.math.BigDecimal

@Composable
fun FormaPagamentoCard(
    item: Prazo,
    onClick: () -> Unit,
) {
    // Padding comes after clickable, so the 8dp vertical gap is still part of the tap area. The
    // fixed 60dp height then applies inside that padding.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                vertical = 8.dp,
                horizontal = 0.dp,
            )
            .height(60.dp),
        shape = RoundedCornerShape(10.dp),
        color = getColor(item),
        elevation = 16.dp
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 20.dp)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checks run in order, so the first match wins. A "DINHEIRO" item always gets the
            // money icon, even if flagged credit. An item flagged as both credit and debit gets
            // the outlined credit icon.
            val imagem = if (item.nome == "DINHEIRO")
                R.drawable.money_icon
            else if (item.isCredito)
                R.drawable.credit_card_icon_outlined
            else if (item.isDebito)
                R.drawable.credit_card_icon_filled
            else if (item.nome == "99 ABASTECE")
                R.drawable.ic_99_pop
            else
                R.drawable.wallet_icon2


            // "99 ABASTECE" gets no tint, so its drawable keeps its own colours. For every other
            // item, credit or a tipoPrazo of "NOTAS" gives blue, even when isDebito is also true.
            // Otherwise debit gives red, and anything else gets the yellow tint.
            val colorFilter =
                if (item.nome != "99 ABASTECE")
                    if (item.isCredito || item.tipoPrazo == "NOTAS")
                        ColorFilter.tint(Color(0XFF4F4CFA))
                    else
                        if (item.isDebito)
                            ColorFilter.tint(Color(0XFFDF6066))
                        else
                            ColorFilter.tint(Color(0XFFE5AA17))
                else
                    null

            Image(
                painter = painterResource(id = imagem),
                contentDescription = "Voltar",
                modifier = Modifier
                    .height(32.dp)
                    .width(34.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds,
                colorFilter = colorFilter
            )
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = item.nome,
                color = Color(0xFF464646),
                fontSize = 12.sp
            )
            // fillMaxWidth here takes the rest of the Row, so CenterEnd places the value at the
            // card's right edge.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                Text(
                    text = mascaraValorMonetarioVirgula(item.valor, true).toString(),
                    color = Color(0xFF464646),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600
                )
            }
        }
    }
}

/**
 * Chooses the card background by exact name match, with white as the default for any other name.
 */
fun getColor(item: Prazo): Color {
    // "QR CODE" turns green only when PDVApplication.pixValorEquilibrio is positive and the item's
    // value reaches it. With a threshold of 40, a value of 50 gives green. With a threshold of 0,
    // the card stays white whatever the value.
    val cor = if (item.nome == "QR CODE" &&
        item.valor >= PDVApplication.pixValorEquilibrio &&
        PDVApplication.pixValorEquilibrio > BigDecimal.ZERO
    ) {
        Color(0xFF006400)
    } else if (item.nome == "IPIRANGA") {
        Color(0xFFFFD000)
    } else if (item.nome == "PRO FROTAS") {
        Color(0XFF1878C4)
    } else {
        Color.White
    }
    return cor
}
