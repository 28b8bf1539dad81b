package com.cylenor.qualitypdv.ultimastransacoes.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Slot lambda for a button's content; RowScope receiver lets it be passed straight as a Material
 * Button content parameter.
 */
internal val cancelarButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancelar", fontSize = 20.sp, fontWeight = FontWeight(500))
}

internal val reimpressaoButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Reimpressão", fontSize = 18.sp, fontWeight = FontWeight(500))
}
