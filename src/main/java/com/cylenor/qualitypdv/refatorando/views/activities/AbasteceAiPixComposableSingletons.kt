package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Held in an object so every composition reuses one lambda instance instead of allocating a new
 * one on each recomposition.
 */
internal object `ComposableSingletons$AbasteceAiPixActivityKt` {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
    // Weight 500 is FontWeight.Medium; keep it in step with the other button labels.
    Text(text = "Confirmar", fontSize = 18.sp, fontWeight = FontWeight(weight = 500))
  }
}
