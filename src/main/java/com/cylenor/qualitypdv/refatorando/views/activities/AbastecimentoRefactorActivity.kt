/*
 * Shows the abastecimento records for one bico filter and refreshes them on a timer while the
 * screen is visible. On first creation, onCreate copies the intent extras into the retained view
 * model, then builds the Compose screen. onStart starts ConsultaAbstService, which calls
 * getAbastecimentos on the UI thread every 10 seconds, and onStop shuts it down. Row taps, long
 * presses and the top-bar icon all call view model methods, and the choice between them depends on
 * isInMultiSelectMode. An OK result from a launched activity is passed back to the caller and
 * closes this screen.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.refatorando.utils.Swipeable
import com.cylenor.qualitypdv.refatorando.viewmodels.AbastecimentoViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.SwipeDefinirPrazoCartaoDialog
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AbastecimentoRefactorActivity : ComponentActivity() {

    private val abastecimentoViewModel: AbastecimentoViewModel by viewModels()

    /**
     * An inner class, so it reads this activity's view model and can show toasts.
     */
    private val consultaAbstService = ConsultaAbstService()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The view model outlives a configuration change, so it is handed each new activity.
        abastecimentoViewModel.activity = this
        // After a configuration change, the filters already stored in the retained view model are
        // kept instead of being reset from the intent.
        if (savedInstanceState == null) {
            abastecimentoViewModel.cdBicoFiltro = intent.getStringExtra("CD_BICO").orEmpty()
            // Unlike the other extras, this one stays nullable.
            abastecimentoViewModel.matriculaFuncionarioFiltro = intent.getStringExtra("MATR_FUN")
            abastecimentoViewModel.tipoFiltroAbst = intent.getStringExtra("TIPO_FILTRO").orEmpty()
            abastecimentoViewModel.produto = intent.getStringExtra("DS_PRODUTO").orEmpty()
            // A missing BICO_MODEL extra falls back to a default Bico.
            abastecimentoViewModel.bico = intent.getParcelableExtra("BICO_MODEL")?: Bico()
        }

        setContent{
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                ScreenView()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Polling runs only between onStart and onStop, so a screen in the background never
        // refreshes.
        consultaAbstService.iniciaServico()
    }

    override fun onStop() {
        // The scheduler stops before super.onStop.
        consultaAbstService.stopService()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK closes this screen and sends OK upward. Any other result leaves the list
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ScreenView() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SnapBar(
                actions = {
                    if (abastecimentoViewModel.isInMultiSelectMode) {
                        // The icon appears only in multi-select mode and passes the current
                        // selection to onClickItensClicked.
                        Image(
                            painter = painterResource(id = R.drawable.ic_money),
                            contentDescription = "Voltar",
                            modifier = Modifier
                                .size(30.dp)
                                .clickable(
                                    onClick = {
                                        abastecimentoViewModel.onClickItensClicked()
                                    }
                                )
                        )
                    }
                },
                onClick = { finish() },
                title = titleActivity()
            )

            val abastecimentos = abastecimentoViewModel.abastecimentos

            // With a null or empty list, nothing is drawn below the bar, including the dialog.
            if (abastecimentos?.isNotEmpty() == true) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color.White,
                            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                        ),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    item {
                        HeaderItemCupom()
                    }

                    // LazyColumn keys must be unique, so each record's cd must differ from every
                    // other within the list.
                    itemsIndexed(
                        items = abastecimentoViewModel.abastecimentos,
                        key = { _, abst -> abst.cd },
                        contentType = { _, _ -> null}
                    ) { _, item ->

                        Swipeable(
                            item,
                            {
                                // Once selection has started, a plain tap toggles the row through
                                // the long-click handler instead of opening it.
                                if (abastecimentoViewModel.isInMultiSelectMode)
                                    abastecimentoViewModel.onAbastecimentoLongClick(item)
                                else
                                    abastecimentoViewModel.abastecimentoOnClick(item)
                            },
                            {
                                // Long press is refused only when abastecimentoUnicoPorCupom is
                                // true and permiteQtdIlimitadaCupom is false. For example, true
                                // and false shows the toast, while true and true enters selection.
                                if (PDVApplication.abastecimentoUnicoPorCupom
                                    && !PDVApplication.permiteQtdIlimitadaCupom
                                )
                                    showToast("Sem permissão para múltiplos abastecimentos")
                                else
                                    abastecimentoViewModel.onAbastecimentoLongClick(item)
                            },
                            abastecimentoViewModel
                        )
                    }

                    item{
                        RodapeItemCupom()
                    }
                }

                // Outside the list, so the dialog is composed once however many rows are visible.
                if (abastecimentoViewModel.openDefinirPrazoDialog)
                    SwipeDefinirPrazoCartaoDialog(
                        viewModel = abastecimentoViewModel,
                        abastecimento = abastecimentoViewModel.abastecimentoPrazoSelecionado
                    )
            }
        }
    }

    private fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, message, duration).show()
    }

    /**
     * In multi-select mode the title shows the selected count. Otherwise it zero-pads the bico
     * filter to two digits, so "3" becomes "Abastecimentos - 03" and no filter gives "00".
     */
    private fun titleActivity(): String{

        val text: String

        if (abastecimentoViewModel.isInMultiSelectMode) {
            text = "Abastecimentos\nSelecionados: ${abastecimentoViewModel.quantidadeSelecionada}"
        } else {
            val bico = if (abastecimentoViewModel.cdBicoFiltro.isNotEmpty() ||
                    abastecimentoViewModel.cdBicoFiltro.isNotBlank()
            ) {
                // toInt expects cdBicoFiltro to contain only digits.
                String.format("%02d", abastecimentoViewModel.cdBicoFiltro.toInt())
            } else String.format("%02d", "00000".toInt())

            text = "Abastecimentos - $bico"
        }

        return text
    }

    inner class ConsultaAbstService{
        private var scheduler: ScheduledExecutorService? = null

        fun iniciaServico() {
            // Each start creates a fresh single-thread scheduler and replaces the reference from
            // the last start.
            scheduler = Executors.newSingleThreadScheduledExecutor()

            val runnable = Runnable {
                // The timer fires on the scheduler's thread, so the work is posted to the main
                // thread, where the view model call and the toast run.
                runOnUiThread {
                    abastecimentoViewModel.getAbastecimentos { mensagem ->
                        showToast(mensagem)
                    }
                }
            }

            // An initial delay of 0 loads data immediately on start, then again every 10 seconds
            // at a fixed rate.
            scheduler?.scheduleAtFixedRate(runnable, 0, 10, TimeUnit.SECONDS)
        }

        fun stopService() {
            // shutdownNow cancels future runs. A block already posted through runOnUiThread can
            // still run once.
            scheduler?.shutdownNow()
        }
    }
}
