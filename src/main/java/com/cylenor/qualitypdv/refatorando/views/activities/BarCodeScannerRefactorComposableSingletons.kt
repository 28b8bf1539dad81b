/*
 * Holds fixed composable content as vals of one object, so every reference reads the same lambda
 * instance rather than a new one.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsBarCodeScannerRefactorActivityKt {
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
  }

  /**
   * The RowScope receiver means this label can only be invoked inside a Row, such as a button's
   * content.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = @Composable {
    Text(text = "Informar Manualmente", fontSize = 18.sp, fontWeight = FontWeight(weight = 500))
  }
}
