/*
 * Bundles an Int icon, a description string, two Compose colors and a no-argument tap callback.
 */
package com.cylenor.qualitypdv.model

import androidx.compose.ui.graphics.Color

data class ActionSwipeModel(
    val icone: Int,
    val descricao: String,
    val backgroundColor: Color,
    val iconColor: Color,
    val onTapCallback: () -> Unit
)
