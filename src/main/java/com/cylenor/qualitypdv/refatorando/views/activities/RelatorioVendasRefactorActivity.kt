/*
 * Builds a sales report from choices kept in RelatorioVendasViewModel. A date picked in the
 * calendar is stored in dataFiltro and triggers carregarFuncionarios. The employee drop-down
 * appears once funcionariosCarregados() is true, and the register drop-down once
 * caixasCarregados() is true. Both selections go through itemSelectedDropDownMenu, tagged with the
 * ObjectName of their list. The button only raises showConfirmarOperacaoDialog; confirming calls
 * criarRelatorio, and the text it returns is printed. Messages from the view model's showToast
 * LiveData appear as toasts.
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
import com.cylenor.qualitypdv.refatorando.viewmodels.RelatorioVendasViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.CustomButton
import com.cylenor.qualitypdv.refatorando.views.components.GenericDropDownMenu
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.CalendarDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmarOperacaoDialog
import com.cylenor.qualitypdv.refatorando.views.textfields.InsertDateTextField
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico

/**
 * Sales report: pick the opening date, then the employee who had a cash register that day, then
 * one of that employee's registers; the report comes back as text and is printed.
 */
class RelatorioVendasRefactorActivity : ComponentActivity() {

    private val relatorioVendasViewModel: RelatorioVendasViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModels() is lazy, so this first access creates the view model before its observer is
        // attached.
        setLiveDataObservers()
        super.onCreate(savedInstanceState)
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF00144E)) {
                MainContainer()
            }
        }
    }

    @Composable
    fun MainContainer() {
        MainScreen(
            onBackClick = { finish() },
            title = "Relatório de Vendas"
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                ) {
                    // The field shows dataFiltro, and its click lambda opens the calendar seeded
                    // with the view model's calendar.
                    InsertDateTextField(
                        title = "Data de abertura",
                        filterDate = relatorioVendasViewModel.dataFiltro,
                        paddingTop = 52.dp
                    ) {
                        // A new date asks again for the employees with a register on that day.
                        CalendarDialog(
                            context = this@RelatorioVendasRefactorActivity,
                            calendar1 = relatorioVendasViewModel.calendar
                        ) { date, _ ->
                            relatorioVendasViewModel.dataFiltro = date
                            relatorioVendasViewModel.carregarFuncionarios()
                        }
                    }
                    // Each drop-down is composed only once its list has loaded, so a list still
                    // empty or loading shows nothing.
                    if (relatorioVendasViewModel.funcionariosCarregados()) {
                        // Shows the selected employee's name and sends the chosen entry back
                        // tagged FUNCIONARIO.
                        GenericDropDownMenu(
                            checkbox = false,
                            footer = false,
                            nameOptionsSelecteds = { relatorioVendasViewModel.getFuncionarioSelecionado().nome },
                            dropDownMenuItens = relatorioVendasViewModel.funcionarioItens,
                            objectsSelecteds = {
                                relatorioVendasViewModel.itemSelectedDropDownMenu(it, RelatorioVendasViewModel.ObjectName.FUNCIONARIO)
                            }
                        )
                    }
                    if (relatorioVendasViewModel.caixasCarregados()) {
                        // The register list works the same way as the employee list, tagged CAIXA.
                        GenericDropDownMenu(
                            checkbox = false,
                            footer = false,
                            nameOptionsSelecteds = { relatorioVendasViewModel.getcaixaSelecionado().nome },
                            dropDownMenuItens = relatorioVendasViewModel.caixaItens,
                            objectsSelecteds = {
                                relatorioVendasViewModel.itemSelectedDropDownMenu(it, RelatorioVendasViewModel.ObjectName.CAIXA)
                            }
                        )
                    }
                }
                // The button only opens the confirmation; nothing is generated or printed until
                // the user confirms.
                CustomButton(
                    text = "Gerar Relatório",
                    onClick = {
                        relatorioVendasViewModel.showConfirmarOperacaoDialog = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = Color(0xFF00144E)
                )
            }
            // Dialogs comes after the column inside MainScreen's surface, so the overlay or the
            // confirmation is drawn over the form.
            Dialogs()
        }
    }

    @Composable
    private fun Dialogs() {
        // Only one branch is taken, so while loading is true the confirmation dialog is not shown
        // even if its flag is still set.
        when {
            relatorioVendasViewModel.loading -> {
                TransparentLoadScreen()
            }
            relatorioVendasViewModel.showConfirmarOperacaoDialog -> {
                // imprimirTextoGenerico reports its busy state through loader. That sets the view
                // model's loading flag, which in turn switches the branch above to the loading
                // overlay.
                ConfirmarOperacaoDialog(
                    onCloseDialog = {
                        relatorioVendasViewModel.showConfirmarOperacaoDialog = false
                    },
                    onClickConfirmar = {
                        relatorioVendasViewModel.criarRelatorio { txtRelatorio ->
                            imprimirTextoGenerico(
                                this@RelatorioVendasRefactorActivity,
                                "$txtRelatorio \n\n\n",
                                loader = {
                                    relatorioVendasViewModel.loading = it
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
        // A null or empty message shows nothing; the !! only unwraps a value the check has already
        // found non-null.
        relatorioVendasViewModel.showToast.observe(this) { msg ->
            if (msg.isNullOrEmpty().not()) showToast(msg!!)
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }
}
