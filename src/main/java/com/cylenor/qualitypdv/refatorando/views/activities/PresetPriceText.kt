/*
 * Draws a fixed price string at 24 sp and weight 700, coloured with the activity's
 * cinzaPlaceHolder. It reads no state, so the amount shown never changes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class PresetPriceText(
    private val activity: PresetRefactorActivity
) {
    @Composable
    operator fun invoke() {
        Text(
            text = "R$ 0,00",
            color = activity.cinzaPlaceHolder,
            fontSize = 24.sp,
            fontWeight = FontWeight.W700
        )
    }
}
