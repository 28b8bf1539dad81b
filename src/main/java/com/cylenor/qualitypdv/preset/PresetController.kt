/*
 * Sends a pump preset for a sale item, then polls its status every five seconds on a background
 * coroutine and hands the caller a (state, message) pair for each status. completarPreset stores
 * the returned preset code in codPreset. getPreset, presetVerificarAbastec and verificarPagamento
 * all read codPreset, so completarPreset must succeed first. The shared encerrarCoroutine flag
 * ends the loop. It is set by a poll error, by the first "R" status or by finalizarPreset, and
 * cleared by completarPreset, resumePreset and pausarPreset.
 */
package com.cylenor.qualitypdv.preset

import android.content.Context

import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.preset.model.Preset

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PresetController(val appContext: Context) {


    var codPreset = 0
    private var checkPresetCoroutine: Job = Job()
    private var encerrarCoroutine = false

    lateinit var presetRetorno: Preset

    fun completarPreset(
        item: Item,
        venda: Venda,
        callback: (success: Boolean, message: String) -> Unit
    ) {
        // Codes shorter than three characters are left-padded with zeros, so "7" becomes "007";
        // longer codes pass unchanged.
        val cdBico = if (item.cdBico.length < 3) item.cdBico.padStart(3,'0') else item.cdBico

        val preset = Preset(
            cdBico = cdBico,
            cdProd = item.cdProduto,
            valor = item.valorItem
        )

        // Only the first transaction's payment term counts: a term named "debito" in any letter
        // case sends "D", and any other sends "C". first() throws if the sale has no transactions.
        Repository.completarPreset(
            venda.transacoes.first().prazo.idPrazo,
            venda.codigoCliente,
            if (venda.transacoes.first().prazo.nome.uppercase(Locale.getDefault()) == "DEBITO") "D" else "C",
            preset,
            onSuccess = {
                encerrarCoroutine = false
                codPreset = it?.cdPreset ?: 0

                if (codPreset == 0) {
                    // A null response and a preset code of 0 both land here as a failure.
                    callback(false, "Ocorreu algum problema")
                } else callback(true, "")

            },
            onError = { callback(false, "Erro: ${it.message}") }
        )
    }

    fun presetVerificarAbastec(
        coRoutineLooper: (Pair<Int, String>) -> Unit,
        onError: (message: String) -> Unit,
    ) {

        // The job is kept so pausarPreset can cancel it. The flag is checked once before the first
        // wait, then after each poll.
        checkPresetCoroutine = GlobalScope.launch {

            if (encerrarCoroutine) return@launch

            delay(5000)

            do {

                getPreset(
                    codPreset,
                    onSuccess = {
                        // An empty answer before any preset arrived leaves presetRetorno unset;
                        // that round is skipped and the next poll asks again.
                        if (::presetRetorno.isInitialized)
                            coRoutineLooper(tratarStatusPreset(presetRetorno.situacao))
                    },
                    onError = {
                        encerrarCoroutine = true
                        coRoutineLooper(tratarStatusPreset(""))
                    }
                )

                // Without a set flag or a cancel, the loop never ends.
                if (encerrarCoroutine) return@launch

                delay(5000)

            } while (true)
        }
    }

     fun getPreset(
        codPreset: Int,
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit
    ) {
        // A null result keeps the previous presetRetorno, so the loop reports the last known
        // status again.
        Repository.getPreset(
            codPreset,
            onSuccess = {

                if (it != null) presetRetorno = it

                onSuccess()
            },
            onError = { onError(it.message) }
        )
    }

    fun verificarPagamento(
        success: (Boolean) -> Unit,
        error: (String) -> Unit
    ) {

        // A null payment answer is reported as false.
        Repository.verificarPagamento(
            codPreset,
            onSuccess = {
                success(it ?: false)
            },
            onError = {
                error(it.message)
            }
        )
    }


    private fun tratarStatusPreset(retorno: String): Pair<Int, String> { //0 = Sucesso, 1 = Carregando, 2 = Erro
        return when (retorno) {
            "N" -> Pair(1, "Bico não liberado, aguardando liberação...")
            "P" -> Pair(1, "Enviando para o bico...")
            "E" -> Pair(1, "Abastecimento sendo realizado...")

            // R = realizado;
            "R" -> {
                // Only the first "R" yields state 0. Later "R" rounds see the flag already set and
                // yield state 1 "Finalizando...".
                if (!encerrarCoroutine) {
                    encerrarCoroutine = true
                    Pair(0, "Abastecimento realizado com sucesso!")
                } else
                    Pair(1, "Finalizando...")
            }

            "F" -> Pair(2, "Erro durante o abastecimento...")
            else -> {
                // Unknown codes map here, and so does the empty string sent after a poll error.
                Pair(2, "Falha na comunicação...")
            }
        }

    }

    fun finalizarPreset() {
        // The loop stops at its next flag check; the job itself is not cancelled.
        encerrarCoroutine = true
    }

    fun resumePreset() {
        encerrarCoroutine = false
    }

    /**
     * Stops the current polling loop and clears the end flag, so the next presetVerificarAbastec
     * polls again while the operator finishes the fueling at the pump.
     */
    fun pausarPreset() {
        checkPresetCoroutine.cancel()
        encerrarCoroutine = false
    }

}
