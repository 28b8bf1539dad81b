/*
 * Shows a full-width dialog styled as a bottom sheet, where the user picks debit or credit for a
 * card payment on one Abastecimento. The choice is stored in AbastecimentoViewModel through
 * selectedDebito, selectedCredito and prazoEscolhido. Confirm passes prazoEscolhido to
 * abastecimentoOnClick with the given abastecimento. The handle, Cancel and Confirm each close the
 * dialog by setting viewModel.openDefinirPrazoDialog to false.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.refatorando.viewmodels.AbastecimentoViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.cards.RadioPaymentCard

@Composable
fun SwipeDefinirPrazoCartaoDialog(
    viewModel: AbastecimentoViewModel,
    abastecimento: Abastecimento
) {
    // The empty onDismissRequest, together with disabling back press and outside clicks, leaves
    // the handle, Cancel and Confirm as the only ways to close. usePlatformDefaultWidth = false
    // lets the content span the full screen width.
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Leaves the top 20% of the height empty, so the Surface below fills the remaining 80%
            // and looks like a sheet rising from the bottom.
            Spacer(modifier = Modifier.fillMaxHeight(0.2f))
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color(0xFFF5F5F5),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // This bar works as a sheet handle, but it only responds to a tap, not a drag.
                    // A tap closes the dialog without changing the current selection. The clip
                    // comes before clickable so the touch ripple keeps the rounded shape.
                    Divider(
                        modifier = Modifier
                            .width(80.dp)
                            .height(8.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .clickable {
                                viewModel.openDefinirPrazoDialog = false
                            },
                        color = Color(0xFF9A9A9A),
                    )
                    Text(
                        "Operações",
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 25.dp),
                        color = Color(0xFF00144E),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.W700
                    )
                    // The 0.3 fraction applies to the height still left in this Column when the
                    // image is measured, not to the whole screen.
                    Image(
                        painter = painterResource(id = R.drawable.operacoes_swipe_image),
                        contentDescription = "pessoa segurando cartão",
                        modifier = Modifier
                            .fillMaxHeight(0.3f)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Tapping Débito sets prazoEscolhido to 3 and clears selectedCredito, so only
                    // one card shows as selected at a time.
                    RadioPaymentCard(
                        "Débito",
                        {
                            Image(
                                painter = painterResource(id = R.drawable.debit_card_payment_methods_icon),
                                contentDescription = null
                            )
                        },
                        selected = viewModel.selectedDebito,
                        onClick = {
                            viewModel.prazoEscolhido = 3
                            viewModel.selectedDebito = true
                            viewModel.selectedCredito = false
                        }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Tapping Crédito sets prazoEscolhido to 2 and clears selectedDebito,
                    // mirroring the Débito card.
                    RadioPaymentCard(
                        "Crédito",
                        {
                            Image(
                                painter = painterResource(id = R.drawable.credit_card_payment_methods_icon),
                                contentDescription = null
                            )
                        },
                        selected = viewModel.selectedCredito,
                        onClick = {
                            viewModel.prazoEscolhido = 2
                            viewModel.selectedCredito = true
                            viewModel.selectedDebito = false
                        }
                    )
                    // Takes half of whatever height remains after the items above, which pushes
                    // the buttons toward the bottom of the sheet.
                    Spacer(modifier = Modifier.fillMaxHeight(0.5f))
                    // Confirm sends whatever prazoEscolhido the view model already holds, even if
                    // neither card was tapped in this dialog. The dialog closes only after
                    // abastecimentoOnClick returns.
                    BottomButtons(
                        onClickCancel = { viewModel.openDefinirPrazoDialog = false },
                        onClickConfirm = {
                            viewModel.abastecimentoOnClick(abastecimento, true, viewModel.prazoEscolhido)
                            viewModel.openDefinirPrazoDialog = false
                        }
                    )
                }
            }
        }
    }
}
