package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * One shared instance, so the button content is not rebuilt as a new lambda when the screen
 * recomposes.
 */
internal object `ComposableSingletons$AbasteceAiQrCodeActivityKt` {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    // The RowScope receiver means this text is placed inside a Row-based slot, such as button
    // content.
    Text(text = "Imprimir", fontSize = 18.sp, fontWeight = FontWeight(weight = 500))
  }
}
