/*
 * Draws the centred two-line body of a preset nozzle card. It is an extension on
 * PresetRefactorActivity, so it can only be called with that screen as receiver.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.model.BicoPreset

/**
 * Body of a preset nozzle card: the nozzle code padded to two digits (toInt throws on a
 * non-numeric code) over the product name.
 */
@Composable
internal fun PresetRefactorActivity.BicoCardContent(preset: BicoPreset) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The %02d format pads single digits, so code "3" shows as "03" and "12" stays "12". A
        // code typed with a leading zero, such as "07", loses the zero in toInt and gets it back
        // from the padding.
        Text(
            text = String.format("%02d", preset.codigoBico.toInt()),
            color = azulQuality,
            fontSize = 24.sp,
            fontWeight = FontWeight.W700
        )
        // One line with an ellipsis keeps a long product name from growing the card. The name is
        // cut at the card's width.
        Text(
            text = preset.descricaoProduto,
            color = cinzaFonte,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
