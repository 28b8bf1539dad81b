/*
 * Lays out the table's items screen in one column: a total-value card, an "Itens" heading, a card
 * for adding more products, then the activity's item list, in that order top to bottom.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.refatorando.viewmodels.MesaViewModel
import com.cylenor.qualitypdv.refatorando.views.cards.CardAdicionarMaisProdutos
import com.cylenor.qualitypdv.refatorando.views.components.ValorTotalMesaCard

class MesaRefactorScreenItensContent(private val model: MesaViewModel, private val activity: MesaRefactorActivity){

    @Composable
    operator fun invoke() {
        // The column fills the screen inside 10dp padding; SpaceBetween spreads the children over
        // the free height, each centred horizontally.
        Column(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,

            horizontalAlignment = Alignment.CenterHorizontally)
        {
            // The card reads model.mesa and receives a ScreenViewUpdateMesaAction built on the
            // same model.
            ValorTotalMesaCard(mesa = model.mesa, action = ScreenViewUpdateMesaAction(model))
            Text(text = "Itens", fontSize = 27.sp, color = Color(0xFF00144E))
            Spacer(modifier = Modifier.height(10.dp))
            // The add-products card gets an action holding both the activity and the model.
            CardAdicionarMaisProdutos(adicionarMaisProdutos = ScreenViewOpenMenuAction(activity, model))
           // The item list is a composable defined on the activity, so it renders inside this
           // column last.
           activity.ListItens()
        }
    }
}
