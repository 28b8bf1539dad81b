/*
 * Provides one shared lazy-list item lambda that inserts a fixed 20 dp vertical gap, so a lazy
 * list can add spacing as an item of its own.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress(
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "unused",
  "USELESS_CAST",
  "REDUNDANT_NULLABLE",
  "RemoveExplicitTypeArguments",
)
internal object ComposableSingletonsSelecaoTipoVoucherDialogKt {
  /**
   * The LazyItemScope receiver lets it be passed directly as the content of a lazy list item.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.0.dp))
  }
}
