package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

/**
 * Classe responsável por encapsular a composição do conteúdo do botão do `KmvResgateActivity`.
 */
class KmvResgateButtonContent(private val activity: KmvResgateActivity) {

    /**
     * Função composable que define o layout e os atributos visuais do botão.
     */
    @Composable
    fun Content() {
        // A new KmvResgateActivityMainContainerOrdenarAction is built on every recomposition, so the click handler must
        // hold no state that has to survive between renders. The label comes from
        // activity.viewModel.brindeOrder.label, so it changes only when this composable
        // recomposes; nothing here observes brindeOrder.
        TextButton(
            // Define o comportamento de clique do botão.
            onClick = KmvResgateActivityMainContainerOrdenarAction(activity),

            // Define o conteúdo do botão.
            content = {
                Row(
                    // Alinha os itens à esquerda e ao topo.
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Ícone de seta para baixo.
                    Image(
                        painter = painterResource(id = R.drawable.arrow_down),
                        contentDescription = "Arrow Down",
                        colorFilter = ColorFilter.tint(Color.White) // Tinge o ícone de branco.
                    )

                    // Espaço entre o ícone e o texto.
                    Spacer(Modifier.width(2.dp))

                    // Exibe o rótulo do botão com o texto e estilo definidos.
                    Text(
                        text = activity.viewModel.brindeOrder.label,
                        color = Color(0xFFF5F5F5), // Cinza muito claro.
                        fontSize = 18.sp // Tamanho da fonte.
                    )
                }
            }
        )
    }
}
