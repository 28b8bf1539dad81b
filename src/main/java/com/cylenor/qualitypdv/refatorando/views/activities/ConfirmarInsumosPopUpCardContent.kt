/*
 * Draws the content of a pop-up where the user confirms chosen insumos for
 * CestaProdutosRefactorActivity: a centered title, a lazy list of rows from
 * ConfirmarInsumosLazyColumn, a spacer and a bottom row of two buttons. The left button runs
 * CancelarInsumosAction and the right one ConfirmarInsumosAction, each built with the same
 * activity. Every read or change of state therefore goes through that activity, and this class
 * keeps none of its own.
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

/**
 * Holds only the activity reference and no other state, so a new instance can be made for each
 * use.
 */
internal class ConfirmarInsumosPopUpCardContent(
    private val activity: CestaProdutosRefactorActivity
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Confirme os insumos escolhidos",
                color = Color(0xFF00144E),
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
            )

            // Rows come from ConfirmarInsumosLazyColumn, which is built from the activity each
            // time this body recomposes.
            LazyColumn(
                content = ConfirmarInsumosLazyColumn(activity),
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            )

            Spacer(Modifier.height(10.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // The cancel button takes half of the row width, and the confirm button's
                // fillMaxWidth then fills what remains. For example, a 300dp row gives each button
                // 150dp, and the two 8dp inner paddings leave a 16dp gap between them.
                Button(
                    onClick = CancelarInsumosAction(activity),
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(end = 8.dp, bottom = 10.dp)
                        .height(40.dp),
                    elevation = ButtonDefaults.elevation(10.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFECECEE),
                        contentColor = Color(0xFF00144E),
                    ),
                    content = { ConfirmarInsumosTextoPrimeiroBotao() },
                )

                Button(
                    onClick = ConfirmarInsumosAction(activity),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, bottom = 10.dp)
                        .height(40.dp),
                    elevation = ButtonDefaults.elevation(10.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF7EBB4F),
                        contentColor = Color(0xFFECECEE),
                    ),
                    content = { ConfirmarInsumosTextoSegundoBotao() },
                )
            }
        }
    }
}
