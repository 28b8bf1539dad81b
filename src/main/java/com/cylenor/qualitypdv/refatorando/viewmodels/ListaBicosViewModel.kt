/*
 * Polls Repository.getBicos every ten seconds on one background thread, sending tipoAgrupamento as
 * the grouping. It exposes the returned list, the time of the last update and a loading flag as
 * Compose state. changeFilter calls stopTimerTask before iniciarTimerTask, so each new executor
 * replaces a shut-down one.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.utils.UtilsTime
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ListaBicosViewModel : ViewModel() {

    private var scheduler: ScheduledExecutorService? = null
    var cliente: Cliente = Cliente()
    var ultimaAtualizacao: String by mutableStateOf("")
    var listBicos: List<Bico>? by mutableStateOf<List<Bico>?>(ArrayList())
    var tipoAgrupamento: String by mutableStateOf(PDVApplication.tipoFiltroDefaultAbst)
    var habilitarCarregando by mutableStateOf(false)
    /**
     * Any value other than "BICO" becomes "BICO". Restarting the timer queries at once with the
     * new grouping.
     */
    fun changeFilter() {
        tipoAgrupamento = when (tipoAgrupamento) {
            "BICO" -> "FUNCIONARIO"
            else -> "BICO"
        }
        stopTimerTask()
        iniciarTimerTask()
    }
    fun consultaGruposAbastecimento(onSucess: () -> Unit = {}) {
        habilitarCarregando = true
        Repository.getBicos(tipoAgrupamento, { bicos ->
            habilitarCarregando = false
            ultimaAtualizacao = UtilsTime.dataHoraAtual
            listBicos = bicos
            // Runs only after listBicos and ultimaAtualizacao are updated. Polling passes the
            // empty default.
            onSucess()

        },
            { onFalhaConsultaBicos() })

    }
    private fun onFalhaConsultaBicos() {
        ultimaAtualizacao = "Falha na obtenção dos dados${UtilsTime.dataHoraAtual}"

    }
    fun iniciarTimerTask() {
        scheduler = Executors.newSingleThreadScheduledExecutor()
        val runnable = Runnable {
            consultaGruposAbastecimento()
        }
        // The zero initial delay runs the first query at once, then one run starts every 10
        // seconds.
        scheduler?.scheduleAtFixedRate(
                runnable,
                0L,
                10L,
                TimeUnit.SECONDS
        )
    }
    fun stopTimerTask() {
        // shutdownNow interrupts a run in progress, and clearing the reference makes a repeated
        // stop do nothing.
        scheduler?.shutdownNow()
        scheduler = null
    }
}
