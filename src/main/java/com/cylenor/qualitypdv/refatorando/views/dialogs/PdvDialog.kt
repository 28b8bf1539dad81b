/*
 * Shows a full-width modal that lists the PDV entries in items as selectable cards, lets the user
 * pick one, and hands it back on confirm. The selection lives in viewModel.selectedIdDialogPDV,
 * not in local state. Card taps write it, and recomposition reads it back to highlight the chosen
 * card. Nothing here clears it, so a previous choice is still marked when the dialog opens again.
 * The caller controls visibility through setShowDialog: back press, an outside tap, cancel and a
 * successful confirm all pass false.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.model.PDV
import com.cylenor.qualitypdv.refatorando.viewmodels.SettingsViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.cards.SelectedCard

@Composable
fun PdvDialog(
    setShowDialog: (Boolean) -> Unit,
    onClickConfirm: (PDV) -> Unit,
    items: List<PDV>,
    viewModel: SettingsViewModel
) {
    // Turning off usePlatformDefaultWidth lets the content take more than the platform's default
    // dialog width. Both dismiss gestures go through onDismissRequest, so they close the dialog
    // the same way cancel does.
    Dialog(
        onDismissRequest = {
            setShowDialog(false)
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        DialogScreen {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(13.dp),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    // The handle's click flips viewModel.showPDVDialog. That is a different flag
                    // from the one setShowDialog controls, so tapping it does not call
                    // setShowDialog.
                    Divider(
                        modifier = Modifier
                            .width(80.dp)
                            .height(8.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .clickable(
                                onClick = {
                                    viewModel.showPDVDialog = !viewModel.showPDVDialog
                                }
                            ),
                        color = Color(0xFF9A9A9A)
                    )

                    Text(
                        "PDV",
                        modifier = Modifier.padding(
                            top = 10.dp,
                            bottom = 20.dp
                        ),
                        fontSize = 20.sp,
                        color = Color(0xFF00144E),
                        fontWeight = FontWeight(500),
                        textAlign = TextAlign.Center,
                    )
                }
                // The index is ignored. A card is marked only when the stored id is non-null and
                // equal to item.id. For example, with selectedIdDialogPDV = 3, only cards whose id
                // is 3 are marked, and with null no card is marked.
                itemsIndexed(items) { _, item ->
                    SelectedCard(
                        title = item.nome,
                        selected = viewModel.selectedIdDialogPDV != null && viewModel.selectedIdDialogPDV == item.id
                    ) {
                        // A tap only records the id. It neither confirms nor closes, and tapping
                        // the marked card again leaves it selected rather than clearing it.
                        viewModel.selectedIdDialogPDV = item.id
                    }
                }

                item {
                    // This fixed gap keeps the buttons 50dp below the last card, however many
                    // cards there are.
                    Spacer(modifier = Modifier.height(50.dp))
                }
                item {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        BottomButtons(
                            onClickCancel = {
                                setShowDialog(false)
                            },
                            onClickConfirm = {
                                val selectedItem = items.firstOrNull {
                                    // Confirm resolves the PDV whose id equals
                                    // selectedIdDialogPDV; firstOrNull gives null when nothing
                                    // is selected or the id is not in items, and confirm then
                                    // does nothing, so onClickConfirm only runs with a PDV
                                    // from this list.
                                    it.id == viewModel.selectedIdDialogPDV
                                }
                                if (selectedItem != null) {
                                    // The caller receives the PDV before the dialog is hidden, so
                                    // its handler runs while the dialog is still shown.
                                    onClickConfirm(selectedItem)
                                    // The dialog closes only on a resolved selection. A confirm
                                    // with nothing selected keeps it open.
                                    setShowDialog(false)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
