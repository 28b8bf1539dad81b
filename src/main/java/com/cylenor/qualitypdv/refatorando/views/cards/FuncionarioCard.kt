/*
 * Draws a tappable summary card for one attendant, built from a single Bico value and an accent
 * color supplied by the caller. The top row shows a user icon tinted with that color beside the
 * attendant's name, and a divider separates it from the figures below. The lower rows show the
 * last value and the accumulated total, with a round badge in the same accent color whose contents
 * come from FuncionarioCardContent. Tapping anywhere on the card only invokes the caller's
 * onClick; the card keeps no state of its own.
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
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

/**
 * The caller supplies the accent color, so cards for different attendants can be told apart by the
 * icon tint and the badge fill.
 */
@Composable
fun FuncionarioCard(item: Bico, color: Color, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(10.dp),
        elevation = 16.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(10.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The icon sits in a fixed 40dp box, so a long name cannot squeeze it; the name
                // column takes the rest of the row.
                Box(
                    modifier = Modifier
                        .size(40.dp),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_user),
                        contentDescription = "Voltar",
                        modifier = Modifier
                            .size(40.dp),
                        tint = color
                    )
                }
                Column {
                    Text(
                        text = "Frentista: ",
                        color = Color(0xFF7EBB4F)
                    )
                    // A null or empty name becomes an empty string, which gives Text a non-null
                    // value and keeps the name line present, so the card keeps the same height.
                    Text(
                        text = if (item.nomeFuncionario.isNullOrEmpty()) {
                            ""
                        } else {
                            // This branch runs only when the name is non-null and non-empty.
                            item.nomeFuncionario
                        },
                        color = Color(0xFF00144E),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .height(5.dp)
            )
            Divider()
            Spacer(
                modifier = Modifier
                    .height(5.dp)
            )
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
                // The last value is placed into the template as it is, after the "R$ " prefix,
                // without the helper used for the total.
                Text(
                    text = "R$ ${item.ultimoValor}",
                    color = Color(0xFF00144E),
                    fontSize = 15.sp
                )
            }
            Spacer(
                modifier = Modifier
                    .height(5.dp)
            )
            // The total column fills whatever width is left after the 30dp badge, so its
            // end-aligned texts line up with the card's right edge.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Percentage corners of 100 turn the 30dp square into a circle filled with the
                // accent color.
                Surface(
                    modifier = Modifier
                        .size(30.dp),
                    shape = RoundedCornerShape(100),
                    color = color
                ) {
                    // The badge content is centered by FuncionarioCardContent's own Box.
                    FuncionarioCardContent(item = item)
                }

                Column {
                    Text(
                        text = "Total:",
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color(0xFF9A9A9A),
                        fontSize = 15.sp,
                        textAlign = TextAlign.End

                    )
                    // The accumulated total is formatted by the project's currency-mask helper,
                    // while the last value above is shown unformatted.
                    Text(
                        text = item.valorAbastecimentosAcumulado.mascaraValorMonetarioVirgula(
                            true
                        ),
                        modifier = Modifier
                            .fillMaxWidth(),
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
 * Number of dispensings waiting for this attendant, in white inside the card's round badge.
 */
@Composable
fun FuncionarioCardContent(item: Bico) {
    // Center alignment keeps the count in the middle of the round badge whether it has one digit
    // or several.
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = item.quantidadeAbastecimentos.toString(),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
