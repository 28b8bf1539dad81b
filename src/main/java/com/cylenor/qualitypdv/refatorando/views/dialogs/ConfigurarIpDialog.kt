/*
 * Shows a full-width dialog where the user types the server IP to connect to, with the registered
 * IP shown in the field. Each edit in IpTextField is written into viewModel.ipNew. Confirm hands
 * that value to onClickConfirm and then closes through setShowDialog(false). Cancel, back and
 * outside taps only close, leaving ipNew as last set.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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
import com.cylenor.qualitypdv.refatorando.viewmodels.SettingsViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.textfields.IpTextField

@Composable
fun ConfigurarIpDialog(
    setShowDialog: (Boolean) -> Unit,
    onClickConfirm: (String) -> Unit,
    viewModel: SettingsViewModel,
) {
    // Turning off the platform default width lets the content span the screen instead of the
    // narrow default dialog width.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen(alignment = Arrangement.Bottom) {
            // imePadding lifts the content above the soft keyboard while the IP is typed, and
            // SpaceBetween keeps the buttons item apart from the form item.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    // This grey pill flips viewModel.showConfigurarIpDialog instead of calling
                    // setShowDialog, so whether a tap closes the dialog depends on how the caller
                    // reads that flag.
                    Surface(
                        modifier = Modifier
                            .width(93.dp)
                            .height(27.dp)
                            .clickable { viewModel.showConfigurarIpDialog = !viewModel.showConfigurarIpDialog }
                            .padding(10.dp),
                        shape = RoundedCornerShape(20.dp),
                        color = Color(0xFF9A9A9A)
                    ) {}

                    Box(
                        modifier = Modifier
                            .height(150.dp)
                            .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.config_ip),
                            contentDescription = "Configure IP"
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = "Informe o IP que deseja conectar: ",
                        modifier = Modifier.padding(horizontal = 40.dp),
                        color = Color(0xFFF00144E),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    IpTextField(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        onChange = { newValue ->
                            // Valores curtos demais mantêm o IP já registrado
                            if (newValue.length <= 4) {
                                // With four or fewer characters, such as "192.", ipNew falls back
                                // to the registered IP, or "" when there is none; "192.1" (five
                                // characters) is stored as typed. Confirming after clearing the
                                // field therefore resends the registered IP.
                                viewModel.ipNew = viewModel.getRegisteredIP() ?: ""
                            } else {
                                viewModel.ipNew = newValue
                            }
                        },
                        oldIp = if (viewModel.getRegisteredIP() == "") {
                            "000.000.000.000:0000"
                        } else {
                            viewModel.getRegisteredIP()!!
                        }
                    )

                }

                // The buttons sit in their own item so SpaceBetween can push them below the form.
                item {
                    Spacer(modifier = Modifier.height(10.dp))

                    Box(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                    ) {
                        // Confirm passes ipNew before closing, so the caller gets the value while
                        // the dialog is still open. If the field was never edited, ipNew keeps
                        // whatever the view model already held.
                        BottomButtons(
                            onClickCancel = { setShowDialog(false) },
                            onClickConfirm = {
                                onClickConfirm(viewModel.ipNew)
                                setShowDialog(false)
                            }
                        )
                    }
                }
            }
        }
    }
}
