package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Emitted as the first list item, so the 10.dp gap is a separate item in the lazy list.
 */
@Composable
internal fun HeaderItemCupom() {
  Spacer(modifier = Modifier.height(10.dp))
}
/**
 * Same 10.dp spacer as HeaderItemCupom, emitted as the last list item.
 */
@Composable
internal fun RodapeItemCupom() {
  Spacer(modifier = Modifier.height(10.dp))
}
