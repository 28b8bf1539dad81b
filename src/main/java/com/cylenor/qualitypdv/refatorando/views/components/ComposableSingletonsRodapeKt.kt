/*
 * Holds one composable block that takes a UtilsDevice, ignores it and draws nothing.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.runtime.Composable
import com.cylenor.qualitypdv.utils.UtilsDevice

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsRodapeKt {
  internal var lambda1: @Composable (UtilsDevice) -> Unit = {
  }
}
