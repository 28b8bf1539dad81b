/*
 * Runs the Compose screen that records a cash supply, called a suprimento here: it shows the
 * user's session data, a masked amount field, a dropdown of management account plans and a notes
 * field. All screen state lives in the activity-scoped SuprimentoViewModel, whose flags (loading,
 * showConfirmarOperacaoDialog, showConfirmeDialog) decide what MainContent and Dialogs draw.
 * Confirm checks that the unmasked amount is not "0.00" and opens a confirmation dialog. That
 * dialog calls realizarSuprimento, prints the returned text and closes the activity. LiveData
 * observers registered in onCreate let the view model show toasts or close the screen.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.refatorando.viewmodels.SuprimentoViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.GenericDropDownMenu
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.components.MontarDashedLineHorizontal
import com.cylenor.qualitypdv.refatorando.views.components.TextWithLabel
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmarOperacaoDialog
import com.cylenor.qualitypdv.refatorando.views.textfields.TextFieldWithLabel
import com.cylenor.qualitypdv.utils.MascaraMonetaria
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.utils.removeMaskMonetario

class SuprimentoRefactorActivity : ComponentActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives activity recreation and holds
     * every field, flag and list the screen reads.
     */
    val suprimentoViewModel : SuprimentoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs on every onCreate, so a recreated activity calls start() again on the same retained
        // view model instance.
        suprimentoViewModel.countDownTimer.start()
        super.onCreate(savedInstanceState)

        // Registered before setContent and tied to this activity's lifecycle, so toasts and finish
        // requests are not delivered after it is destroyed.
        setLiveDataObservers() // inicia os LiveDatas ao Entrar na Activity

        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                MainContent()
            }
        }

    }

    @Composable
    fun MainContent() {
        MainScreen(
            onBackClick = { finish() },
            title = "Suprimento"
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 15.dp, top = 25.dp, end = 15.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Captured once here so the Done action of both text fields can clear focus from
                // whichever field holds it.
                val focusManager = LocalFocusManager.current

                // Parte superior com campos de texto
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Account plans drive the whole form: while the list is empty, the else branch
                    // sets loading to !showConfirmeDialog. The load screen therefore stays up
                    // until the plans arrive (loading becomes false) or the error flag turns true,
                    // which clears loading and lets Dialogs show the error dialog.
                    if (suprimentoViewModel.planosContaGerencialIsNotEmpty()) {
                        suprimentoViewModel.loading = false
                        // Drawn only once plans exist, so sessionInformations is read at the same
                        // point the form appears.
                        UserSessionInformation()

                        // CAMPO VALOR
                        TextFieldWithLabel(
                            1.0f,
                            labelText = "Valor",
                            valueText = suprimentoViewModel.valorTextControler,
                            verticalPadding = 25.dp,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }),
                            onValueChange = {
                                suprimentoViewModel.valorTextControler =
                                    TextFieldValue(
                                        MascaraMonetaria.formatarValor(it.text),
                                        TextRange(MascaraMonetaria.formatarValor(it.text).length)
                                    )
                            }
                        )

                        // CAMPO PLANOS DE CONTA
                        GenericDropDownMenu(
                            false,
                            false,
                            color = Color(0xFF464646),
                            nameOptionsSelecteds = { suprimentoViewModel.itemSelected.nome },
                            dropDownMenuItens = suprimentoViewModel.itens,
                            objectsSelecteds = {
                                suprimentoViewModel.itemSelectedDropDownMenu(it)
                            }
                        )

                        // CAMPO OBSERVAÇÕES
                        TextFieldWithLabel(
                            1.0f,
                            labelText = "observações",
                            valueText = suprimentoViewModel.observasoesTextControler,
                            verticalPadding = 25.dp,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                            }),
                            onValueChange = {
                                suprimentoViewModel.observasoesTextControler = it
                            }
                        )

                    } else {
                        // Keeps the load screen up until the account plans arrive or loading fails.
                        suprimentoViewModel.loading = !suprimentoViewModel.showConfirmeDialog
                    }

                }

                // The amount is validated only on confirm: the masked text is unmasked, and only
                // the exact string "0.00" is rejected. Any other unmasked result opens the
                // confirmation dialog.
                BottomButtons(
                    onClickCancel = {
                        finish()
                    },
                    onClickConfirm = {
                        if (removeMaskMonetario(suprimentoViewModel.valorTextControler.text) != "0.00") {
                            // Picked up by the second branch of Dialogs, which then shows
                            // ConfirmarOperacaoDialog.
                            suprimentoViewModel.showConfirmarOperacaoDialog = true
                        } else {
                            // Shown with the same long-duration toast used for view model
                            // messages.
                            showToast("Suprimento Inválido.")
                        }
                    }
                )

                //Diálogos da tela
                Dialogs()
            }
        }

    }

    //Todos Dialogs da Activity
    @Composable
    private fun Dialogs() {
        // Branches are tested in order and only the first true one renders. While loading is true,
        // neither dialog appears, even if its flag is set. The error dialog shows only when both
        // earlier flags are false.
        when {
            // Also set to true by the print callback, so the load screen replaces the confirmation
            // dialog while printing runs.
            suprimentoViewModel.loading -> {
                TransparentLoadScreen()
            }

            suprimentoViewModel.showConfirmarOperacaoDialog -> {
                // On confirm, realizarSuprimento passes back the text to print.
                // imprimirTextoGenerico receives it with three extra newlines appended, a callback
                // that toggles loading, and a final lambda that closes the activity.
                ConfirmarOperacaoDialog(
                    onCloseDialog = { suprimentoViewModel.showConfirmarOperacaoDialog = false },
                    onClickConfirmar = {
                        suprimentoViewModel.realizarSuprimento { txtSuprimento ->
                            imprimirTextoGenerico(
                                this,
                                "$txtSuprimento \n\n\n",
                                { suprimentoViewModel.loading = it }) { finish() }
                        }
                    },
                    nomeOperacao = "suprimento"
                )
            }

            // Reachable because the form's else branch sets loading to false as soon as this flag
            // is true. The dialog's only callback finishes the activity.
            suprimentoViewModel.showConfirmeDialog -> {
                ConfirmDialog(
                    title = "Erro ao carregar os dados",
                    message = "Nenhum plano de conta gerencial encontrado,\n" +
                            "impossível realizar suprimento.",
                    callback = { finish() }
                )
            }

        }
    }

    // Informações da sessão do usuário (funcionário, data, turno e PDV)
    @Composable
    private fun UserSessionInformation() {
        // Lays out four labelled values in two rows, followed by a dashed divider.
        Column(
            modifier = Modifier.padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            //ParteSuperior
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Indexes 0 to 3 of sessionInformations map to employee, date, shift and PDV in
                // that order, so the collection needs at least four entries.
                TextWithLabel("Funcionário", suprimentoViewModel.sessionInformations[0])
                TextWithLabel("Data", suprimentoViewModel.sessionInformations[1])
            }

            //ParteInferior
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Second row uses the remaining two entries, shift at index 2 and PDV at index 3.
                TextWithLabel("Turno", suprimentoViewModel.sessionInformations[2])
                TextWithLabel("PDV", suprimentoViewModel.sessionInformations[3])
            }

            //divisor
            MontarDashedLineHorizontal(1.0f, top = 10.dp, bottomValue = 8.dp)
        }
    }

    /**
     * Bridges one-off requests from the view model into activity actions; each observer runs on
     * the main thread while the activity is at least started.
     */
    private fun setLiveDataObservers() {

        // Null or empty messages are ignored, so the view model can post an empty value without
        // showing a blank toast.
        suprimentoViewModel.showToast.observe(this) { mensagem ->
            if (!mensagem.isNullOrEmpty()) {
                showToast(mensagem)
            }
        }

        // Only a true value closes the screen; false is ignored.
        suprimentoViewModel.finishActivity.observe(this) { finish ->
            if (finish) {
                finish() // voltar para tela anterior
            }
        }

    }

    /**
     * Uses LENGTH_LONG for every message, whether it comes from the confirm-button validation or
     * from the showToast observer.
     */
    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

}
