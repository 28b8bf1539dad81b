package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Label of the grey mark at the top of the preset dialog.
 */
@Composable
internal fun PresetsDialogSurfaceContent() {
    // The text is white with no background or size of its own, so it depends on the surface the
    // caller draws behind it.
    Text(
        text = "Preset",
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
