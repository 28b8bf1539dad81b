/*
 * Supplies five fixed composable pieces for the product basket screen: an empty block, a white
 * search icon, and three labels for finishing the purchase, cancelling and confirming. Each
 * private block is wrapped once by composableLambdaInstance under its own integer key and exposed
 * as an internal lambda_ value.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R

// Static composable lambdas of CestaProdutosRefactorActivity, each registered under a fixed group key.
object ComposableSingletonsCestaProdutosRefactorActivityKt {

    /**
     * Draws nothing, so any slot given this lambda stays visually empty.
     */
    private val emptyContent: @Composable () -> Unit = {
    }

    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -1438640245, false, emptyContent
    ) as @Composable () -> Unit

    /**
     * Tinted white and padded 8 dp on every side. fillMaxHeight lets the icon span the height its
     * container gives it.
     */
    private val searchIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.searchcostumer),
            contentDescription = "",
            modifier = Modifier
                .padding(8.dp)
                .fillMaxHeight(),
            tint = Color.White
        )
    }

    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        1898389070, false, searchIconContent
    ) as @Composable () -> Unit

    /**
     * The RowScope receiver fits slots that take row content, such as a Material Button's content.
     */
    private val finalizarCompraContent: @Composable RowScope.() -> Unit = {
        Text(text = "Finalizar compra", fontSize = 16.sp)
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -1324832506, false, finalizarCompraContent
    ) as @Composable RowScope.() -> Unit

    /**
     * FontWeight(500) is the same weight as FontWeight.Medium, and the Confirmar label uses the
     * identical size and weight.
     */
    private val cancelarContent: @Composable RowScope.() -> Unit = {
        Text(text = "Cancelar", fontSize = 12.sp, fontWeight = FontWeight(500))
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = composableLambdaInstance(
        852746048, false, cancelarContent
    ) as @Composable RowScope.() -> Unit

    private val confirmarContent: @Composable RowScope.() -> Unit = {
        Text(text = "Confirmar", fontSize = 12.sp, fontWeight = FontWeight(500))
    }

    internal val lambda_5: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -100335255, false, confirmarContent
    ) as @Composable RowScope.() -> Unit
}
