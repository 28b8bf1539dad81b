/*
 * Shows the couvert amount as two-colored text above a cancel/confirm button row, and runs the
 * couvert flow only through flags and calls on the activity's view model. Cancel swaps this
 * confirm modal for the cancel dialog. Confirm asks the view model to confirm the couvert, and its
 * callback closes the modal and moves on to the final table payment.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

internal class ModalConfirmarCouvertContent(
    private val activity: ListaMesasRefactorActivity,
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF646464))) {
                        append("Valor couvert: ")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF00144E), fontWeight = FontWeight.W600
                        )
                    ) {
                        // The value is put in as-is after the "R$ " prefix, so any decimal
                        // formatting comes from valorCouvert's own string form.
                        append("R$ ${activity.viewModel.valorCouvert}")
                    }
                },
                fontSize = 20.sp
            )
            // Cancel clears the confirm-modal flag and raises the cancel-dialog flag in the same
            // handler.
            BottomButtons(
                onClickCancel = {
                    activity.viewModel.showConfirmarCouvertModal = false
                    activity.viewModel.showCancelarCouvertDialog = true
                },
                onClickConfirm = {
                    activity.viewModel.confirmarCouvert {
                        // This runs only when confirmarCouvert invokes its callback, and the modal
                        // is hidden before final payment starts.
                        activity.viewModel.showConfirmarCouvertModal = false
                        activity.viewModel.pagarMesaFinal()
                    }
                },
            )
        }
    }
}
