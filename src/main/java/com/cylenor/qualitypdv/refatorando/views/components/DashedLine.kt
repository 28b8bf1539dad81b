/*
 * Hosts the given composable content inside an Android ComposeView that renders with a software
 * layer rather than hardware acceleration.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun DashedLine(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            ComposeView(context).apply {
                // Set once at creation; update re-sets the content on each recomposition.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        },
        modifier = modifier,
        update = { composeView ->
            composeView.setContent(content)
        }
    )
}
