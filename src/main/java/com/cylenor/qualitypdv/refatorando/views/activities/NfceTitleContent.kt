/*
 * Placeholder content for the reason field. It is drawn in grey only while the field has focus, so
 * an unfocused empty field shows no placeholder.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class NfceTitleContent(
    private val isFocused: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Reading the state's value inside the composable subscribes to it, so each focus change
        // recomposes this content and shows or hides the text.
        if (isFocused.value) {
            Text(
                text = "Cancelamento NFCe",
                modifier = Modifier.padding(horizontal = 20.dp),
                color = Color(0xFF9A9A9A),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
