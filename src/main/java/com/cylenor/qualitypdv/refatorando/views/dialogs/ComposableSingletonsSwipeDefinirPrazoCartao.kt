/*
 * Supplies two shared image lambdas, one with an outlined and one with a filled credit-card
 * drawable. Each is tinted with its own fixed colour and is held once in an object for reuse.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.cylenor.qualitypdv.R

@Suppress(
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "unused",
  "USELESS_CAST",
  "REDUNDANT_NULLABLE",
  "RemoveExplicitTypeArguments",
)
internal object ComposableSingletonsSwipeDefinirPrazoCartaoKt {
  /**
   * ColorFilter.tint with its default SrcIn blend keeps the drawable's alpha but replaces its
   * colours with the given one.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.credit_card_icon_outlined),
      contentDescription = "Cartão de débito",
      colorFilter = ColorFilter.tint( Color( 0xFF4F4CFA ) ),
    )
  }

  /**
   * It differs from lambda_1 only in drawable, description text and tint colour.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.credit_card_icon_filled),
      contentDescription = "Cartão de dédito",
      colorFilter = ColorFilter.tint( Color( 0xFFE5AA17 ) ),
    )
  }
}
