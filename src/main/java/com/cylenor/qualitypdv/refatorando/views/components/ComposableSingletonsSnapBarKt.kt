/*
 * Holds a parameterless composable block that draws nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.runtime.Composable

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsSnapBarKt {
  internal var lambda1: @Composable () -> Unit = {
  }
}
