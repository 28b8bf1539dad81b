/*
 * Lays out one table-option menu tile as a centered column that fills its cell, with an icon above
 * a label. Both the icon and the label come from the MenuButtonData. The icon tint is not fixed:
 * it is asked of the activity for this tile's index, so the activity decides how each position is
 * colored.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.model.MenuButtonData

private class OpcoesMesaButtonContent(
    private val data: MenuButtonData,
    private val activity: ListaMesasRefactorActivity,
    private val index: Int,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // getIconColor is called again on each recomposition, so the tint follows whatever the
            // activity returns for this index at that moment.
            Icon(
                painter = painterResource(data.drawableId),
                contentDescription = "Botoes menu",
                tint = activity.getIconColor(index)
            )

            // The 8 dp top padding separates the label from the icon above it.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = data.menuText,
                color = Color(0xFF464646),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(500)
            )
        }
    }
}
