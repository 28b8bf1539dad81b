/*
 * Draws a full-width card with 10 dp rounded corners and 16 dp elevation that runs onClick when
 * tapped.
 */
package com.cylenor.qualitypdv.refatorando.views.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PresetButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Caller modifiers come first, so full width and the click handler are appended after them.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(10.dp),
        elevation = 16.dp
    ) {

    }
}
