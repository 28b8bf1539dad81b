/*
 * Shows a full-width confirmation dialog before all saved settings are erased. The caller owns
 * visibility through setShowDialog, and an outside tap or back press, cancel and confirm all
 * report false through it, with confirm first running the caller's onClickConfirm. The grey handle
 * at the top flips a flag on SettingsViewModel instead, so the dialog depends on two separate
 * pieces of state.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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

/**
 * Stateless about its own visibility: the caller must show it only while its flag is true and must
 * clear that flag when setShowDialog(false) arrives.
 */
@Composable
fun ConfirmarLimpezaDialog(
    setShowDialog: (Boolean) -> Unit,
    onClickConfirm: () -> Unit,
    viewModel: SettingsViewModel
) {
    // Turning off usePlatformDefaultWidth drops the platform's default dialog width cap, so the
    // content can size itself, here to full width.
    Dialog(
        onDismissRequest = {
            setShowDialog(false)
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        DialogScreen {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The rounded bar acts as a drag-handle style tap target rather than a plain
                // separator.
                Divider(
                    modifier = Modifier
                        .width(80.dp)
                        .height(8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable {
                            // Flips showLimparConfigDialog instead of calling setShowDialog, so a
                            // tap here closes this dialog only if the caller ties its visibility
                            // to that view model flag.
                            viewModel.showLimparConfigDialog =
                                viewModel.showLimparConfigDialog.not()
                        },
                    color = Color(0xFF9A9A9A)
                )

                Box(
                    modifier = Modifier
                        .height(200.dp)
                        .padding(10.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.clean_confirm),
                        contentDescription = "Clean Confirm"
                    )
                }
                // The question is fixed in Portuguese, unlike strings taken from resources.
                Text(
                    text = "Tem certeza que deseja apagar todas as configurações salvas?",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = Color(0xFFF00144E),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // onClickConfirm runs before setShowDialog(false), so the clearing action
                    // starts while the dialog is still shown; cancel only closes it.
                    BottomButtons(
                        onClickCancel = {
                            setShowDialog(false)
                        },
                        onClickConfirm = {
                            onClickConfirm()
                            setShowDialog(false)
                        }
                    )
                }
            }

        }
    }
}
