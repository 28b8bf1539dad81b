/*
 * Composable tab-row indicator that draws a 2 dp green bar under the tab whose index the shared
 * MutableState holds, redrawn whenever that index changes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class TabPagerIndicator(private val selectedTabIndex: MutableState<Int>) :
    @Composable
    (List<TabPosition>) -> Unit {
  @Composable
  override fun invoke(tabPositions: List<TabPosition>) {
    // tabIndicatorOffset sizes and places the bar to the selected tab; padding comes before
    // background, so only the inner part is coloured, 80 dp narrower than the tab. An index
    // outside tabPositions throws IndexOutOfBoundsException.
    Divider(
        with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex.value]) }
            .height(2.dp)
            .padding(horizontal = 40.dp)
            .background(Color(0xFF7FA611)),
    )
  }
}
