/*
 * Shows the details of one sale in a dialog. The title carries the sale id. Below it are three
 * sections, each built from label/value pairs returned by the caller's lambdas and separated by
 * dashed lines. The lambdas are called during composition, so they run again whenever this content
 * recomposes. Every way of closing the dialog calls closeDialog, which leaves hiding it to the
 * caller.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.refatorando.views.components.MontarDashedLineHorizontal

@Composable
fun DetalhesVendaDialog(
    closeDialog: () -> Unit,
    idVendaSelecionada: Long,
    montarInformacoesVenda: () -> List<Pair<String, String>>,
    montarInformacoesProdutosDetalhesVenda: () -> List<Pair<String, String>>,
    montarInformacoesTransacoesDetalhesVenda: () -> List<Pair<String, String>>
) {

    // A back press is passed to closeDialog instead of being handled here, because the caller owns
    // whether the dialog is shown.
    BackHandler(enabled = true) {
        closeDialog()
    }

    // usePlatformDefaultWidth = false drops the platform's fixed dialog width so DialogScreen can
    // size itself; maxHeight 0.65 asks for about 65% of the available height.
    Dialog(
        onDismissRequest = { closeDialog() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen(
            maxHeight = 0.65f
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The grey bar acts as a handle, and tapping it closes the dialog. clip comes
                // before clickable so the press indication stays inside the rounded shape.
                Divider(
                    modifier = Modifier
                        .width(80.dp) //sets the width
                        .height(8.dp) //sets the height
                        .clip(RoundedCornerShape(20.dp)) //adds rounded corners
                        .clickable { closeDialog() },
                    color = Color(0xFF9A9A9A),
                )

                Text(
                    text = "Detalhes da Venda - $idVendaSelecionada",
                    modifier = Modifier.padding(top = 25.dp),
                    color = Color(0xFF00144E),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                // This section gets no titulo, so the general sale fields appear without a heading
                // directly under the title.
                MontaInfoVenda(
                    informacoes = montarInformacoesVenda()
                )

                MontarDashedLineHorizontal()

                MontaInfoVenda(
                    titulo = "Produtos",
                    informacoes = montarInformacoesProdutosDetalhesVenda()
                )

                MontarDashedLineHorizontal()

                MontaInfoVenda(
                    titulo = "Forma de Pagamento",
                    informacoes = montarInformacoesTransacoesDetalhesVenda()
                )
            }
        }
    }
}

/**
 * Draws an optional bold heading followed by one row per pair. The pair's first value is the label
 * and its second is the value.
 */
@Composable
private fun MontaInfoVenda(
    titulo: String? = null,
    informacoes: List<Pair<String, String>>
) {
    Column(modifier = Modifier.padding(10.dp)) {

        // A null titulo skips the heading entirely, but an empty string would still add an empty
        // Text.
        titulo?.let {
            Text(
                text = titulo,
                color = Color(0xFF00144E),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // Rows follow list order, and duplicate labels are each shown. An empty list draws only
        // the heading, if any, plus the padding.
        informacoes.forEach {
            // SpaceBetween puts the label at the left edge and the value at the right. Top
            // alignment keeps both aligned when one side wraps onto more lines.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = it.first,
                    color = Color(0xFF646464),
                    fontSize = 13.sp,
                )

                Text(
                    text = it.second,
                    color = Color(0xFF646464),
                    fontSize = 13.sp,
                )
            }
        }
    }
}
