/*
 * Draws a white rounded card showing a reference label on the left and a quantity stepper on the
 * right. The count lives in local remembered state and starts from valorTexto, or 1 when that is
 * null. Each tap on the minus or plus icon updates that state and then passes the new count to the
 * valor callback, so the caller only learns the count through these taps.
 */
package com.cylenor.qualitypdv.refatorando.views.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

/**
 * The caller gets the count only through valor, which receives the value after each tap. Nothing
 * is reported on first display.
 */
@Composable
fun CardQuantidade(
    referencia: String,
    elevation: Dp = 16.dp,
    valorTexto: Int? = null,
    valor: (Int) -> Unit,
) {
    val cinzaMedio = Color(0xFF646464)
    // Without a key, remember reads valorTexto only on first composition. A later change to
    // valorTexto does not reset the displayed count.
    var valorQuantidade: Int by remember { mutableStateOf(valorTexto ?: 1) }
    Card(
        modifier = Modifier
            .height(50.dp),
        shape = RoundedCornerShape(8.dp), // Altera apenas o cantos internos do card
        backgroundColor = Color.White, // Altera a cor do fundo do card
        elevation = elevation, // Adicinar sombreamento
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label takes its natural width. The inner Row then fills the rest of the width
            // and pushes the stepper to the right edge.
            Text(
                referencia,
                color = cinzaMedio,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.minus),
                    contentDescription = "Subtrair item",
                    tint = Color(0xFFD82B2B),
                    modifier = Modifier
                        .width(32.dp)
                        .clickable {
                            // Decrements stop at 1. From 3 a tap gives 2, but from 1 the count
                            // stays 1 and valor is still called with 1.
                            if (valorQuantidade > 1) valorQuantidade -= 1
                            valor(valorQuantidade)
                        },
                )
                // The fixed 72dp width keeps the icons in place as the number gains digits.
                Text(
                    text = "$valorQuantidade",
                    color = cinzaMedio,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .width(72.dp)
                )
                Icon(
                    painter = painterResource(id = R.drawable.add),
                    contentDescription = "Adicionar item",
                    tint = Color(0xFF7EBB4F),
                    modifier = Modifier
                        .width(32.dp)
                        .clickable {
                            // Increments have no upper limit. From 5 a tap gives 6, which is then
                            // sent to valor.
                            valorQuantidade += 1
                            valor(valorQuantidade)
                        },
                )
            }
        }
    }
}
