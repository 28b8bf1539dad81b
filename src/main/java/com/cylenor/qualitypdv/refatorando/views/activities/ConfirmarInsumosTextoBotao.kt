package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Labels of the two buttons of the insumos confirmation pop-up: the grey first button cancels,
 * the green second one confirms.
 */
@Composable
fun ConfirmarInsumosTextoPrimeiroBotao() {
    // Both labels use the same size and weight so the two buttons read as a pair, so change them
    // together.
    Text(text = "Cancelar", fontSize = 12.sp, fontWeight = FontWeight(500))
}

@Composable
fun ConfirmarInsumosTextoSegundoBotao() {
    Text(text = "Confirmar", fontSize = 12.sp, fontWeight = FontWeight(500))
}
