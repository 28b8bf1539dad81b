/*
 * Shows a modal Compose dialog with a styled title, a message, and either one confirm button or a
 * cancel/confirm pair, chosen by whether a cancel callback is passed. Its height grows with the
 * message length. Back press and outside taps do not close it, so it stays on screen while the
 * caller keeps composing it.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun SimpleInfoDialog(title: String, content: String, onCancelar: (() -> Unit)? = null, onConfirmar: () -> Unit) {
    /** maxHeight
     * um numero de caracter e = height
     * 34 = 55
     *
     * */
    val maxHeight = 230
    // Integer division counts whole 34-character blocks, each worth 55 dp, so a 200-character
    // message gives 200 / 34 = 5 blocks, or 275 dp.
    val calcHeight = (content.length / 34) * 55
    // maxHeight works as a floor, not a ceiling: a 100-character message gives 2 * 55 = 110, below
    // 230, so 230 is used, while the 275 from a 200-character message is kept.
    val height = if (calcHeight > maxHeight) calcHeight else maxHeight

    // The empty dismiss handler and both disabled dismiss flags leave the buttons as the only user
    // actions, and hiding the dialog is up to the caller.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The Surface takes the computed fixed height, and the Column below fills all of it.
        Surface(
            modifier = Modifier.height(height.dp),
            shape = RoundedCornerShape(6)
        ) {
            // SpaceBetween keeps the title at the top and the buttons at the bottom, with the
            // message in between.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF00144E),
                                fontSize = 25.sp,
                                fontWeight = FontWeight.W600
                            )
                        ) {
                            append(title)
                        }
                    },
                    textAlign = TextAlign.Center
                )
                Text(buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF969697), fontSize = 18.sp)) { append(content) }
                }, textAlign = TextAlign.Center)
                // A null cancel callback selects the single Ok button wired to onConfirmar;
                // otherwise both callbacks go to BottomButtons with the labels Não and Sim.
                if (onCancelar == null) {
                    Button(
                        onClick = onConfirmar,
                        modifier = Modifier
                            .fillMaxWidth(0.75f)
                            .padding(start = 8.dp, bottom = 10.dp)
                            .height(60.dp),
                        elevation = ButtonDefaults.elevation(10.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(Color(0xFF7EBB4F), Color(0xFFECECEE)),
                        content =
                    {
                        Text(
                            text = "Ok",
                            fontSize = 30.sp,
                            color = Color.White,
                        )
                    }
                    )

                } else {
                    /** botoes **/
                    BottomButtons(
                        onCancelar,
                        onConfirmar,
                        onCancelarText = "N\u00e3o",
                        onConfirmarText = "Sim",
                        width = 0.8f
                    )
                }
            }
        }
    }
}
