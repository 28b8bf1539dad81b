/*
 * A blocking loading overlay that fills whatever space its parent gives it. It is meant to be
 * drawn on top of other content in the same parent.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Half-transparent layer that fills its parent with a spinner and, when text is not empty, a
 * message under it. It takes every tap, so the screen below cannot be used while it shows.
 */
@Composable
fun TransparentLoadScreen(text: String = "") {
    // The clickable with an empty onClick and no indication takes every tap without showing a
    // ripple. Its interaction source is remembered so it survives recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = Color.White)
            // The default empty text shows only the spinner, with no spacer under it.
            if (text.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 30.dp),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
