/*
 * Composable that draws a black bar-code icon, 50 dp tall with 8 dp padding. Clicking it runs
 * AdicionarMesaDialog211221 with the same activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R

class AdicionarMesaDialog21122(
    private val activity: ListaMesasRefactorActivity
) {
    @Composable
    fun invoke() {
        Icon(
            painter = painterResource(R.drawable.bar_code_white),
            contentDescription = "",
            modifier = Modifier.padding(8.dp)
                .height(50.dp)
                .clickable(onClick = AdicionarMesaDialog211221(activity)),
            tint = Color.Black
        )
    }
}
