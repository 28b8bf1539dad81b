/*
 * Holds five composable lambdas, each drawing one fixed label for a sale-history action: cancel
 * sale, reprint receipt, reprint promissory note, and the merchant and customer card receipts. All
 * five use the same dark-blue colour, 18.sp size, W500 weight and ellipsis overflow, so any style
 * change must be repeated in each. None takes parameters, so the text cannot vary at runtime.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

object ComposableSingletonsHistoricoVendasRefactorActivityKt {
    internal var lambda_1: @Composable (() -> Unit) = {
        Text(
            text = "Cancelar Venda",
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
        )
    }

    internal var lambda_2: @Composable (() -> Unit) = {
        Text(
            text = "Reimprimir Comprovante",
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
        )
    }

    internal var lambda_3: @Composable (() -> Unit) = {
        Text(
            text = "Reimprimir Promissória",
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
        )
    }

    /**
     * lambda_4 and lambda_5 differ only in their last word: Lojista (merchant) versus Cliente
     * (customer). Keep that word distinct so the two card-receipt actions remain distinguishable.
     */
    internal var lambda_4: @Composable (() -> Unit) = {
        Text(
            text = "Comprov. Cartão Lojista",
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
        )
    }

    internal var lambda_5: @Composable (() -> Unit) = {
        Text(
            text = "Comprov. Cartão Cliente",
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
