/*
 * Stores one empty composable and one row-scoped composable that shows the fixed label
 * "Confirmar". Callers reuse these shared instances rather than rebuilding them.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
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
internal object ComposableSingletonsSelecaoTipoDocumentoFiscalDialogKt {
  internal val lambda_1: @Composable () -> Unit = { }

  /**
   * The RowScope receiver limits it to slots that supply a Row scope.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(text = "Confirmar")
  }
}
