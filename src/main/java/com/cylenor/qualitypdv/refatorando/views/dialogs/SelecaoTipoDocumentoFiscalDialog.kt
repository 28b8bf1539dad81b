/*
 * Shows a modal that asks the user to choose NFCE or NFE for a sale and passes the chosen name to
 * the callback when Confirmar is pressed. Two remembered boolean states back the pair of radio
 * buttons, starting with NFCE selected. Each button's click handler clears the other flag before
 * setting its own, so exactly one flag is true at a time. The confirm button reads only the NFCE
 * flag to build the string it sends. Back press and outside taps are disabled, so the dialog stays
 * on screen until the caller stops composing it.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
 * Dialog para seleção do tipo de documento fiscal NFCE e NFE.
 *
 * @param callback Função de retorno.
 */
@Composable
fun SelecaoTipoDocumentoFiscalDialog(callback: (tipoDocumento: String) -> Unit = {}) {
    // Both flags are kept across recompositions by remember, but they return to NFCE selected if
    // the dialog leaves the composition and is shown again.
    val nfceBtn = remember { mutableStateOf(true) }
    val nfeBtn = remember { mutableStateOf(false) }

    // onDismissRequest does nothing and both dismiss options are off, so the caller must remove
    // the dialog, typically from inside the callback. usePlatformDefaultWidth = false lets the
    // content set its own width instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        DialogScreen {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Surface(
                    modifier = Modifier
                        .width(93.dp)
                        .height(27.dp)
                        .clickable {  }
                        .padding(10.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFF9A9A9A)
                ) {}

                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    text = "Confirme o tipo de documento fiscal da venda.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    color = Color(0xFF00144E),
                    fontWeight = FontWeight.W700,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )
                // The spacer takes a tenth of the height the column offers it, so the gap grows
                // with the dialog instead of being fixed.
                Spacer(modifier = Modifier.fillMaxHeight(0.10f))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // remember is keyed on the two state holders, which do not change between
                        // recompositions, so the same click lambda is reused.
                        RadioButton(
                            selected = nfceBtn.value,
                            onClick = remember(nfceBtn, nfeBtn) {
                                {
                                    // The guard skips the writes when NFCE is already selected.
                                    // Otherwise NFE is cleared first, which keeps exactly one flag
                                    // true. Example: from NFE selected, tapping NFCE leaves
                                    // nfceBtn = true and nfeBtn = false.
                                    if (nfceBtn.value.not()) {
                                        nfeBtn.value = false
                                        nfceBtn.value = true
                                    }
                                }
                            }
                        )
                        Text(
                            text = "NFCE",
                            color = Color(0xFF00144E),
                            fontWeight = FontWeight.W500,
                            fontSize = 14.sp
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = nfeBtn.value,
                            onClick = remember(nfeBtn, nfceBtn) {
                                {
                                    // This mirrors the NFCE handler. From NFCE selected, tapping
                                    // NFE leaves nfceBtn = false and nfeBtn = true, and tapping
                                    // NFE again changes nothing.
                                    if (nfeBtn.value.not()) {
                                        nfceBtn.value = false
                                        nfeBtn.value = true
                                    }
                                }
                            }
                        )
                        Text(
                            text = "NFE",
                            color = Color(0xFF00144E),
                            fontWeight = FontWeight.W500,
                            fontSize = 14.sp
                        )
                    }
                }

                // The column fills 90 percent of the height it is offered and places its content
                // at the bottom, which keeps the confirm button near the lower edge.
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.90f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The lambda reads nfceBtn when clicked, not when composed, so it reports the
                    // current choice. Because the flags are mutually exclusive, a false NFCE flag
                    // means NFE is chosen. Keying on callback rebuilds the lambda when the caller
                    // passes a new one. Each press calls the callback again, since the button
                    // stays enabled.
                    Button(
                        onClick = remember(callback, nfceBtn) {
                            { callback(if (nfceBtn.value) "NFCE" else "NFE") }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, bottom = 10.dp)
                            .height(60.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFFD82B2B),
                            contentColor = Color(0xFFECECEE)
                        )
                    ) {
                        Text(
                            text = "Confirmar",
                            fontWeight = FontWeight.W700,
                            fontSize = 18.sp
                        )
                    }
                }
            }
        }
    }
}
