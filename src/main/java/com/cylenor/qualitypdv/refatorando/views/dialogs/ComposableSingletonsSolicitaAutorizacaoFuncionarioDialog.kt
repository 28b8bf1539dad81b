/*
 * Keeps two shared composable text lambdas. One is a plain label "USUÁRIO" drawn in a fixed ARGB
 * colour, and the other is a row-scoped "Confirmar" label at 18 sp, weight 500.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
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
internal object ComposableSingletonsSolicitaAutorizacaoFuncionarioDialogKt {
  /**
   * It takes no receiver, so it fits slots typed as a plain composable function.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Text(
      text = "USUÁRIO",
      color = Color( 0xFF9A9A9A ),
    )
  }

  /**
   * It uses the same text, size and weight as the Confirmar label of the simple info dialog.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text(
      text = "Confirmar",
      fontSize = 18.0.sp,
      fontWeight = FontWeight(500),
    )
  }
}
