/*
 * Shows a full-screen loading dialog that the user cannot close: a light circular track with an
 * indeterminate spinner over it, and a label below. The dialog stays up until the caller stops
 * composing LoadDialog.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen

@Composable
fun LoadDialog(text : String = "Carregando",
               trailColor: Color = Color(0xFFDFECF2),
               progressIndicatorColor: Color = Color(0xFF3AA9DC),
               backGroundColor: Color = Color(0xFFF4F5F5),
               textColor: Color = Color(0xFF464646)) {

    // The dismiss callback is empty, and back press and outside taps are turned off, so nothing
    // inside the dialog can close it.
    Dialog(onDismissRequest = {}, properties =
    DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false
    )) {
        DialogScreen(maxHeight = 0.9f) {

            Column(modifier = Modifier
                .fillMaxSize()
                .background(backGroundColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // Keyed on trailColor, so the Canvas gets the same lambda instance across
                // recompositions until that color changes.
                val desenharTrilha : DrawScope.() -> Unit = remember(trailColor) {{
                    val stroke = Stroke(
                        width = 7.dp.toPx()
                    )

                    // With no radius given, the circle fills the 56dp Canvas (28dp radius). The
                    // 7dp stroke then spans about 24.5–31.5dp from the center, under the spinner's
                    // 6.6dp band inset in 62dp (about 24.4–31dp).
                    drawCircle(
                        color = trailColor, style = stroke
                    )
                }}

                // Center alignment stacks the track and the spinner on the same center.
                Box(
                    modifier = Modifier.background(Color.Transparent), contentAlignment = Alignment.Center
                ){

                    Canvas(modifier = Modifier.size(56.dp), onDraw = desenharTrilha)

                    CircularProgressIndicator(
                        modifier = Modifier.size(62.dp),color = progressIndicatorColor, strokeWidth = 6.6.dp
                    )
                }

                Text(text= text, fontWeight = FontWeight.W200, fontSize = 14.sp, color = textColor)


            }


        }
    }
}
