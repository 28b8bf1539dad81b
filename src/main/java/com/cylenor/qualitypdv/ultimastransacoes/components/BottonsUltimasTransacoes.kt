/*
 * Lays out a row of two 60 dp buttons that hold no state of their own, and each click goes
 * straight to a callback from the caller. The button labels are composable lambdas declared at
 * file level and passed in as each button's content slot.
 */
package com.cylenor.qualitypdv.ultimastransacoes.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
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

/**
 * Two buttons along the bottom edge: cancel on the left, confirm on the right, labelled
 * "Cancelar" and "Reimpressão".
 */
@Composable
fun BottonsUltimasTransacoes(
    onClickCancelar: () -> Unit,
    onClickConfirmar: () -> Unit
) {
    // fillMaxSize with Alignment.Bottom puts the buttons at the bottom of the space the parent
    // gives. SpaceBetween pushes them to opposite edges.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        // fillMaxWidth(0.5f) takes half of the row's width. Its 8 dp end padding and the other
        // button's 8 dp start padding leave a 16 dp gap.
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
            content = cancelarButtonLabel
        )
        // The Row measures this button against the width the first button left, so
        // fillMaxWidth(1f) fills the remaining half rather than the whole row.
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
            content = reimpressaoButtonLabel
        )
    }
}

/**
 * Cancel label at 20 sp and weight 500. Its RowScope receiver matches the type of Button's content
 * slot.
 */
internal val cancelarButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancelar", fontSize = 20.sp, fontWeight = FontWeight(500))
}

/**
 * Confirm label at 18 sp, two sp smaller than the cancel label, with the same 500 weight.
 */
internal val reimpressaoButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Reimpressão", fontSize = 18.sp, fontWeight = FontWeight(500))
}
