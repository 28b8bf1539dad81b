/*
 * Draws a card for one fuel nozzle from a Bico. The header holds an icon tinted with the caller's
 * color and the nozzle number. Below it come the product description, the last value, and a round
 * red badge with the dispensing count beside the accumulated total. BicoCard builds the layout and
 * hands the badge text to BicoCardSurfaceContent. Neither function keeps state: every value is
 * read from the Bico passed in, and a tap on the card calls onClick.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.refatorando.viewmodels.ListaBicosViewModel
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

/**
 * codigoBico must be non-null, since the !! throws otherwise. Unless it contains "Nao
 * Especificado", it must also parse as an integer for the nozzle-number text.
 */
@Composable
fun BicoCard(
    item: Bico,
    color: Color,
    viewModel: ListaBicosViewModel,
    onClick: () -> Unit
) {
    // clickable comes after padding in the modifier chain, so the 10 dp outer margin is outside
    // the tappable area and only the card body reacts to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clickable { onClick() },
        elevation = 16.dp,
        shape = RoundedCornerShape(10.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the 40 dp icon to the left edge and the nozzle number to the
            // right edge of the header.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier.size(40.dp),
                    contentAlignment = Alignment.TopStart
                ){
                    Icon(
                        painter = painterResource(id = R.drawable.ic_abastecimento_green),
                        contentDescription = "Voltar",
                        tint = color,
                        modifier = Modifier
                            .size(40.dp)
                    )

                }
                // Nozzles without a code are shown as "00"
                Text(
                    text =  if (item.codigoBico!!.contains("Nao Especificado")) {
                        String.format("%02d", "00000".toInt()) } else {
                        // %02d pads the parsed code to at least two digits: "7" becomes "07",
                        // while "12" and "123" print unchanged.
                        String.format("%02d", item.codigoBico.toInt())
                    },
                    color = Color.Black,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Right-aligned and cut to one line with an ellipsis, so a long product name cannot
            // make the card taller.
            Text(
                text = item.descricaoProduto,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF00144E),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The 5 dp spacers on both sides of the divider separate the header from the value
            // rows.
            Spacer(Modifier.height(5.dp))
            Divider()
            Spacer(Modifier.height(5.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Último:",
                    color = Color(0xFF9A9A9A),
                    fontSize = 15.sp
                )
                // Only the decimal point is swapped for a comma, with no rounding or zero padding.
                // The digits are whatever ultimoValor's toString yields, so 5.49 shows as "R$
                // 5,49".
                Text(
                    text =
                    "R$ ${
                        item.ultimoValor.toString().replace(".", ",")
                    }",
                    color = Color(0xFF00144E),
                    fontSize = 15.sp)

            }
            Spacer(Modifier.height(5.dp))
            // This row has no width modifier of its own. The total texts below use fillMaxWidth,
            // so their column takes the width left after the badge and the total sits at the right
            // edge.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // RoundedCornerShape(100) rounds each corner by 100 percent, which turns the 30 dp
                // square into a circle.
                Surface(
                    color = Color.Red, shape = RoundedCornerShape(100),
                    modifier = Modifier.size(30.dp)
                ) {
                    BicoCardSurfaceContent(item = item )
                }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Total:",
                        color = Color(0xFF9A9A9A),
                        fontSize = 15.sp,
                        textAlign = TextAlign.End,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The total goes through the monetary mask with adicionarCifrao = true, so its
                    // format can differ from the "Último" line above.
                    Text(
                        text = item.valorAbastecimentosAcumulado.mascaraValorMonetarioVirgula(
                            adicionarCifrao = true),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF00144E),
                        fontSize = 15.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}

/**
 * Number of dispensings waiting on this nozzle, in white inside the card's round badge.
 */
@Composable
fun BicoCardSurfaceContent(item: Bico) {
    // The Box centers the count inside the badge. The count is printed with plain toString, with
    // no cap or padding.
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = item.quantidadeAbastecimentos.toString(),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
