package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$AbastecimentoRefactorActivityKt` {
  /**
   * LazyItemScope receiver: this is emitted as a list item, so the 10.dp gap is a separate item in
   * the lazy list.
   */
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(10.dp))
  }
  /**
   * Same 10.dp spacer as lambda-1, but kept as a separate instance for its own list position.
   */
  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(10.dp))
  }
}
