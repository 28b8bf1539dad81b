/*
 * Draws one state name as gray text with 10dp vertical padding, the same styling as the city rows
 * in CidadesSelectionListContent.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun EstadoItemText(estado: String) {
        Text(
            text = estado,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 10.dp),
            color = Color(0xFF464646)
        )

}
