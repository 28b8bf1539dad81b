/*
 * Draws the client search dialog as an extension on IdentificarClienteRefactorActivity, so each
 * button, radio and text-change callback is an action object built around the activity, and these
 * objects reach the screen state through its viewModel. The text field shows
 * viewModel.searchInputValue and passes edits to DialogDePesquisaInputChange. Its keyboard type
 * comes from viewModel.getKeyBoardType(). A radio button shows as checked when
 * viewModel.radioSelected equals its option. Cancel and confirm run HideSearchDialogAction and
 * SearchConfirmAction.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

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
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel.RadioOptions
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons

/**
 * Body of the client search dialog: the search text, the choice of what it is matched against
 * (razão social, nome fantasia, placa or CPF/CNPJ) and the cancel / search buttons. All state lives
 * in the view model.
 */
@Composable
fun IdentificarClienteRefactorActivity.dialogDePesquisaContent(focusManager: FocusManager) {
    // fillMaxHeight gives this column the dialog's full height, so the last inner column can take
    // whatever height is left below the options.
    Column(
        Modifier.fillMaxHeight().padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Draws a short grey bar with rounded ends, 80 by 8 dp, at the top of the dialog.
        Divider(
            modifier = Modifier.width(80.dp).height(8.dp).clip(RoundedCornerShape(20.dp)),
            color = Color(0xFF9A9A9A)
        )
        // Adds a 20 dp gap between the grey bar and the search field.
        Spacer(modifier = Modifier.height(20.dp))
        // The Done key only clears focus from the field and does not start the search; the search
        // runs only from the confirm button. The transparent indicator colours hide the field's
        // underline in both the focused and unfocused states.
        OutlinedTextField(
            value = viewModel.searchInputValue,
            onValueChange = DialogDePesquisaInputChange(this@dialogDePesquisaContent),
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            label = { Text("Digite p/ pesquisar :") },
            keyboardOptions = KeyboardOptions(
                keyboardType = viewModel.getKeyBoardType(),
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                unfocusedIndicatorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent
            )
        )
        // Left-aligns the option rows, while the outer column centres its other children.
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The list order sets the order of the rows on screen. Each Triple holds the option
            // that is compared against radioSelected, its label, and the action run on click.
            listOf<Triple<RadioOptions, String, () -> Unit>>(
                Triple(RadioOptions.RazaoSocial, "Razão Social", DialogDePesquisaSelectRazaoSocial(this@dialogDePesquisaContent)),
                Triple(RadioOptions.Nome, "Nome Fantasia", DialogDePesquisaSelectNome(this@dialogDePesquisaContent)),
                Triple(RadioOptions.Placa, "Placa", DialogDePesquisaSelectPlaca(this@dialogDePesquisaContent)),
                Triple(RadioOptions.CpfCnpj, "CPF/CNPJ", SelectCpfCnpjRadioAction(this@dialogDePesquisaContent))
            ).forEach { (opcao, texto, selecionar) ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // radioSelected holds a single value, so at most one row is checked at a time.
                    RadioButton(selected = viewModel.radioSelected == opcao, onClick = selecionar)
                    // Only the RadioButton takes clicks; tapping the label text does nothing.
                    Text(texto)
                }
            }
        }
        // The buttons sit at the bottom of the height left over after the options.
        Column(
            Modifier.fillMaxSize().padding(5.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Cancel hides the dialog and confirm runs the search; both actions get the activity
            // so they can reach its view model.
            BottomButtons(
                onClickCancel = HideSearchDialogAction(this@dialogDePesquisaContent),
                onClickConfirm = SearchConfirmAction(this@dialogDePesquisaContent)
            )
        }
    }
}
