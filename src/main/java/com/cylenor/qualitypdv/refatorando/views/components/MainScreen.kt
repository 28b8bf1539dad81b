package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Screen frame: the SnapBar with the title and back action on the navy background, and below it a
 * light sheet with rounded top corners that holds the content.
 */
@Composable
fun MainScreen(
    onBackClick: () -> Unit,
    title: String,
    content: @Composable () -> Unit
) {
    // The navy shows behind the SnapBar and in the corners left open by the sheet's rounded top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF00144E))
    ) {
        SnapBar(title = title, onClick = onBackClick)
        // fillMaxSize takes only the height left under the SnapBar, because the Column measures
        // the bar first.
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = Color(0xFFF5F5F5),
            content = content
        )
    }
}
