/*
 * Shows one preset value centred in its card. The BigDecimal is formatted with
 * mascaraValorMonetarioVirgula and drawn at 24sp, weight 700, in the activity's azulQuality
 * colour.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

@Composable
fun PresetCardContent(
    valor: BigDecimal,
    activity: PresetRefactorActivity
) {
    // The column fills its parent and centres on both axes, so the single text sits in the middle
    // of the card.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = valor.mascaraValorMonetarioVirgula(true),
            color = activity.azulQuality,
            fontSize = 24.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center
        )
    }
}
