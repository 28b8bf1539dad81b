/*
 * Composable lambda that draws the fixed password label text in a fixed colour.
 */
package com.cylenor.qualitypdv.refatorando.views.textfields

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val passwordTextFieldLabel = @Composable {
    Text("SENHA", color = Color(0xFF9A9A9A))
}
