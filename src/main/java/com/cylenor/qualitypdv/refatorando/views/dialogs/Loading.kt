/*
 * Wraps a CircularProgressIndicator in a rounded, elevated Surface inside a Dialog. It floats in
 * its own window over the screen that composes it and takes input away from that screen while
 * shown.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Modal spinner. Back press and outside taps do not close it: it stays until the caller stops
 * composing it.
 */
@Composable
fun Loading() {
    // onDismissRequest is empty and both dismiss properties are false, so neither back press nor
    // an outside tap closes it. usePlatformDefaultWidth keeps its default here, unlike the other
    // dialogs, and the Surface wraps only the spinner and its 30.dp padding.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = Color(0xFFF5F5F5),
            elevation = 16.dp
        ) {
            Box(
                modifier = Modifier.padding(30.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color(0xFF00144E))
            }
        }
    }
}
