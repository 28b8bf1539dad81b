package com.cylenor.qualitypdv.identificaCliente

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Label of the confirm button of the vehicle password dialog (DialogSenhaAgregadoContent).
 */
@Composable
internal fun ButtonLabel() {
    // The text is fixed. Font sizes in sp scale with the user's font size setting.
    Text(text = "VALIDAR", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}
