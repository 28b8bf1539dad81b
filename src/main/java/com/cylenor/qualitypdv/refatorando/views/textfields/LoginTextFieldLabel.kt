/*
 * Composable lambda that draws a fixed login label text in a fixed colour.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val loginTextFieldLabel = @Composable {
    Text("USU\u00c1RIO", color = Color(0xFF9A9A9A))
}
