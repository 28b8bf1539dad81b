/*
 * Supplies one reusable composable that draws a logo image across the available width, held once
 * in this object so every reader shares the same lambda.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsBackgroundLoginKt {
  /**
   * Padding follows fillMaxWidth, so the image gets the full width minus 20 dp, and FillWidth
   * scales it to that width while keeping its aspect ratio.
   */
  internal var lambda1: @Composable () -> Unit = {
   Image(painter = painterResource(R.drawable.new_logo_webposto_pay),
   		contentDescription = "Clean Confirm",
   		modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
   		contentScale = ContentScale.FillWidth)
  }
}
