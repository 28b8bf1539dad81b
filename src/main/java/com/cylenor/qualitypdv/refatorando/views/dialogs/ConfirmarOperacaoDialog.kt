/*
 * Shows a full-width confirmation dialog that asks whether to confirm a named operation, with an
 * illustration, a styled question and cancel/confirm buttons. ConfirmarOperacaoDialog places
 * DialogScreen inside a Compose Dialog, and getColorText builds the question around nomeOperacao.
 * Back press, an outside tap, the top handle and the cancel button all route to onCloseDialog,
 * while onClickConfirmar is passed only to BottomButtons as onClickConfirm. The dialog keeps no
 * visibility state, so the caller hides it by no longer composing it.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun ConfirmarOperacaoDialog(
    onCloseDialog: () -> Unit,
    onClickConfirmar: () -> Unit,
    nomeOperacao: String
) {
    Dialog(
        onDismissRequest = onCloseDialog,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        DialogScreen(
            maxHeight = 0.8f
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This thin rounded Divider acts as a tappable handle that closes the dialog.
                // Because clip comes before clickable, the touch feedback follows the rounded
                // shape.
                Divider(modifier = Modifier
                    .width(80.dp)
                    .height(8.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .clickable { onCloseDialog.invoke() }, color = Color( 4288322202))

                Image(
                    modifier = Modifier.size(265.dp),
                    painter = painterResource(R.drawable.confirmar_operacao_svg),
                    contentDescription = ""
                )

                Text(
                    text = getColorText(nomeOperacao),
                    fontSize = 20.sp
                )

                Spacer(modifier = Modifier.height(12.dp))

                BottomButtons (
                    onClickCancel = onCloseDialog,
                    onClickConfirm = onClickConfirmar
                )
            }
        }
    }
}

/**
 * Builds the question from three spans: the fixed prefix and the "?" share one color, and
 * secondText gets another color at weight W600. For example, "pedido" gives "Tem certeza que
 * deseja\n confirmar o pedido?" with only "pedido" emphasized.
 */
private fun getColorText(secondText: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color( 4284769380))) {
            // The newline splits the question over two lines, and the space after it stays at the
            // start of the second line.
            append("Tem certeza que deseja\n confirmar o ")
        }

        withStyle(style = SpanStyle(color = Color( 4278195278), fontWeight = FontWeight.W600)) {
            append(secondText)
        }

        withStyle(style = SpanStyle(color = Color( 4284769380))) {
            append("?")
        }
    }
}
