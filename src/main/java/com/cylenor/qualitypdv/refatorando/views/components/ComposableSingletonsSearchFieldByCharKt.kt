/*
 * Holds two shared composable blocks for a search field, a "Pesquisar" placeholder text and a
 * sharp search icon, both drawn in one fixed color.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsSearchFieldByCharKt {
  internal var lambda1: @Composable () -> Unit = {
   Text(text = "Pesquisar", color = Color(0xFF00144E))
  }

  /**
   * The tint repeats the text colour from lambda1, so changing only one breaks their match.
   */
  internal var lambda2: @Composable () -> Unit = {
   Icon(imageVector = Icons.Sharp.Search,
   		contentDescription = "Icone de Pesquisa",
   		tint = Color(0xFF00144E))
  }
}
