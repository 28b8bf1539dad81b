/*
 * Keeps three fixed composable lambdas for the category screen in one object: an empty block, a
 * white barcode icon and an 8.dp spacer.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

internal object ComposableSingletonsCategoriaProdutoActivityKt {
  internal val `lambda-1`: @Composable () -> Unit = @Composable {
  }

  /**
   * Padding comes before fillMaxHeight, so the icon spans the parent's height minus 16.dp; for
   * example, a 56.dp tall parent gives a 40.dp icon.
   */
  internal val `lambda-2`: @Composable () -> Unit = @Composable {
    Icon(painter =
    painterResource(id = R.drawable.ic_barcode_2),
      contentDescription = ""
      ,
      modifier = Modifier.padding(8.dp).fillMaxHeight(),
      tint = Color.White)
  }

  /**
   * The LazyItemScope receiver limits this spacer to item content of a lazy list.
   */
  internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(8.dp))
  }
}
