/*
 * Renders an AdicionarItemViewModel as a form. Each text, total and list is read from the view
 * model while composing, and each control calls back into it, so the view model owns every value
 * and the dialog only redraws when that state changes. The kit groups are the keys of
 * viewModel.grupos, laid out in a LazyColumn that takes the height left between the header and the
 * quantity row. The notes field exists only when permiteObservacoes is true and is editable only
 * when permiteEditarObservacoes is true as well.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.AdicionarItemViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula

/**
 * Edits the item selected in viewModel before it is added: name and total, the choice of one
 * insumo per group of a variable kit, the quantity (minus, plus, or a tap on the number to type
 * it) and, when allowed, the notes. Cancel and dismissing run cancelCallBack, Confirm runs
 * confirmCallBack; closing is up to the view model.
 */
@Composable
fun AdicionarItemDialog(viewModel: AdicionarItemViewModel) {
    // CompositionLocals can only be read during composition, so the focus manager is captured
    // here. The notes field's Done action uses it later, from an event callback.
    val focusManager = LocalFocusManager.current
    // Back press and outside taps cancel here, unlike AdicionarBrindeDialog, where dismissing
    // confirms.
    Dialog(
        onDismissRequest = { viewModel.cancelCallBack() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen(maxHeight = 0.85f) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = viewModel.itemSelecionado?.nome ?: "",
                    color = Color(0xFF00144E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The total is read from valorTotalDoItemSelecionado and only formatted here with
                // the monetary mask. A new quantity or insumo choice shows up once the view
                // model's value changes.
                Text(
                    text = viewModel.valorTotalDoItemSelecionado.mascaraValorMonetarioVirgula(true),
                    color = Color(0xFF00144E),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W700
                )

                // One header and its radio buttons per group of the variable kit.
                val grupos = viewModel.grupos.keys.toList()
                // With no groups the list is left out entirely, so a plain item gets no empty
                // area, and the weight(1f) list only claims space when there is something to show.
                if (grupos.isNotEmpty()) {
                    // The key and content builders are made from the same grupos list that items()
                    // counts. This keeps index i pointing to the same group in the key, the
                    // content type and the row content.
                    val key = ItensVariveisKey({ it }, grupos)
                    val itemContent = ItensVariveisItem(grupos, viewModel)
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // count is grupos.size, so each index runs from 0 up to grupos.size minus
                        // one and is always in range for the lists built from grupos above.
                        items(
                            count = grupos.size,
                            key = { key(it) },
                            contentType = ItensVariveisContentType({ null }, grupos)
                        ) { index ->
                            // Read here so that a new selection redraws the groups: the insumos'
                            // isSelecionado is not state.
                            viewModel.selecionados
                            with(itemContent) { invoke(index) }
                        }
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.minus),
                        contentDescription = "Subtrair item",
                        tint = Color(0xFFD82B2B),
                        modifier = Modifier
                            .width(32.dp)
                            .clickable { viewModel.removerUnidade() }
                    )
                    // stripTrailingZeros followed by toPlainString shows 2.500 as 2.5 and 3.00 as
                    // 3. It also keeps 100 from becoming 1E+2, which stripTrailingZeros with
                    // toString would print. Tapping the number calls editarQuantidadeLivremente,
                    // and the view model decides what input that opens.
                    Text(
                        text = viewModel.quantidadeItemSelecionado.stripTrailingZeros().toPlainString(),
                        modifier = Modifier
                            .width(96.dp)
                            .clickable { viewModel.editarQuantidadeLivremente() },
                        color = Color(0xFF646464),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.add),
                        contentDescription = "Adicionar item",
                        tint = Color(0xFF7EBB4F),
                        modifier = Modifier
                            .width(32.dp)
                            .clickable { viewModel.adicionarUnidade() }
                    )
                }

                // When permiteObservacoes is false the field is absent. When
                // permiteEditarObservacoes is false the field is shown but disabled, keeping the
                // existing text visible.
                if (viewModel.permiteObservacoes) {
                    // The field is controlled: it always shows viewModel.observacoes. Typed text
                    // appears only if the handler built by ObservacoesValueChanged(viewModel)
                    // updates that value. ImeAction.Done with ObservacoesClearFocus(focusManager)
                    // runs on the keyboard's Done key.
                    TextField(
                        value = viewModel.observacoes,
                        onValueChange = ObservacoesValueChanged(viewModel),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = viewModel.permiteEditarObservacoes,
                        placeholder = { Text("Observações") },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = ObservacoesClearFocus(focusManager)),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.White,
                            cursorColor = Color.Gray,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                }

                // Neither button closes the dialog itself; the view model's cancelCallBack or
                // confirmCallBack must lead the caller to stop composing it.
                BottomButtons(
                    onClickCancel = { viewModel.cancelCallBack() },
                    onClickConfirm = { viewModel.confirmCallBack() }
                )
            }
        }
    }
}
