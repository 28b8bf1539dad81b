package com.cylenor.qualitypdv.ultimastransacoes.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Two buttons along the bottom edge: cancel on the left, confirm on the right. Both have empty
 * content.
 */
@Composable
fun BottonsUltimasTransacoes(
    onClickCancelar: () -> Unit,
    onClickConfirmar: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        Button(
            onClick = onClickCancelar,
            elevation = ButtonDefaults.elevation(10.dp),
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(end = 8.dp, bottom = 10.dp)
                .height(60.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFFECECEE),
                contentColor = Color(0xFF00144E)
            ),
        ) { }
        Button(
            onClick = onClickConfirmar,
            elevation = ButtonDefaults.elevation(10.dp),
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 8.dp, bottom = 10.dp)
                .height(60.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF7EBB4F),
                contentColor = Color(0xFFECECEE)
            ),
        ) { }
    }
}
