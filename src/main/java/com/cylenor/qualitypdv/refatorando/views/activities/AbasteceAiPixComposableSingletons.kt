package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A "Confirmar" button label for the Abastece Aí PIX screen.
 */
@Composable
internal fun RowScope.ConfirmarAbasteceAiPixLabel() {
    // Weight 500 is FontWeight.Medium; keep it in step with the other button labels.
    Text(text = "Confirmar", fontSize = 18.sp, fontWeight = FontWeight(weight = 500))
}
