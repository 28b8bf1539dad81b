/*
 * Shows a modal confirmation dialog with a fixed "Confirmação" badge, the caller's title and
 * message, and a pair of bottom buttons. The caller owns the visibility state and passes
 * setShowDialog in. Each button sets that state to false before it runs its own callback. Back
 * press and taps outside are turned off, which leaves the two buttons as the way out of the
 * dialog.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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

import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun YesNoDialog(
    setShowDialog: (Boolean) -> Unit,
    title: String,
    message: String,
    cancelCallBack: () -> Unit,
    confirmCallBack: () -> Unit
) {
    // With back press and outside taps disabled, those gestures never reach onDismissRequest.
    // usePlatformDefaultWidth = false lets the content size itself instead of taking the
    // platform's default dialog width.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = {
            setShowDialog(false)
        }) {
        DialogScreen {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed-size grey pill that labels the dialog; unlike the title and message below
                // it, its text is the same on every call.
                Surface(
                    modifier = Modifier
                        .padding(10.dp)
                        .width(93.dp)
                        .height(27.dp)
                        .clickable {},
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFF9A9A9A)
                ) {
                    Text(
                        text = "Confirmação",
                        textAlign = TextAlign.Center,
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    text = title,
                    fontWeight = FontWeight(450),
                    fontSize = 20.sp,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
                Spacer(modifier = Modifier
                    .height(30.dp)
                    .fillMaxHeight(0.3f))
                Text(
                    text = message,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )

                // fillMaxHeight takes the height left in the outer Column, and Arrangement.Bottom
                // pushes the buttons to its lower edge, so they sit at the foot of the dialog
                // however short the message is.
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Both handlers hide the dialog first and then run the caller's callback; for
                    // example, confirming calls setShowDialog(false) and then confirmCallBack(),
                    // so the callback runs after the hide has been requested.
                    BottomButtons(
                        onClickCancel = {
                            setShowDialog((false))
                            cancelCallBack()
                        },
                        onClickConfirm = {
                            setShowDialog((false))
                            confirmCallBack()
                        })
                }
            }
        }
    }
}
