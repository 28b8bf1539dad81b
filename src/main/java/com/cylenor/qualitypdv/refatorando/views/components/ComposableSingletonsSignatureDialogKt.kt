/*
 * Holds two composable blocks for a signature dialog: a red-tinted trash-can image described as
 * clearing the signature, and a "Confirmar" label.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsSignatureDialogKt {
  internal var lambda1: @Composable () -> Unit = {
   Image(painter = painterResource(R.drawable.ic_trash_can), contentDescription =
   		"Limpar assinatura", colorFilter = ColorFilter.tint(Color.Red))
  }

  /**
   * Declared with a RowScope receiver, so it can only be invoked from within a RowScope;
   * FontWeight(500) sits between Normal (400) and Bold (700).
   */
  internal var lambda2: @Composable RowScope.() -> Unit = {
   Text(text = "Confirmar", fontSize = 18.sp, fontWeight = FontWeight(500))
  }
}
