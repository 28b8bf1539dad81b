/*
 * Supplies four shared composable lambdas used by PesquisaProdutosActivity.kt: an empty block, a
 * white barcode icon, an 8 dp spacer for lazy-list items, and a small "Cancelar" label for
 * Row-scoped content. Each is created once, when the object is first loaded, and reused on every
 * recomposition that passes the field.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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

internal object ComposableSingletonsPesquisaProdutosActivityKt {

    /**
     * Takes no receiver and draws nothing, for slots that must be filled but stay blank.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = 91609897,
        tracked = false,
        block = @Composable { }
    )

    /**
     * Takes no receiver, unlike the third and fourth lambdas, so it fits a plain no-argument
     * composable slot.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = 1695333932,
        tracked = false,
        block = @Composable {
            // Padding is applied before fillMaxHeight, so the icon fills the height that remains
            // after 8 dp on every side. The tint paints the drawable opaque white whatever its own
            // colours are.
            Icon(
                painter = painterResource(id = R.drawable.ic_barcode_2),
                contentDescription = "",
                modifier = Modifier
                    .padding(all = 8.dp)
                    .fillMaxHeight(),
                tint = Color(0xFFFFFFFF)
            )
        }
    )

    /**
     * The LazyItemScope is ignored; as a list item it only adds 8 dp of vertical space.
     */
    internal val lambda_3 = composableLambdaInstance(
        key = 873614195,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Spacer(
                modifier = Modifier.height(height = 8.dp)
            )
        }
    )

    /**
     * The RowScope receiver is unused. The label is 12 sp with weight 500 (Medium), and a null
     * family or style falls back to the current text style.
     */
    internal val lambda_4 = composableLambdaInstance(
        key = -1158248920,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = "Cancelar",
                modifier = Modifier,
                fontFamily = null,
                fontStyle = null,
                fontSize = 12.sp,
                fontWeight = FontWeight(
                    weight = 500
                )
            )
        }
    )
}
