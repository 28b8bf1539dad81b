/*
 * Shows a screen where the user picks a start and end date, requests a closing report and prints
 * it. The activity reads and writes the dates, the loading flag and the dialog flag directly on
 * the view model. The generate button calls onClickGerarRelatorio, and Dialogs reacts to the
 * loading and showConfirmarOperacaoDialog flags. On confirmation, iniciarRelatorio hands the
 * report text to imprimirTextoGenerico, whose loader callback toggles loading and whose sucesso
 * callback closes the dialog. Toast messages arrive through the showToast LiveData, which is
 * observed from onCreate.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.refatorando.viewmodels.RelatorioFechamentoViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.CustomButton
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.CalendarDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmarOperacaoDialog
import com.cylenor.qualitypdv.refatorando.views.textfields.InsertDateTextField
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

class RelatorioFechamentoRefactorActivity : ComponentActivity() {

    /**
     * The viewModels() delegate creates the view model lazily on first access and scopes it to
     * this activity, so the dates and flags survive configuration changes.
     */
    private val relatorioFechamentoViewModel: RelatorioFechamentoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The observer is bound to this activity's lifecycle, so toasts are delivered only while
        // the activity is at least started.
        setLiveDataObservers()
        super.onCreate(savedInstanceState)
        setContent {
            // The surface gives the whole window the same dark blue used for the generate button's
            // background.
            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF00144E)) {
                MainContainer()
            }
        }
    }

    @Composable
    fun MainContainer() {
        MainScreen(
            onBackClick = { finish() },
            title = "Relatório de Fechamento"
        ) {
            // SpaceBetween keeps the date fields at the top and pushes the generate button to the
            // bottom of the available height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                ) {
                    InsertDateTextField(
                        title = "DE",
                        filterDate = relatorioFechamentoViewModel.dataFiltroInicio,
                        paddingTop = 52.dp
                    ) {
                        // The start picker edits calendarInicio. Only the first callback argument
                        // is stored, in dataFiltroInicio.
                        CalendarDialog(
                            context = this@RelatorioFechamentoRefactorActivity,
                            calendar1 = relatorioFechamentoViewModel.calendarInicio
                        ) { date, _ ->
                            relatorioFechamentoViewModel.dataFiltroInicio = date
                        }
                    }
                    InsertDateTextField(
                        title = "ATÉ",
                        filterDate = relatorioFechamentoViewModel.dataFiltroFinal,
                        paddingTop = 52.dp
                    ) {
                        // The upper bound is edited through calendarFinal, with calendarInicio
                        // passed as the minimum date, so the picker cannot go below that value.
                        CalendarDialog(
                            context = this@RelatorioFechamentoRefactorActivity,
                            calendar1 = relatorioFechamentoViewModel.calendarInicio,
                            calendar2 = relatorioFechamentoViewModel.calendarFinal,
                            isDateTwo = true
                        ) { date, _ ->
                            relatorioFechamentoViewModel.dataFiltroFinal = date
                        }
                    }
                }
                // The click only notifies the view model. What the screen then shows depends on
                // the flags that Dialogs reads.
                CustomButton(
                    text = "Gerar Relatório",
                    onClick = {
                        relatorioFechamentoViewModel.onClickGerarRelatorio()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = Color(0xFF00144E)
                )
            }
            // Dialogs is emitted after the main column inside the same content, so the loader or
            // confirmation dialog is drawn over it.
            Dialogs()
        }
    }

    @Composable
    private fun Dialogs() {
        // Only the first true branch runs. While loading is true, the confirmation dialog is
        // hidden even if its flag is still set. It reappears once loading returns to false, unless
        // sucesso has already cleared the flag.
        when {
            relatorioFechamentoViewModel.loading -> {
                TransparentLoadScreen()
            }
            relatorioFechamentoViewModel.showConfirmarOperacaoDialog -> {
                ConfirmarOperacaoDialog(
                    onCloseDialog = {
                        relatorioFechamentoViewModel.showConfirmarOperacaoDialog = false
                    },
                    onClickConfirmar = {
                        relatorioFechamentoViewModel.iniciarRelatorio { txtRelatorio ->
                            imprimirTextoGenerico(
                                this@RelatorioFechamentoRefactorActivity,
                                "$txtRelatorio \n\n\n",
                                loader = {
                                    relatorioFechamentoViewModel.loading = it
                                },
                                sucesso = {
                                    relatorioFechamentoViewModel.showConfirmarOperacaoDialog = false
                                }
                            )
                        }
                    },
                    nomeOperacao = "relatório"
                )
            }
        }
    }

    private fun setLiveDataObservers() {
        // Null or empty messages are ignored, which is why the non-null assertion on msg holds
        // when showToast is called.
        relatorioFechamentoViewModel.showToast.observe(this) { msg ->
            if (msg.isNullOrEmpty().not()) showToast(msg!!)
        }
    }

    private fun showToast(msg: String) {
        // Every view-model message is shown as a long toast using this activity as context.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }
}
