/*
 * A two-line label and value: a small, muted label above a larger, bolder value, left-aligned in a
 * column that is only as wide as its texts.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A small grey label with its value under it, in the app's navy.
 */
@Composable
fun TextWithLabel(label: String, text: String) {
    // This composable takes no modifier, so the caller positions it by wrapping it in a layout.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = Color(0xFF646464),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
        Text(
            text = text,
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }
}
