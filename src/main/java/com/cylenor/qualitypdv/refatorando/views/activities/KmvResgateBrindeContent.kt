/*
 * Composable that shows a gift's currently selected quantity as a single bold, white, centered
 * number inside a lightly padded column.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.BrindeModel

@Composable
fun KmvResgateBrindeContent(brindeModel: BrindeModel) {
    // Centering on both axes keeps the lone number in the middle of whatever space the parent
    // gives the column.
    Column(
        modifier = Modifier.padding(horizontal = 2.5.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The quantity is read on each composition and turned into plain text, so 3 shows as "3".
        val quantidadeSelecionadaString =
            brindeModel.quantidadeSelecionada.value.toString()
        Text(
            text = quantidadeSelecionadaString,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
