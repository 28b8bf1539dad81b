/*
 * Builds one UtilsDevice for the given context and shares it between the caller's content and the
 * footer text. The caller's content is drawn first, so it sits above the text.
 */
package com.cylenor.qualitypdv.refatorando.views.components

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.utils.UtilsDevice

/**
 * Footer of the screen: the caller's content, drawn with the same UtilsDevice, above the text of
 * UtilsDevice.configRodape (version, employee and PDV).
 */
@Composable
fun Rodape(
    context: Context,
    content: @Composable (UtilsDevice) -> Unit = ComposableSingletonsRodapeKt.lambda1
) {
    // The UtilsDevice is remembered with context as its key. It is created once and rebuilt only
    // when a different context is passed, not on every recomposition.
    val utilsDevice = remember(context) { UtilsDevice(context) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content(utilsDevice)
        // configRodape is called again on each recomposition of this column; only the UtilsDevice
        // object itself is kept.
        Text(
            text = utilsDevice.configRodape(),
            color = Color(0xFF646464),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
