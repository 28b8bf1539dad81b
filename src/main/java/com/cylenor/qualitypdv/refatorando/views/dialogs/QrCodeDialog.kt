/*
 * Shows a caller-supplied QR code bitmap in a modal dialog with a tappable bar, a title, the image
 * and a row of two buttons. The caller owns visibility. Every way out calls setShowDialog(false):
 * back press, a tap outside, a tap on the bar, or either button. The caller must then stop
 * composing this function, because the dialog stays on screen as long as it is composed.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun QrCodeDialog(
    setShowDialog: (Boolean) -> Unit,
    qrcode: Bitmap
) {
    // usePlatformDefaultWidth = false removes the platform's default dialog width limit, so the
    // dialog's width is set by the content rather than by the system.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen {
            // Because of SpaceBetween, any height left over after the 15dp padding is split evenly
            // between the children, so the buttons sit toward the bottom edge.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The divider serves as a tappable handle that closes the dialog. Because clip
                // comes before clickable, the click ripple is drawn inside the rounded 80x8dp
                // shape, although touches still register anywhere in its rectangular bounds.
                Divider(
                    Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            setShowDialog(false)
                        },
                    color = Color(0xFF9A9A9A)
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    text = "QR Code",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF00144E),
                )

                Spacer(Modifier.height(20.dp))

                // FillWidth keeps the bitmap's aspect ratio while scaling it to 70% of the column
                // width. For example, a 400dp-wide dialog minus 2x15dp padding leaves 370dp, so
                // the code is shown at about 259dp square.
                Image(
                    bitmap = qrcode.asImageBitmap(),
                    contentDescription = "qr code",
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                )

                Spacer(Modifier.height(20.dp))

                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Row gives each child without a weight the width still free, so this button
                    // takes half the row. For example, in a 370dp row it takes 185dp, including
                    // its 8dp end padding. Its click only closes the dialog.
                    Button(
                        onClick = { setShowDialog(false) },
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .padding(end = 8.dp, bottom = 10.dp)
                            .height(60.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 10.dp
                        ),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFFECECEE),
                            contentColor = Color(0xFF00144E)
                        )
                    ) {
                    }
                    // fillMaxWidth(1f) here means all the width the first button left, which is
                    // the other 185dp in the example above. Its click also only closes the dialog.
                    Button(
                        onClick = { setShowDialog(false) },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(start = 8.dp, bottom = 10.dp)
                            .height(60.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 10.dp
                        ),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF7EBB4F),
                            contentColor = Color(0xFFECECEE)
                        )
                    ) {
                    }
                }
            }
        }
    }
}
