package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Label of the Abastece Aí QR code screen's print button.
 */
@Composable
internal fun RowScope.ImprimirAbasteceAiLabel() {
    // The RowScope receiver means this text is placed inside a Row-based slot, such as button
    // content.
    Text(text = "Imprimir", fontSize = 18.sp, fontWeight = FontWeight(weight = 500))
}
