/*
 * Holds a single shared row-scoped composable that renders the label "Confirmar" at 18 sp with
 * font weight 500, ready for any Row-scoped slot.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress(
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "unused",
  "USELESS_CAST",
  "REDUNDANT_NULLABLE",
  "RemoveExplicitTypeArguments",
)
internal object ComposableSingletonsSimpleInfoDialogKt {
  /**
   * As an object property, the lambda is created once, and the same instance is handed out every
   * time it is read.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = "Confirmar",
      fontSize = 18.0.sp,
      fontWeight = FontWeight(500),
    )
  }
}
