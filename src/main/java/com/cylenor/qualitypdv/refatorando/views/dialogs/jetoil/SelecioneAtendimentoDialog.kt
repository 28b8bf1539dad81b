/*
 * Shows a full-width dialog listing the service records in viewModel.atendimentos as cards, of
 * which at most one can be selected. Each tap writes the chosen idAtendimento, or 0 when nothing
 * is selected, into viewModel.numeroAtendimentoSelecionado. The confirm button reads that field
 * and either shows a toast or calls importarOSJetOil. The dialog's visibility and the loading
 * dialog's visibility are driven by flipping flags on the shared MainViewModel.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.model.dto.AtendimentoJetOilDTO
import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen

@Composable
fun SelecioneAtendimentoDialog(viewModel: MainViewModel, context: Activity) {
    // Local selection state, so toggling a card's selected flag only changes copies held here and
    // never the objects in the view model's list.
    val itens = remember { mutableStateOf(emptyList<AtendimentoJetOilDTO>()) }
    // Runs on every composition of this function, replacing the local list with the view model's
    // current list.
    itens.value = viewModel.atendimentos

        // The dismiss callback is empty, so a back press or an outside tap does not close the
        // dialog; only the handle or the bottom buttons change showAtendimentosDialog.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {

            DialogScreen {
                LazyColumn(modifier = Modifier
                    .padding(16.dp)
                    .fillMaxHeight()
                    .padding(5.dp), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {

                    item() {
                        Divider(modifier = Modifier
                            .width(80.dp)
                            .padding(top = 15.dp)
                            .height(8.dp)
                            .clip(shape = RoundedCornerShape(20.dp))
                            .clickable {
                                // The grey bar works as a handle: tapping it flips the visibility
                                // flag, which hides the dialog while it is shown.
                                viewModel.showAtendimentosDialog = !viewModel.showAtendimentosDialog
                            }, color = Color(0xFF9A9A9A))
                        Text(
                            text = "Selecione o atendimento:",
                            color = Color.Black,
                            fontSize = 30.sp,
                            textAlign = TextAlign.Center
                        )
                    }

                    itemsIndexed(itens.value) { index, it ->
                        AtendimentoCard(it, it.selected) {
                            // Only the tapped item toggles; all others are deselected
                            itens.value = itens.value.mapIndexed { i, item ->
                                item.copy(selected = if (index == i) {
                                    !item.selected
                                } else {
                                    false
                                })
                            }
                            // Takes the id of the first selected item, or 0 when the list has none
                            // selected. For example, with ids 5 and 7 where only the second is
                            // selected, the result is 7; tapping that card again deselects it and
                            // gives 0.
                            viewModel.numeroAtendimentoSelecionado = itens.value.filter {
                                it.selected
                            }.map { if(it.selected)  it.idAtendimento else 0 }.getOrElse(0) { 0 }
                        }
                    }

                    item {
                        // The first lambda closes the dialog and clears the shared text field
                        // value.
                        BottomButtons({
                            viewModel.showAtendimentosDialog = !viewModel.showAtendimentosDialog
                            viewModel.textFieldValue = TextFieldValue("")
                        }, {
                            // 0 means no selection, so an atendimento whose id is 0 cannot be
                            // imported from here.
                            if (viewModel.numeroAtendimentoSelecionado == 0){
                                viewModel.showToast.value = "Selecione pelo menos 1 atendimento"
                            } else {
                                // The import starts before the flags are flipped, so the list
                                // dialog is hidden and the loading dialog is toggled right after
                                // the import call is made.
                                viewModel.importarOSJetOil()

                                viewModel.showAtendimentosDialog =
                                    !viewModel.showAtendimentosDialog

                                viewModel.showLoadingDialog =
                                    !viewModel.showLoadingDialog
                            }
                        })
                    }
                }
            }
        }
    }
