/*
 * Shows a full-width dialog where the user chooses between selling products and a JetOil service
 * order, and keeps that choice in MainViewModel. The two cards act as a radio pair:
 * venderProdutos, consultarOSJetOil and the fluxoEscolhido key are always written together. The
 * handle bar and the cancel button flip showDialogFluxoProdutos. Confirm first hands the choice to
 * fluxoProdutoEscolhido with the Activity, and only then resets the fields to the sell-products
 * default.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.cards.RadioPaymentCard
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen

@Composable
fun SelecioneFluxoProduto(viewModel: MainViewModel, context: Activity) {

    // Only the title uses this size.
    val fontSize = 24.sp

    // An empty onDismissRequest means back presses and outside taps do nothing, so the bar or the
    // buttons must close the dialog; usePlatformDefaultWidth = false lets the content grow past
    // the platform's default dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen {
            // SpaceBetween spreads the children over the full height that fillMaxSize gives the
            // column.
            Column(
                Modifier
                    .padding(16.dp)
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Handle bar at the top; tapping it toggles the dialog
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .padding(top = 15.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            // This flips the flag instead of setting it to false, so the result
                            // depends on its current value.
                            viewModel.showDialogFluxoProdutos =
                                !viewModel.showDialogFluxoProdutos
                        },
                    color = Color(0xFF9A9A9A)
                )

                Text(
                    text = "Selecione a operação desejada",
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 25.dp),
                    color = Color(0xFF00144E),
                    fontSize = fontSize,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )

                // Each card's onClick sets its own flag true and the other false, so at most one
                // card is selected. For example, tapping the JetOil card gives consultarOSJetOil =
                // true, venderProdutos = false and fluxoEscolhido = "OS_JET_OIL".
                RadioPaymentCard(
                    title = "Vender produtos",
                    paymentIcon = {
                        Image(
                            painter = painterResource(id = R.drawable.icon_carrinho_amarelo),
                            contentDescription = null
                        )
                    },
                    selected = viewModel.venderProdutos,
                    onClick = {
                        viewModel.consultarOSJetOil = false
                        viewModel.venderProdutos = true
                        viewModel.fluxoEscolhido = "vender_produtos"
                    }
                )

                // The key strings differ in style ("OS_JET_OIL" vs "vender_produtos"), so any code
                // that compares fluxoEscolhido must use these exact values.
                RadioPaymentCard(
                    title = "Ordem de Serviço JetOil",
                    paymentIcon = {
                        Image(
                            painter = painterResource(id = R.drawable.icon_ferramenta_amarela),
                            contentDescription = null
                        )
                    },
                    selected = viewModel.consultarOSJetOil,
                    onClick = {
                        viewModel.consultarOSJetOil = true
                        viewModel.venderProdutos = false
                        viewModel.fluxoEscolhido = "OS_JET_OIL"
                    }
                )

                Spacer(modifier = Modifier.size(20.dp))
                // Cancel only flips the visibility flag and leaves the selection in place, so a
                // choice made before cancelling stays in the view model. Confirm calls
                // fluxoProdutoEscolhido while fluxoEscolhido still holds the user's choice.
                // Swapping the order would always pass "vender_produtos".
                BottomButtons(
                    onClickCancel = {
                        viewModel.showDialogFluxoProdutos = !viewModel.showDialogFluxoProdutos
                    },
                    onClickConfirm = {
                        viewModel.fluxoProdutoEscolhido(context)
                        viewModel.consultarOSJetOil = false
                        viewModel.venderProdutos = true
                        viewModel.fluxoEscolhido = "vender_produtos"
                    }
                )
            }
        }
    }
}
