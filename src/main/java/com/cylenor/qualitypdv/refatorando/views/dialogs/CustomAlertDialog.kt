/*
 * Shows a modal yes/no confirmation dialog with an alert icon, a fixed heading, the caller's
 * message and a two-button row. Each button runs the caller's callback and then calls
 * setShowDialog(false). The dialog never hides itself, so the caller must hold the visibility flag
 * and stop composing this function once it turns false.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

@Composable
fun CustomAlertDialog(
    setShowDialog: (value: Boolean) -> Unit,
    text: String,
    onClickYes: () -> Unit,
    onClickNo: () -> Unit,
) {
    // The empty onDismissRequest makes back presses and taps outside the dialog do nothing, so the
    // dialog can only be closed through the two buttons below.
    Dialog(onDismissRequest = {}) {
        val shape = RoundedCornerShape(20.dp)
        Surface(
            modifier = Modifier,
            shape = shape,
            color = Color(0xFFF5F5F5)
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is tinted with the same dark blue as the heading, so both keep one
                    // colour whatever the drawable's own colours are.
                    Image(
                        painter = painterResource(id = R.drawable.ic_alert),
                        contentDescription = "Alert",
                        modifier = Modifier.size(50.dp),
                        colorFilter = ColorFilter.tint(
                            Color(0xFF00144E)
                        )
                    )
                }

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                Text(
                    text = "Atencão!",
                    color = Color(0xFF00144E),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(600)
                )

                Spacer(
                    modifier = Modifier.height(30.dp)
                )

                // The caller's message is centred so that long, wrapped text lines up under the
                // centred icon and heading.
                Text(
                    text = text,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(
                    modifier = Modifier.height(30.dp)
                )

                // Keyed remember keeps the same lambda across recompositions and rebuilds it only
                // when onClickYes or setShowDialog changes. The caller's action runs before the
                // hide request, so it executes while the dialog is still showing.
                val closeDialog: () -> Unit = remember(onClickYes, setShowDialog) {
                    {
                        onClickYes()
                        setShowDialog(false)
                    }
                }
                // The "No" path mirrors the "Yes" path: first onClickNo, then
                // setShowDialog(false).
                val closeWork: () -> Unit = remember(onClickNo, setShowDialog) {
                    {
                        onClickNo()
                        setShowDialog(false)
                    }
                }

                // The labels are passed next to their handlers, with "Não" going to the cancel
                // handler and "Sim" to the confirm handler, so each label stays tied to its
                // action.
                BottomButtons(
                    onClickCancel = closeWork,
                    onClickConfirm = closeDialog,
                    onCancelarText = "Não",
                    onConfirmarText = "Sim"
                )
            }
        }
    }
}
