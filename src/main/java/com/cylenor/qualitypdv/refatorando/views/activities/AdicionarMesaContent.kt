/*
 * Renders the add-table form as a Compose column that spreads a grab handle, a title, the form
 * fields and the confirm and cancel buttons over the full height. Each field reads its value from
 * the activity's viewModel and writes every edit back through its trailing lambda, so the
 * viewModel holds the form state. The handle and the cancel button both close the form by clearing
 * showAddMesaDialog. Confirm passes control to tratarAdicaoMesa. When the keyboard's done action
 * fires on a field, the focusManager moves focus down to the next one.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.cards.CardQuantidade
import com.cylenor.qualitypdv.refatorando.views.components.GenericDropDownMenu
import com.cylenor.qualitypdv.refatorando.views.textfields.TextFieldWithLabelState

/**
 * Keeps the activity only to reach its viewModel. The focusManager is passed in so keyboard
 * actions can move focus between fields.
 */
internal class AdicionarMesaContent(
    private val activity: ListaMesasRefactorActivity,
    private val focusManager: FocusManager
) {
  /**
   * Declared as an operator so a caller can draw the form by invoking the instance like a
   * composable function.
   */
  @Composable
  operator fun invoke() {
    Column(
        Modifier.fillMaxSize()
            .padding(13.dp),
        Arrangement.SpaceBetween,
        Alignment.CenterHorizontally) {
      // The grey bar also works as a close control: tapping it hides the form without adding a
      // table. Clipping comes before clickable so the press indication stays inside the rounded
      // shape.
      Divider(
          Modifier.width(80.dp)
              .height(8.dp)
              .clip(RoundedCornerShape(20.dp))
              .clickable(onClick = { activity.viewModel.showAddMesaDialog = false }),
          Color(0xFF9A9A9A))
      Text(
          "Nova Mesa",
          color = Color(0xFF00144E),
          fontSize = 22
              .sp, fontWeight = FontWeight.W600)
      Column {
        // No keyboardOptions are passed here, so this field keeps the component's defaults, unlike
        // the two fields below.
        TextFieldWithLabelState(
            height = 48.dp,
            label = "NÚMERO DA MESA",
            valueTextField = activity.viewModel.numeroMesaTextController,
            keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) }),
            icon = {
              Icon(
                  imageVector = Icons.Default.Edit,
                  contentDescription = null,
                  tint = Color.White)
            }) {
          activity.viewModel.numeroMesaTextController = it
        }
        Spacer(Modifier.height(6.dp))
        // The card shows the selected waiter; picking one toggles it and clears the others.
        GenericDropDownMenu(
            false,
            false,
            nameOptionsSelecteds = {
          activity.viewModel.funcionariosDropDownMenuItens.filter { it.selected }.joinToString { it.nome }
        },
            dropDownMenuItens = activity.viewModel.funcionariosDropDownMenuItens,
            objectsSelecteds = {
          activity.viewModel.onOptionSelected(it)
        },
            height = 50.dp
        )
        Spacer(Modifier.height(14.dp))
        // The counter reports the number of people through this lambda, and only the latest value
        // is kept in numeroPessoasMesa.
        CardQuantidade("Pessoas") {
          activity.viewModel.numeroPessoasMesa = it
        }
        Spacer(Modifier.height(6.dp))
        // Uses the Email keyboard type with a Done action. Its edits land in
        // observacaoMesaTextController.
        TextFieldWithLabelState(
            height = 48.dp,
            label = "OBSERVAÇÕES",
            valueTextField = activity.viewModel.observacaoMesaTextController,
            keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
            keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) })
        ) {
          activity.viewModel.observacaoMesaTextController = it
        }
        // The table reference field is only asked for when the application is configured to
        if (PDVApplication.perguntaReferenciaMesa) {
          // Set up the same way as the observations field. When the flag is false, this field is
          // not composed, and refMesaTextController keeps whatever value it already holds.
          TextFieldWithLabelState(
              height = 48.dp,
              label = "REFERÊNCIA MESA",
              valueTextField = activity.viewModel.refMesaTextController,
              keyboardOptions = KeyboardOptions(
              keyboardType = KeyboardType.Email,
              imeAction = ImeAction.Done
          ),
              keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) })
          ) {
            activity.viewModel.refMesaTextController = it
          }
        }
      }
      // Confirm does not touch showAddMesaDialog here, so any closing after a table is added must
      // come from tratarAdicaoMesa. Cancel hides the form directly, the same way the handle does.
      BottomButtons(
          onClickConfirm = {
                activity.viewModel.tratarAdicaoMesa()
              }, onClickCancel = {
            activity.viewModel.showAddMesaDialog = false
          })
    }
  }
}
