/*
 * Holds two fixed composable icons, each a drawable resource drawn as an Image with one tint
 * colour: a green cart for product sales and an orange JetOil mark for service orders.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import com.cylenor.qualitypdv.R

object ComposableSingletonsSelecioneFluxoProduto {

    /**
     * ColorFilter.tint recolours the whole drawable with this opaque green.
     */
    internal val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_cart),
            contentDescription = "venda produtos",
            colorFilter = ColorFilter.tint(color = Color(0xFF7FA611))
        )
    }

    /**
     * Same pattern as lambda1, tinted with an opaque orange.
     */
    internal val lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.jetoil),
            contentDescription = "Ordem de Serviço JetOil",
            colorFilter = ColorFilter.tint(color = Color(0xFFEF7D00))
        )
    }
}
