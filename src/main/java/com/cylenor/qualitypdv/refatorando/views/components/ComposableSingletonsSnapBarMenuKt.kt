/*
 * Holds one composable that draws a drawer icon image stretched to the available width.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.cylenor.qualitypdv.R

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsSnapBarMenuKt {
  /**
   * ContentScale.Crop scales the image to cover its bounds and clips what overflows, so parts of
   * the picture may be cut off at the edges.
   */
  internal var lambda1: @Composable () -> Unit = {
   Image(painter = painterResource(R.drawable.modal_drawer_icon), contentDescription =
   		"Open Modal Drawer", modifier = Modifier.fillMaxWidth(), contentScale =
   		ContentScale.Crop)
  }
}
