/*
 * Shows a full-width dialog where the user picks one QR-code payment operator from a two-column
 * grid of cards. The caller supplies the operator list, a visibility setter and a selection
 * callback. Tapping a card first reports the chosen OperadoraQrCode through onClick and then
 * closes the dialog with setShowDialog(false). A dismiss request or a tap on the top bar also only
 * calls setShowDialog(false). Each card's picture is picked by comparing the operator's tipo or
 * nome against fixed strings, and the heading becomes "Kmv" when any operator falls in the
 * Ipiranga/Abastece Aí group.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.OperadoraQrCode

/**
 * The default list holds four entries with only tipo set ("QB", "P", "AME", "MP"), and each
 * matches one of the first four logo branches. The default callbacks do nothing, so a caller must
 * pass setShowDialog for the dialog to close at all.
 */
@Composable
fun QrCodeOptions(
    setShowDialog: (Boolean) -> Unit = {},
    operadoras: List<OperadoraQrCode> = listOf(
        OperadoraQrCode(
            tipo = "QB"
        ),
        OperadoraQrCode(
            tipo = "P"
        ),
        OperadoraQrCode(
            tipo = "AME"
        ),
        OperadoraQrCode(
            tipo = "MP"
        )
    ),
    onClick: (OperadoraQrCode) -> Unit = {}
) {
    // With usePlatformDefaultWidth set to false, the platform's default dialog width limit is
    // dropped, so the content's own modifiers decide the width.
    Dialog(
        onDismissRequest = { setShowDialog.invoke(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        DialogScreen {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // This thin rounded bar is a tap target that closes the dialog. clip comes before
                // clickable, so the press indication is drawn inside the rounded shape.
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable { setShowDialog.invoke(false) },
                    color = Color(0xFF9A9A9A)
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Uses the same nome/tipo tests as the last three card branches, so a change to
                // one place must be matched in the other. For example, [tipo "QB", tipo
                // "IPIRANGA"] gives "Kmv" because of the second entry. An empty list gives "QR
                // Code", since any returns false with no elements.
                val title = if (operadoras.any {
                        it.nome == "PIX IPIRANGA" || it.tipo == "IPIRANGA_PIX" || it.nome == "ABASTECE AÍ DIGITADO" || it.tipo == "IPIRANGA" || it.nome == "ABASTECE AÍ QRCODE" || it.tipo == "ABASTECE_AI"
                    })
                    "Kmv"
                else
                    "QR Code"

                Text(
                    text = title,
                    color = Color(0xFF00144E),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Cards fill two fixed columns row by row in list order, so five operators give
                // three rows with a single card in the last. fillMaxSize lets the grid take the
                // height left under the title.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .fillMaxSize(),
                    contentPadding = PaddingValues(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalArrangement = Arrangement.Center,
                    content = {
                        items(operadoras) { operadora ->
                            Surface(
                                modifier = Modifier
                                    .clickable {
                                        // onClick runs before the dialog is told to hide, so the
                                        // selection is handed over while this composable is still
                                        // shown. clickable is the outermost modifier, so the tap
                                        // area includes the 5dp/10dp padding around the card.
                                        onClick.invoke(operadora)
                                        setShowDialog.invoke(false)
                                    }
                                    .height(150.dp)
                                    .padding(horizontal = 5.dp, vertical = 10.dp),
                                shape = RoundedCornerShape(5.dp),
                                elevation = 16.dp
                            ) {
                                // Branches are tested top to bottom and the first match wins. The
                                // first four look only at tipo, and the last three accept a match
                                // on either nome or tipo. An operator that matches none still gets
                                // a clickable, elevated but empty card. For example, tipo "XYZ"
                                // with an unmatched nome shows a blank card that still fires
                                // onClick.
                                if (operadora.tipo == "QB") {
                                    // The four logo branches differ only in drawable and
                                    // contentDescription. Each image uses its default content
                                    // scale with the same inner padding, and no background colour
                                    // is set.
                                    Image(
                                        painter = painterResource(id = R.drawable.pag_pix_logo),
                                        contentDescription = "Pag Pix",
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 10.dp)
                                    )
                                } else if (operadora.tipo == "P") {
                                    Image(
                                        painter = painterResource(id = R.drawable.pic_pay_svg),
                                        contentDescription = "Pic Pay",
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 10.dp)
                                    )
                                } else if (operadora.tipo == "AME") {
                                    Image(
                                        painter = painterResource(id = R.drawable.ame_svg),
                                        contentDescription = "Ame",
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 10.dp)
                                    )
                                } else if (operadora.tipo == "MP") {
                                    Image(
                                        painter = painterResource(id = R.drawable.mercado_pago_svg),
                                        contentDescription = "Mercado Pago",
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 10.dp)
                                    )
                                } else if (operadora.nome == "PIX IPIRANGA" || operadora.tipo == "IPIRANGA_PIX") {
                                    // The Ipiranga group uses a yellow Column instead of a bare
                                    // logo. The background covers only the Column's own measured
                                    // size, not the whole Surface.
                                    Column (
                                        modifier = Modifier.background(Color(0xFFFFD000)),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center,
                                    ){
                                        // fillMaxSize(.5f) makes the icon take half of the
                                        // available width and height, leaving room for the label
                                        // below it.
                                        Image(
                                            painter = painterResource(id = R.drawable.abasteceai_pix_ic),
                                            contentDescription = "Ipiranga PIX",
                                            modifier = Modifier.fillMaxSize(.5f),
                                            contentScale = ContentScale.Fit
                                        )
                                        Text(
                                            text = "Ipiranga Pix",
                                            color = Color(0xFF0069E7),
                                            fontSize = 20.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }

                                } else if (operadora.nome == "ABASTECE AÍ DIGITADO" || operadora.tipo == "IPIRANGA") {
                                    // The typed-in and QR-code Abastece Aí cards draw the same
                                    // drawable at 60% size. Only the label text below tells them
                                    // apart.
                                    Column (
                                        modifier = Modifier.background(Color(0xFFFFD000)),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center,
                                    ){
                                        // A larger fraction than the Pix icon (0.6 instead of 0.5)
                                        // leaves less room for the label inside the 150dp-high
                                        // card.
                                        Image(
                                            painter = painterResource(id = R.drawable.kmv_abastece_ai_pastilha),
                                            contentDescription = "KmV Digitado",
                                            modifier = Modifier.fillMaxSize(.6f),
                                            contentScale = ContentScale.Fit
                                        )
                                        Text(
                                            text = "Digitado",
                                            color = Color(0xFF0069E7),
                                            fontSize = 20.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                } else if (operadora.nome == "ABASTECE AÍ QRCODE" || operadora.tipo == "ABASTECE_AI") {
                                    // This is the same layout as the typed-in card above. A style
                                    // change here must be repeated there to keep the cards
                                    // consistent.
                                    Column (
                                        modifier = Modifier.background(Color(0xFFFFD000)),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ){
                                        Image(
                                            painter = painterResource(id = R.drawable.kmv_abastece_ai_pastilha),
                                            contentDescription = "KmV QrCode",
                                            modifier = Modifier.fillMaxSize(.6f),
                                            contentScale = ContentScale.Fit
                                        )
                                        // This label is the only visible difference from the
                                        // "Digitado" card, so it must stay distinct for the user
                                        // to choose the right mode.
                                        Text(
                                            text = "QrCode",
                                            color = Color(0xFF0069E7),
                                            fontSize = 20.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                )

            }
        }
    }
}
