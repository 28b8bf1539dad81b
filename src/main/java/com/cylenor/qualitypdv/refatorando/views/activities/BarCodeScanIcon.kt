package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

/**
 * Barcode icon drawn inside the tappable surface that opens the scanner; the padding and
 * fillMaxHeight size it to the surface's height, less 8.dp on each side.
 */
@Composable
fun BarCodeScanIcon() {
    // The white tint paints every opaque pixel of the drawable white, whatever its own colours.
    Icon(
        painter = painterResource(id = R.drawable.ic_barcode_2),
        contentDescription = "",
        modifier = Modifier.padding(8.dp).fillMaxHeight(),
        tint = Color.White
    )
}
