/*
 * Draws the same confirmation pop-up for PesquisaProdutosActivity: a centered title, a lazy list
 * filled by ConfirmarInsumosLazyColumnContent, a 10dp spacer and a row with a cancel and a confirm
 * button. Each child receives the activity, so the list contents and both button actions read and
 * change state only through it. The cancel button runs ConfirmarInsumosCancelAction and the
 * confirm button runs ConfirmarInsumosConfirmAction.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ConfirmarInsumosPopUpContent(
    private val activity: PesquisaProdutosActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Confirme os insumos escolhidos",
                color = Color(0xFF00144E),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
            // A new ConfirmarInsumosLazyColumnContent is built from the activity on every
            // recomposition of this body, and the list's rows come from it.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                content = ConfirmarInsumosLazyColumnContent(activity)
            )
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {

                // Half-width cancel button. The modifier order puts the 10dp bottom padding
                // outside the 40dp height, so each button takes up 50dp of height.
                Button(
                    onClick = ConfirmarInsumosCancelAction(activity),
                    modifier = Modifier
                        .fillMaxWidth(.5f)
                        .padding(end = 8.dp, bottom = 10.dp)
                        .height(40.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 10.dp
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFECECEE),
                        contentColor = Color(0xFF00144E)
                    )
                ) {
                    ConfirmarInsumosTextoPrimeiroBotao()
                }

                // Here fillMaxWidth fills only the width left after the cancel button is measured,
                // for example 150dp of a 300dp row, so SpaceBetween has no free space to spread.
                Button(
                    onClick = ConfirmarInsumosConfirmAction(activity),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, bottom = 10.dp)
                        .height(40.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 10.dp
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF7EBB4F),
                        contentColor = Color(0xFFECECEE)
                    )
                ) {
                    ConfirmarInsumosTextoSegundoBotao()
                }
            }
        }
    }
}
