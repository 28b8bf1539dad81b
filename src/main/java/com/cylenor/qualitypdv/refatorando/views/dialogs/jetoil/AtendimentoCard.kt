/*
 * Renders one record as a fixed-height clickable card with its id, date and value on the left and
 * a radio-button icon on the right, whose checked state comes only from the caller's selected
 * flag.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.dto.AtendimentoJetOilDTO

/**
 * Keeps no selection state of its own, so the caller must change selected in response to onClick
 * or the icon never changes.
 */
@Composable
fun AtendimentoCard(
    item: AtendimentoJetOilDTO,
    selected: Boolean,
    onClick: () -> Unit
){
    Card(modifier = Modifier
        .height(115.dp)
        .padding(5.dp)
        .fillMaxWidth()
        .clickable {
            onClick()
        },
        shape = RoundedCornerShape(20),
        elevation = 16.dp){
        Row(modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            Column(modifier = Modifier.padding(10.dp)) {
                Text(text = "ID: ${item.idAtendimento}", fontSize = 20.sp, fontWeight = FontWeight.W600)
                // Only swaps separators, so yyyy-MM-dd becomes yyyy/MM/dd, and the field order is
                // left as given.
                Text(text = "DATA: ${item.dataAtendimento.replace("-", "/")}", fontSize = 20.sp)
                // The value is inserted as-is, with no currency formatting or rounding applied
                // here.
                Text(text = "VALOR: R$ ${item.valorAtendimento}", fontSize = 18.sp)
            }
            Box(modifier = Modifier
                .size(75.dp)
                .padding(horizontal = 10.dp), contentAlignment = Alignment.CenterEnd){
                // The drawable is picked from selected on every recomposition, while
                // contentDescription stays the same for both states.
                Image(
                    painter = painterResource(if (selected) R.drawable.ic_baseline_radio_button_checked_24 else R.drawable.ic_baseline_radio_button_unchecked_24),
                    contentDescription = "Selecionar"
                )
            }
        }
    }
}
