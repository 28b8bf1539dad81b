/*
 * Draws one Abastecimento as a Compose card: the amount with the employee and an optional pre-paid
 * label on top, then time, volume, nozzle and an optional price-card icon, then an optional
 * Fidelicash discount row. The caller positions the card with an offset and gets taps and long
 * presses back through two callbacks. The card keeps no state of its own beyond those remembered
 * callbacks. Every value, including the selected background, is read from item again on each
 * recomposition.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

import java.math.BigDecimal

/**
 * The offset is applied in the lambda form, so it moves the card after layout without changing how
 * much space the card takes. fillMaxSize makes the card as large as its parent allows.
 */
@Composable
fun AbastecimentoCard(onClick: () -> Unit, onLongClick: () -> Unit, item : Abastecimento, offset :IntOffset){
    // The detector below is not restarted when the lambdas change, so it calls them through these,
    // which always hold the latest ones.
    val onClickAtual by rememberUpdatedState(onClick)
    val onLongClickAtual by rememberUpdatedState(onLongClick)
    // pointerInput is keyed on Unit, so its gesture coroutine is started once and survives
    // recompositions; that is why the callbacks above go through rememberUpdatedState. A selected
    // item (cardSelected true) gets the grey background and any other item gets white.
    Card(modifier = Modifier
        .fillMaxSize()
        .offset{ offset }
        .pointerInput(Unit) {
            // Long press and tap are detected by one handler, so a long press fires only
            // onLongClick and never onClick as well.
            detectTapGestures(
                onLongPress = { onLongClickAtual() },
                onTap = { onClickAtual() }
            )
        },
        shape = RoundedCornerShape(10.dp),
        backgroundColor = if (item.cardSelected) Color(0xFFAEAEB4) else Color.White,
        elevation = 16.dp,
        ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ){
                // The amount comes from the value's own toString with the dot swapped for a comma,
                // so the decimal places follow that string. For example, a toString of "50.5"
                // shows as "R$ 50,5". The discount row below goes through
                // mascaraValorMonetarioVirgula instead.
                Text(text = "R$ " + item.valor.toString().replace(".", ","),
                    color = Color(0xFF00144E),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold
                )
                // Because this column fills the remaining space and aligns its children to the
                // End, the employee and pre-paid lines sit against the right edge, opposite the
                // amount.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.End
                ) {
                    Row(verticalAlignment = Alignment.Top) {
                        val iconUser = painterResource(id = R.drawable.ic_user)
                        Image(
                            painter = iconUser,
                            contentDescription = "Voltar",
                            modifier = Modifier.size(15.dp)
                        )
                        Spacer(Modifier.width(5.dp))
                        Text(text = item.funcionario, color = Color(0xFF646464), fontSize = 12.sp)
                    }
                    // The pre-paid line appears only when the flag is exactly true. Any other
                    // value hides it, including null if the field allows null.
                    if (item.abastPrePago == true) {
                        Row(verticalAlignment = Alignment.Top) {
                            val iconUser = painterResource(id = R.drawable.ic_cash_img)
                            Image(
                                painter = iconUser,
                                contentDescription = "Voltar",
                                modifier = Modifier.size(15.dp),
                                colorFilter = ColorFilter.tint(Color.Green)
                            )
                            Spacer(Modifier.width(5.dp))
                            // maxLines = 1 with Ellipsis keeps the label from wrapping in the
                            // narrow right column; text that does not fit is cut with an ellipsis.
                            Text(
                                text = "ABASTECIMENTO PRÉ-PAGO",
                                color = Color.Black,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(5.dp))
            Divider()
            Spacer(Modifier.height(5.dp))
            // SpaceBetween spreads the three detail groups, plus the card icon when it is present,
            // across the full width.
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
            ){
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                    val iconBico = painterResource(id = R.drawable.ic_clock)
                    Image(
                        painter = iconBico,
                        contentDescription = "Horario",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(text = item.horario, color = Color(0xFF646464), fontSize = 12.sp)
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                    val iconBico = painterResource(id = R.drawable.ic_volume)
                    Image(
                        painter = iconBico,
                        contentDescription = "Volume",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    // Volume uses the same dot-to-comma swap on toString. For example, a toString
                    // of "20.5" becomes "20,5 Lts".
                    Text(text = item.volume.toString().replace(".", ",") + " Lts", color = Color(0xFF646464), fontSize = 12.sp)
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                    val iconBico = painterResource(id = R.drawable.ic_abastecimento_green)
                    Image(
                        painter = iconBico,
                        contentDescription = "Voltar",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    // %02d pads the nozzle code to at least two digits, so 3 shows as "03" and 12
                    // stays "12". A code of 100 or more is shown in full. The format needs an
                    // integral value.
                    Text(text = String.format("%02d", item.codigoBico), color = Color(0xFF646464), fontSize = 12.sp)
                }
                // The icon is added only when abastecimentoTemCartaoTrocaPreco() returns true.
                // Otherwise the row holds just the three groups.
                if( item.abastecimentoTemCartaoTrocaPreco()){
                    Image(
                        painter = painterResource(id = R.drawable.cartoes),
                        contentDescription = "cartão de preço",
                        modifier = Modifier.width(25.dp)
                    )
                }
            }

            // The whole discount section, including its divider, is drawn only when
            // possuiDescontoFidelicash() is true. Otherwise the card ends after the detail row.
            if(item.possuiDescontoFidelicash()){
                Spacer(Modifier.height(5.dp))
                Divider()
                Spacer(Modifier.height(5.dp))
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ){
                    // The voucher drawable is rotated 45 degrees and tinted orange before it is
                    // sized to 30dp.
                    Image(
                        painter = painterResource(id = R.drawable.voucher),
                        contentDescription = "voucher",
                        modifier = Modifier
                            .rotate(45f)
                            .size(30.dp),
                        colorFilter = ColorFilter.tint(
                            Color(0xFFF26600)
                        ),
                    )
                    // A null voucher description is shown as empty text, so the row keeps its
                    // three slots.
                    Text(text = item.dsVoucherFideliCash ?: "", color = Color(0xFF646464), fontSize = 12.sp)
                    // A null discount falls back to BigDecimal.ZERO before it is formatted, so
                    // this text always shows a formatted amount.
                    Text(
                        text = (item.descontoFideliCash ?: BigDecimal.ZERO).mascaraValorMonetarioVirgula(true),
                        color = Color(0xFF646464),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
