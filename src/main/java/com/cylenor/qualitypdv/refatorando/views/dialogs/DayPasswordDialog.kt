/*
 * Shows a full-width dialog asking for the day's security code, with the current date and time, an
 * image, a prompt, a code field and cancel/confirm buttons. Each edit in the code field is written
 * to loginViewModel.passwordDayDialogConfigTxt. Confirm reads that same field, passes it to
 * onClickConfirm and then closes the dialog through setShowDialog(false).
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.LoginViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.textfields.DayPasswordTextField
import com.cylenor.qualitypdv.utils.UtilsTime

import java.time.LocalDateTime

@Composable
fun PasswordDayDialog(
    setShowDialog: (Boolean) -> Unit,
    onClickConfirm: (String) -> Unit,
    loginViewModel: LoginViewModel
) {
    // The time is not remembered, so it is read again on each recomposition and the header only
    // updates when the dialog recomposes.
    val time = LocalDateTime.now()
    val dataHora = UtilsTime.nbr5892DDMMYYYYHHMMFormater.format(time)

    // Tapping outside or pressing back closes the dialog the same way Cancel does; turning off the
    // platform default width lets the content set its own width.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen() {
            // fillMaxSize comes before verticalScroll, so the column fills the dialog and spreads
            // its spare space with SpaceBetween, yet still scrolls when the content is taller than
            // the dialog.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = dataHora,
                    color = Color(0xFF00144E),
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )
                // The fixed 150dp height caps how tall the image can be drawn.
                Box(
                    modifier = Modifier
                        .height(150.dp)
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.senha_image),
                        contentDescription = "Senha do dia"
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The prompt is split over two Texts so each half can have its own color.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Insira o ",
                        color = Color(0xFF646464),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "código de segurança: ",
                        color = Color(0xFF00144E),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                DayPasswordTextField(
                    modifier = Modifier.width(230.dp),
                    {
                        // The view model field is the only place the typed code is kept, and it is
                        // what the confirm handler reads.
                        loginViewModel.passwordDayDialogConfigTxt = it
                    }
                )
                Spacer(modifier = Modifier.height(10.dp))
                Box(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The unnamed second argument is the confirm handler.
                    BottomButtons(
                        onClickCancel = { setShowDialog(false) },
                        {
                            // The code is passed on before the dialog is closed, and the view
                            // model field is not cleared, so it still holds the last text entered.
                            onClickConfirm(loginViewModel.passwordDayDialogConfigTxt)
                            setShowDialog(false)
                        }
                    )
                }
            }
        }
    }
}
