/*
 * Shows a full-screen column holding a rounded-top surface. The surface sits at the caller's
 * vertical arrangement while the keyboard is hidden and moves to the center while it is shown. A
 * global layout listener on the host view reads the root window insets after each layout pass and
 * writes keyboard visibility into remembered state, and that state change recomposes the column.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Bottom sheet-style container whose vertical placement follows keyboard visibility; maxHeight is
 * a fraction of the parent height, so 0.7f gives 70% of the screen; widthFraction likewise narrows
 * the sheet, which is then centered.
 */
@Composable
fun DialogScreen(
    alignment: Arrangement.Vertical = Arrangement.Bottom,
    elevation: Dp = 16.dp,
    maxHeight: Float = 0.7f,
    widthFraction: Float = 1f,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Holds true while the keyboard is visible; it starts false, so the first frame uses the
    // caller's alignment until the first layout pass runs the listener.
    var arrangementDialog = remember { mutableStateOf(false) }
    // Tracks keyboard visibility; missing insets are treated as a visible keyboard
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            arrangementDialog.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener when the view changes or leaves composition stops it from writing
        // state for a view no longer shown.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // With the default Bottom, a hidden keyboard keeps the sheet at the bottom and a shown
    // keyboard moves it to the center.
    val arranjoVertical = if (arrangementDialog.value == false) alignment else Arrangement.Center

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = arranjoVertical,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // imePadding adds bottom padding equal to the keyboard height inside the surface, so
        // content is pushed up while the surface keeps its maxHeight share of the parent.
        Surface(
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .fillMaxHeight(maxHeight)
                .imePadding(),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = Color(0xFFF5F5F5),
            elevation = elevation,
            content = content
        )
    }
}
