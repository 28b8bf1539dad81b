/*
 * Builds the body of a search dialog as a composable function object: a grey handle bar, a text
 * field, three radio options and a row of confirm and cancel buttons. What is shown is read from
 * activity.viewModel during composition. Each user interaction goes to a separate action object
 * built with the same activity, so this class keeps no state of its own. The keyboard Done key
 * only clears focus through the given FocusManager, while the confirm button starts the search.
 */
package com.cylenor.qualitypdv.identificaCliente

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

internal class DialogPesquisaContent(
    private val activity: IdentfClienteActivity,
    private val focusManager: FocusManager
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
            // fillMaxHeight with Arrangement.Top stacks the controls from the top, leaving the
            // remaining height to the last Column, which places the buttons at the bottom.
            Column(
                Modifier.fillMaxHeight().padding(top = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Divider is used here only as an 80 by 8 dp rounded grey bar, a visual handle
                // with no behaviour attached.
                Divider(
                    modifier = Modifier.width(80.dp).height(8.dp)
                        .clip(RoundedCornerShape(20.dp)),
                    color = Color(0xFF9A9A9A)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Read during composition, so if the view model exposes this as Compose state, the
                // field recomposes when SearchInputUppercaseAction updates it; the field shows
                // only what the view model holds, so a typed character that action does not
                // store is not displayed.
                val searchInputValue = activity.viewModel.searchInputValue

                // onValueChange takes an action object instead of an inline lambda, so every edit
                // passes through that action and only reaches the screen through the view model
                // value read above.
                OutlinedTextField(
                    value = searchInputValue,
                    onValueChange = SearchInputUppercaseAction(activity),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    label = { Text("Digite p/ pesquisar :") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    ),

                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent
                    )
                )
                // Each radio is checked by comparing radioSelected with one RadioOptions value, so
                // exactly one appears selected while the view model holds one of these three; any
                // other value leaves all three unchecked.
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Pairs the "Razão Social" label with RadioOptions.RazaoSocial; the click
                        // action is a separate object built from the activity.
                        RadioButton(
                            selected = activity.viewModel.radioSelected ==
                                    IdentificacaoClienteViewModel.RadioOptions.RazaoSocial,
                            onClick = SelectRazaoSocialRadioAction(activity)
                        )
                        Text("Razão Social")
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The label reads "Nome Fantasia" but the option compared and set is
                        // RadioOptions.Nome, so renaming either side needs the other checked.
                        RadioButton(
                            selected = activity.viewModel.radioSelected ==
                                    IdentificacaoClienteViewModel.RadioOptions.Nome,
                            onClick = SelectNomeRadioAction(activity)
                        )

                        Text("Nome Fantasia")
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Pairs the "Placa" label with RadioOptions.Placa, following the same
                        // comparison pattern as the two rows above.
                        RadioButton(
                            selected = activity.viewModel.radioSelected ==
                                    IdentificacaoClienteViewModel.RadioOptions.Placa,
                            onClick = SelectPlacaRadioAction(activity)
                        )

                        Text("Placa")
                    }
                }

                // fillMaxSize inside the parent Column takes whatever space the controls above
                // leave, and Arrangement.Bottom keeps the buttons on the dialog's lower edge
                // whatever that height is.
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                        ,
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                    // Both buttons get action objects built from the activity, and the search is
                    // started only from here, not from the keyboard's Done key.
                    BottomButtons(
                        onClickConfirm = SearchByPlacaOrNomeAction(activity),
                        onClickCancel = CloseSearchDialogAction(activity)
                    )
                }
            }

    }
}
