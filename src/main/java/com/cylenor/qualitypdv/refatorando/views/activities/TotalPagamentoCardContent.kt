/*
 * Compose content that shows two amounts side by side: the payment total in green on the left and
 * the remaining balance in red on the right, with a thin vertical divider between them. Both
 * values arrive as preformatted strings and only get the currency prefix here, so any rounding or
 * decimal formatting must happen before the instance is built. Calling the instance like a
 * function emits the layout, so it must be invoked from a composable scope.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TotalPagamentoCardContent(private val total: String, private val restante: String) {

    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the two fixed 120 dp columns to the outer edges, inside 30 dp of
        // side padding, with the divider between them.
        Row(
            modifier = Modifier
                .padding(horizontal = 30.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .width(120.dp)
            ) {
                Text(
                    text = "Total",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    color = Color(0xFF7FA611)
                )
                // Long amounts at 24 sp can wrap inside the 120 dp column, because no line limit
                // is set.
                Text(
                    text = "R$ $total",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W800,
                    textAlign = TextAlign.Center,
                    color = Color(0xFF7FA611)
                )
            }

            // The explicit 1 dp width and 50 dp height make the divider draw as a vertical rule
            // instead of its default horizontal line.
            Divider(Modifier.height(50.dp).width(1.dp))

            Column(
                modifier = Modifier
                    .width(120.dp)
            ) {
                Text(
                    text = "Saldo restante",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    color = Color(0xFFD82B2B)
                )
                Text(
                    text = "R$ $restante",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W800,
                    textAlign = TextAlign.Center,
                    color = Color(0xFFD82B2B)
                )
            }

        }
    }


}
