/*
 * Shows a modal dialog with a title, a message and one action button whose click runs the caller's
 * callback. ConfirmDialog puts the body in a Compose Dialog window, and ErroPopUpContent lays that
 * body out inside DialogScreen, passing maxHeight through. The dialog stays visible for as long as
 * the caller keeps ConfirmDialog in composition.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun ConfirmDialog(
    title: String = "Erro",
    message: String = "Ocorreu um erro desconhecido",
    isCancelable: Boolean = false,
    maxHeight : Float = 0.7F,
    callback: () -> Unit = {},
) {
    // Turning off usePlatformDefaultWidth lets the content set its own width. The empty
    // onDismissRequest means back presses and taps outside leave the dialog open.
    Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false), content = {
        ErroPopUpContent(
            title = title,
            message = message,
            isCancelable = isCancelable,
            maxHeight = maxHeight,
            callback = callback,
        )
    })
}

/**
 * Public, so the same body can be composed without the Dialog window around it.
 */
@Composable
fun ErroPopUpContent(
    title: String = "Erro",
    message: String = "Ocorreu um erro desconhecido",
    isCancelable: Boolean = false,
    maxHeight : Float = 0.7F,
    callback: () -> Unit = {},
){
    DialogScreen (maxHeight = maxHeight){
            // Children stack top to bottom, centred horizontally: bar, gap, title, gap, message,
            // then the button area.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 93x27dp rounded grey bar. Its clickable has an empty action, so a tap on
                // it does nothing.
                Surface(
                    modifier = Modifier
                        .width(93.dp)
                        .height(27.dp)
                        .clickable { }
                        .padding(10.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFF9A9A9A)
                ){

                }
                Spacer(modifier = Modifier.height(30.dp))

                Text(
                    title,
                    modifier = Modifier.padding(
                        vertical = 0.dp,
                        horizontal = 20.dp
                    ),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(450)
                )
                // height(30.dp) comes first and fixes the constraint at exactly 30dp. The 0.3
                // fraction works inside that, so the gap stays 30dp.
                Spacer(modifier = Modifier
                    .height(30.dp)
                    .fillMaxHeight(0.3F))
                Text(
                    message,
                    modifier = Modifier.padding(
                        vertical = 0.dp,
                        horizontal = 20.dp
                    ),
                    fontSize = 14.sp,
                )


                // Inside a Column this takes 90% of the height left after the items above. With
                // Arrangement.Bottom the button sits at its foot. For example, 400dp left gives a
                // 360dp area with the button at the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.9F)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                   // Full width and 60dp tall, with padding only on the start and bottom edges.
                   // Clicking it calls the callback given to ConfirmDialog.
                   Button(
                       onClick = callback,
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

                   }
                }
            }
    }
}
