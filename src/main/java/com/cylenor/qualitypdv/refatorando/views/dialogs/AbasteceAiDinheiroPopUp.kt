/*
 * A dialog that shows how a sale is split between Abastece Aí and cash, and asks the attendant to
 * confirm the cash was received. It only shows the strings it is given and forwards clicks, so the
 * three amounts are neither calculated nor checked against each other here. The amount lines are
 * drawn by ValorLinha inside a DialogScreen. The countdown and the cancel button appear only when
 * their arguments are not null.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Tells the attendant how much of an Abastece Aí sale is left to be paid in cash: the sale total,
 * the amount Abastece Aí paid and the cash part, all already formatted by the caller. The
 * confirm button ("JÁ RECEBI O DINHEIRO") runs onConfirmClick. The cancel button shows only when
 * onCancelClick is given, the countdown line only when contagem is given, and with a null
 * onDismissRequest back press and outside taps do nothing.
 */
@Composable
fun AbasteceAiDinheiroPopUp(
    onCancelClick: (() -> Unit)? = null,
    onConfirmClick: () -> Unit,
    onDismissRequest: (() -> Unit)?,
    valorTotalCompra: String,
    valorPagamentoAbasteceAi: String,
    valorPagamentoEmDinheiro: String,
    contagem: String? = null,
) {
    // When onDismissRequest is null, the ?.invoke call does nothing, and the dialog stays until
    // the caller removes it. usePlatformDefaultWidth = false removes the platform's default width
    // limit.
    Dialog(
        onDismissRequest = { onDismissRequest?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen {
            // SpaceBetween spreads the title, the amounts, the optional countdown and the buttons
            // over the full height. When contagem is null there is one child fewer, so the gaps
            // between the others grow.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Pagamento em dinheiro",
                    color = Color(0xFF00144E),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W600
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The lines appear in the order given. Only the cash line overrides
                    // ValorLinha's default colour.
                    ValorLinha("Total da compra", valorTotalCompra)
                    ValorLinha("Pago pelo Abastece Aí", valorPagamentoAbasteceAi)
                    ValorLinha("Receber em dinheiro", valorPagamentoEmDinheiro, Color(0xFF7FA611))
                }
                // contagem is shown exactly as passed. No timer runs here, so the countdown moves
                // only when the caller recomposes with a new string.
                contagem?.let {
                    Text(
                        text = it,
                        color = Color(0xFF646464),
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The confirm button is always shown. Its bottom padding keeps it apart from
                    // the cancel button below it when that button exists.
                    Button(
                        onClick = onConfirmClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp)
                            .height(60.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF7EBB4F)),
                        content = ComposableSingletonsAbasteceAiDinheiroPopUp.lambda_1
                    )
                    // With a null onCancelClick, only the confirm button remains.
                    onCancelClick?.let {
                        Button(
                            onClick = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp),
                            elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFD82B2B)),
                            content = ComposableSingletonsAbasteceAiDinheiroPopUp.lambda_2
                        )
                    }
                }
            }
        }
    }
}

/**
 * One title and amount line: a muted title on the left and a bold amount on the right. The
 * amount's colour is cor, which defaults to the same colour as the dialog title.
 */
@Composable
private fun ValorLinha(titulo: String, valor: String, cor: Color = Color(0xFF00144E)) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = titulo, color = Color(0xFF646464), fontSize = 18.sp, fontWeight = FontWeight.W500)
        Text(text = valor, color = cor, fontSize = 20.sp, fontWeight = FontWeight.W700)
    }
}
