package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Top bar of the refactored screens: a back button at the start, the title beside it and the
 * caller's actions at the end. The whole 30 dp icon box runs onClick, whatever icon it shows.
 */
@Composable
fun SnapBar(
    title: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Voltar",
            tint = Color.White
        )
    },
    actions: @Composable () -> Unit = ComposableSingletonsSnapBarKt.lambda1,
    backgroundColor: Color = Color(0xFF00144E),
) {
    // The padding comes after the background, so the colour reaches both edges while the content
    // is inset by 20 dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(backgroundColor)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title row is weighted, so it is measured after the actions and a long title is cut
        // with an ellipsis instead of pushing the actions off the bar.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 30 dp box is the tap target for onClick. A custom icon is laid out within these
            // 30 dp.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                icon()
            }
            Spacer(modifier = Modifier.width(15.dp))
            Text(
                text = title,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.W500,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The actions get at most 120 dp, so content that fills its bounds cannot hide the title.
        Box(
            modifier = Modifier.widthIn(max = 120.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // actions is drawn inside a box aligned to the end, so narrow content stays at the
            // right edge of the bar.
            actions()
        }
    }
}
