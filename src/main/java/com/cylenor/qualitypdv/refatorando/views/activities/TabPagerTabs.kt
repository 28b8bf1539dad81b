/*
 * Composable that draws one Tab per title in order and keeps the selection in a caller-owned
 * MutableState. Clicks write to that state only for permitted indexes, and the selected label is
 * drawn at weight 600 instead of 500.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.application.PDVApplication

internal class TabPagerTabs(
    private val tabs: List<String>,
    private val selectedTabIndex: MutableState<Int>
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Because && binds before ||, the click check reads (SIM and index 0) or index 1: index 1 is
    // always selectable, index 0 only when viewResumoSangria equals "SIM", and index 2 or higher
    // never is.
    tabs.forEachIndexed { index, item ->
      Tab(
          selected = selectedTabIndex.value == index,
          onClick = {
            // The first tab can only be selected when the summary view is enabled
            if (PDVApplication.viewResumoSangria == "SIM" && index == 0 || index == 1)
                selectedTabIndex.value = index
          },
          modifier = Modifier.wrapContentWidth(),
          text = {
            Text(
                text = item,
                color = Color(0xFF00144E),
                fontSize = 20.sp,
                fontWeight =
                    if (selectedTabIndex.value == index) FontWeight.W600 else FontWeight.W500,
            )
          },
      )
    }
  }
}
