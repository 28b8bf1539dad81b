/*
 * Keeps two row-scoped composable lambdas as shared single instances that each caller reuses
 * instead of allocating its own.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress(
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "unused",
  "USELESS_CAST",
  "REDUNDANT_NULLABLE",
  "RemoveExplicitTypeArguments",
)
internal object ComposableSingletonsQrCodeDialogKt {
  /**
   * Both lambdas have empty bodies, so a Row that invokes either one gains no children.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = { }

  internal val lambda_2: @Composable RowScope.() -> Unit = { }
}
