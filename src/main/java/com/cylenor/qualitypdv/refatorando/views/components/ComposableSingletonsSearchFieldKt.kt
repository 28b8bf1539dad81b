/*
 * Provides the same placeholder text and search icon blocks as the by-char variant, in the same
 * colour. Each lambda lives once in this object and is reused by every reader.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsSearchFieldKt {
  internal var lambda1: @Composable () -> Unit = {
   Text(text = "Pesquisar", color = Color(0xFF00144E))
  }

  internal var lambda2: @Composable () -> Unit = {
   Icon(Icons.Sharp.Search, contentDescription = "Icone de Pesquisa", tint = Color(0xFF00144E))
  }
}
