/*
 * Collects a table's new head count in local state and hands it out only on confirm. The notes
 * text stays with the caller, which must feed changes from onChangeObservacao back into
 * observacaoTextState, or typed text will not appear in the field. pessoas starts at numPessoas
 * and is changed through CardQuantidade's callback, while the title only shows cdMesa.
 */
package com.cylenor.qualitypdv.refatorando.views.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.cards.CardQuantidade

/**
 * Updates an open table: the number of people, starting at numPessoas, and the notes, kept by the
 * caller (observacaoTextState / onChangeObservacao). Confirm hands the chosen number of people to
 * onConfirm; Cancel and dismissing run onCancel.
 */
@Composable
fun AtualizarMesaDialog(
    cdMesa: String,
    numPessoas: Int,
    onCancel: () -> Unit,
    observacaoTextState: TextFieldValue,
    onChangeObservacao: (TextFieldValue) -> Unit,
    onConfirm: (Int) -> Unit
) {
    // remember has no key, so numPessoas is read only on the first composition. A later numPessoas
    // from the caller does not reset a count already being edited; only leaving composition and
    // showing the dialog again starts over from the new value.
    var pessoas by remember { mutableStateOf(numPessoas) }
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DialogScreen {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Mesa $cdMesa",
                    color = Color(0xFF00144E),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W600
                )
                // CardQuantidade receives numPessoas as valorTexto. Each value it reports goes
                // into pessoas, which is what Confirm sends.
                CardQuantidade("Pessoas", valorTexto = numPessoas) { pessoas = it }
                TextField(
                    value = observacaoTextState,
                    onValueChange = onChangeObservacao,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Observações") },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Gray,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                // onConfirm receives pessoas as it is at the moment of the tap. The notes are not
                // part of the call because the caller already holds them in observacaoTextState.
                BottomButtons(
                    onClickCancel = onCancel,
                    onClickConfirm = { onConfirm(pessoas) }
                )
            }
        }
    }
}
