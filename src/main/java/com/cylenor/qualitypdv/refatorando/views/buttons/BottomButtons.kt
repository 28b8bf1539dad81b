/*
 * Draws a row of two buttons, cancel on the left and confirm on the right, each passing its click
 * to a caller lambda. isEnabled turns both off, enableCancel turns off only cancel, and width is
 * the fraction of the parent's width the row fills.
 */
package com.cylenor.qualitypdv.refatorando.views.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BottomButtons(
    onClickCancel: () -> Unit = {},
    onClickConfirm: () -> Unit = {},
    isEnabled: Boolean = true,
    onCancelarText: String = "Cancelar",
    onConfirmarText: String = "Confirmar",
    width: Float = 1f,
    enableCancel: Boolean = true
) {
    // SpaceBetween with bottom alignment keeps the pair apart along the lower edge, and the
    // transparent background lets the parent show through.
    Row(
        modifier = Modifier
            .fillMaxWidth(width)
            .background(color = Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // Cancel takes half the row, e.g. 160 dp of a 320 dp row, with its 8 dp end padding inside
        // that half.
        Button(
            onClick = onClickCancel,
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(end = 8.dp, bottom = 10.dp)
                .height(60.dp),
            enabled = isEnabled.and(enableCancel),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 10.dp
            ),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFFECECEE),
                contentColor = Color(0xFF00144E)
            ),
            content = {
                Text(text = onCancelarText, fontSize = 18.sp, fontWeight = FontWeight(500))
            }
        )
        Button(
            onClick = onClickConfirm,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 8.dp, bottom = 10.dp)
                .height(60.dp),
            enabled = isEnabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 10.dp
            ),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF7EBB4F),
                contentColor = Color(0xFFECECEE)
            ),
            content = {
                Text(text = onConfirmarText, fontSize = 18.sp, fontWeight = FontWeight(500))
            }
        )
    }
}
