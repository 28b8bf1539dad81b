/*
 * Draws the gift-quantity dialog from an AdicionarBrindeViewModel. Every value on screen is read
 * from the view model's selected gift each time the dialog composes, and every control only
 * forwards to one of the view model's three abstract actions. The dialog keeps no state of its
 * own, so the quantity shown changes only when a subclass's removerUnidade or adicionarUnidade
 * updates the gift. The dialog stays up until the caller stops composing it, typically in response
 * to confirmCallBack.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

import java.math.BigDecimal

/**
 * Sets how many units of the selected gift go into the redemption: its description, its price in
 * points (labelled pontosName, e.g. "KM"), minus and plus buttons around the quantity and
 * "Concluir". Concluir and dismissing both run confirmCallBack, which closes the dialog.
 */
@Composable
fun AdicionarBrindeDialog(
    viewModel: AdicionarBrindeViewModel,
    pontosName: String
) {
    // brindeSelecionado is recomputed from brindes on each read. Because brindes is a
    // mutableStateOf, reading it here during composition means replacing the list recomposes the
    // dialog. When no gift is marked, this is null and the texts below fall back to an empty name
    // and zeros.
    val brinde = viewModel.brindeSelecionado
    // usePlatformDefaultWidth = false lets DialogScreen size the window instead of the platform
    // default width. Back press and outside taps run the same confirmCallBack as Concluir, so a
    // subclass cannot tell a dismissal from a confirmation.
    Dialog(
        onDismissRequest = { viewModel.confirmCallBack() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen(maxHeight = 0.5f) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = brinde?.descricao ?: "",
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                // Points use mascaraValorMonetarioVirgula(false), while the money values in the
                // other dialogs pass true. A missing gift shows pontosName followed by zero in
                // that same format.
                Text(
                    text = "$pontosName ${(brinde?.pontos ?: BigDecimal.ZERO).mascaraValorMonetarioVirgula(false)}",
                    color = Color(0xFF646464),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500
                )
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No lower bound is checked here; whether the quantity may drop to zero or
                    // below is decided by the view model's removerUnidade.
                    Icon(
                        painter = painterResource(id = R.drawable.minus),
                        contentDescription = "Remover unidade",
                        tint = Color(0xFFD82B2B),
                        modifier = Modifier
                            .width(32.dp)
                            .clickable { viewModel.removerUnidade() }
                    )
                    // BigDecimal.toString keeps the scale, so a quantity of 2 shows as "2" and one
                    // of 2.0 shows as "2.0". Nothing here strips zeros the way AdicionarItemDialog
                    // does.
                    Text(
                        text = (brinde?.quantidadeSelecionada?.value ?: BigDecimal.ZERO).toString(),
                        modifier = Modifier.width(72.dp),
                        color = Color(0xFF646464),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.add),
                        contentDescription = "Adicionar unidade",
                        tint = Color(0xFF7EBB4F),
                        modifier = Modifier
                            .width(32.dp)
                            .clickable { viewModel.adicionarUnidade() }
                    )
                }
                // This button's click is the same call as onDismissRequest above. Only the action,
                // size and colours are set here; the label comes from
                // ComposableSingletonsAdicionarBrindeDialog.lambda_2.
                Button(
                    onClick = { viewModel.confirmCallBack() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF7EBB4F),
                        contentColor = Color(0xFFECECEE)
                    ),
                    content = ComposableSingletonsAdicionarBrindeDialog.lambda_2
                )
            }
        }
    }
}
