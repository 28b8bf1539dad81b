/*
 * Draws a clickable card for one recent transaction, with a title, the date, the employee name and
 * the amount paid. CardUltimasVendas gives the card its fixed size, shape and click handler, then
 * hands the layout of the content to DadosCard with a fixed title. DadosCard stacks four pieces
 * top to bottom: a header row, a divider, an employee row and a large amount line.
 */
package com.cylenor.qualitypdv.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.UltimasTransacoes
import com.cylenor.qualitypdv.utils.UtilsTime

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardUltimasVendas(item: UltimasTransacoes, onClick: () -> Unit) {
    // Rounds all four corners by 8.dp and is passed to the Card as its outline.
    val shape = RoundedCornerShape(8.dp)
    // The card keeps a fixed height of 122.dp whatever its content, and the whole surface calls
    // onClick when tapped.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(122.dp),
        shape = shape, elevation = 10.dp
    )
    {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is fixed here, so every card made through CardUltimasVendas shows the same
            // heading.
            DadosCard("Pagamento Recebido", item, Modifier)
        }
    }
}
@Composable
fun DadosCard(titulo: String, item: UltimasTransacoes, modifier: Modifier = Modifier) {
    // IntrinsicSize.Min sizes the column to the smallest height its children report, and the
    // weighted amount text below shares that height.
    Column(
        modifier = modifier
            .height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // The title takes 65% of the row width, and the date group gets what is left.
            Text(
                text = titulo,
                Modifier
                    .fillMaxWidth(0.65f)
                    .padding(6.dp),
                color = Color(0XFF646464),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Row(
                Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Rounded.DateRange,
                    contentDescription = "icone",
                    Modifier.padding(top = 4.dp),
                    tint = Color(0XFFE5AA17)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // item.dataHora must not be null, because the !! throws a NullPointerException
                // during composition. The value is shown only as the text returned by
                // UtilsTime.formateDate.
                Text(
                    text = UtilsTime.formateDate(item.dataHora!!),
                    Modifier.padding(top = 5.dp),
                    color = Color(0XFF646464),
                    fontSize = 14.sp,
                )
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .width(1.dp)
                .padding(horizontal = 8.dp),
            color = Color(0XFFECECEE)
        )
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Rounded.Person,
                contentDescription = "icone",
                Modifier.padding(start = 8.dp),
                tint = Color(0XFF9A9A9A)
            )
            // When funcionario is null, the text "Não informado" is shown in its place, and the
            // weight makes the name fill the rest of the row after the icon.
            Text(
                text = item.funcionario ?: "Não informado",
                modifier = Modifier.weight(1f),
                color = Color(0XFF9A9A9A),
                fontSize = 16.sp
            )
        }
        // Every dot in the value's string form becomes a comma. For example, "12.5" is shown as
        // "R$ 12,5", with no padding to two decimal places.
        Text(
            text = "R$ ${item.valorPagamento.toString().replace('.', ',')}",
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = Color(0XFF00144E),
            fontSize = 38.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
