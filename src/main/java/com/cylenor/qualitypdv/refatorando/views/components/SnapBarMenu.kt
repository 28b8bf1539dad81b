package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Top bar of the main menu: the drawer icon at the start, which runs onClick (opening the
 * drawer). The caller's modifier comes first, so its padding insets the bar.
 */
@Composable
fun SnapBarMenu(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // A vertical padding from the caller is added to the 60 dp height, because the height is set
    // after the caller's modifier.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole 30 dp box takes the tap, not only the drawn icon.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            ComposableSingletonsSnapBarMenuKt.lambda1()
        }
    }
}
