/*
 * Shows a full-width modal dialog with session details: the terminal's reference and name, the IP
 * held by Repository, and a version string supplied by the caller. Visibility belongs to the
 * caller: a dismiss request (back press or tap outside) only calls setShowDialog(false), and the
 * caller must then stop composing this dialog. Inside DialogScreen, a header, a fixed-size
 * illustration and a left-aligned block of three text lines are stacked vertically.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel

/**
 * viewModel is used here only to pass to the header; VersaoContent is shown without any change.
 */
@Composable
fun InfoSessaoDialog(
    setShowDialog: (Boolean) -> Unit,
    VersaoContent: String,
    viewModel: MainViewModel,
) {
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {

        DialogScreen {
            // SpaceBetween keeps the header at the top and the text block at the bottom, with the
            // image in the space between; the 10dp bottom padding keeps the text off the edge.
            Column(
                modifier = Modifier.fillMaxSize().padding(bottom = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                TopOptionsDialogScreen(
                    content = "Informa\u00e7\u00f5es da Sess\u00e3o",
                    viewModel = viewModel,
                    param = "info"
                )
                // The illustration fills a fixed 250dp square, so its size does not change with
                // the dialog's size.
                Box(
                    modifier = Modifier.size(250.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.info_sessao_svg),
                        contentDescription = "Fale conosco",
                    )
                }

                Box(
                    modifier = Modifier.padding(bottom = 30.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 40.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The whole string is uppercased after it is joined, so reference "12" and
                        // name "Loja" show as "PDV: 12 - LOJA".
                        Text(
                            text =
                            ("PDV: " +
                                    PDVApplication.pdvReferencia +
                                    " - " + PDVApplication.pdvNome).uppercase(),
                            color = Color(0xFF646464),
                            fontSize = 17.sp,
                            fontWeight = FontWeight(580)
                        )

                        // The IP line is not uppercased, so Repository.ip is shown exactly as
                        // stored.
                        Text(
                            text =
                            ("IP: " +
                                    Repository.ip),
                            color = Color(0xFF646464),
                            fontSize = 17.sp,
                            fontWeight = FontWeight(580)
                        )

                        // The version line is also not uppercased and shows the caller's string as
                        // given.
                        Text(
                            text =
                            ("Vers\u00e3o: " +
                                    VersaoContent),
                            color = Color(0xFF646464),
                            fontSize = 17.sp,
                            fontWeight = FontWeight(580)
                        )
                    }
                }
            }
        }
    }

}
