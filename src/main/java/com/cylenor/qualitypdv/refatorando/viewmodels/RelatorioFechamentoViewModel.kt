/*
 * Holds Compose state for a closing-report screen and requests the report through Repository,
 * either unfiltered or limited to two dates. The UI calls onClickGerarRelatorio first, which opens
 * the confirmation dialog only when both date strings are filled. It then calls iniciarRelatorio
 * with a callback that receives the report text. The date strings decide whether to filter and are
 * what gets validated, while the Calendar fields supply the dates actually sent. Both request
 * paths reset loading and the dialog flag on success, error or exception, and messages surface
 * through showToast.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.dataservice.Repository
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

class RelatorioFechamentoViewModel : ViewModel() {
    /**
     * An empty string means the date was not given, and each check below tests only emptiness,
     * never the text's format.
     */
    var dataFiltroInicio by mutableStateOf("")
    var dataFiltroFinal by mutableStateOf("")

    /**
     * The filtered request reads these Calendars, not the strings above, so the two must be kept
     * in step by whoever sets them.
     */
    var calendarInicio by mutableStateOf(Calendar.getInstance())
    var calendarFinal by mutableStateOf(Calendar.getInstance())
    var loading by mutableStateOf(false)
    var showConfirmarOperacaoDialog by mutableStateOf(false)

    val showToast = MutableLiveData("")

    fun onClickGerarRelatorio() {
        if (dataFiltroFinal.isEmpty() || dataFiltroInicio.isEmpty())
            showToast.value = "É necessário informar duas datas"
        else
            showConfirmarOperacaoDialog = true
    }

    // Sem datas informadas gera o relatório completo; caso contrário, o filtrado
    fun iniciarRelatorio(cb: (String) -> Unit){
        // If at least one string is filled, both are required; otherwise the unfiltered report
        // runs.
        if(dataFiltroInicio.isNotEmpty() || dataFiltroFinal.isNotEmpty()){
            val erro = checarTextosDatas(dataFiltroInicio, dataFiltroFinal)
            if(!erro.isNullOrEmpty()) showToast.value = erro
            else gerarRelatorioFiltrado(cb)
        }else gerarRelatorio(cb)
    }

    private fun gerarRelatorio(cb: (String) -> Unit){
        loading = true

        try{
            // On success the body is parsed as JSON and only its "relatorio" field is passed to
            // cb.
            Repository.efetuarRelatorioFechamento(success = {
                val responseToString = it?.string()
                val callbackApi = JSONObject(responseToString)
                val report = callbackApi.get("relatorio").toString()
                cb(report)
                loading = false
                showConfirmarOperacaoDialog = false
            }, error = {
                showToast.value = it.message
                loading = false
                showConfirmarOperacaoDialog = false
            })
        }catch(e: Exception){
            // Catches exceptions thrown while making the call itself, clearing the same flags as
            // the error callback.
            showToast.value = e.message ?: "Ocorreu um erro"
            loading = false
            showConfirmarOperacaoDialog = false
        }
    }

    private fun gerarRelatorioFiltrado(cb: (String) -> Unit){
        // An end date before the start is rejected before loading is set, so the dialog stays
        // open.
        if(calendarFinal < calendarInicio){
            showToast.value = "Datas inseridas são inválidas para o relatório"
        }else{
            loading = true
            // Each date is formatted with the day only, so the time of day in the Calendars is
            // dropped.
            val dtIni = formatarData(calendarInicio)
            val dtFim = formatarData(calendarFinal)

            try{
                Repository.efetuarRelatorioFechamento(dtIni, dtFim,{
                    val responseToString = it?.string()
                    val callbackApi = JSONObject(responseToString)
                    val report = callbackApi.get("relatorio").toString()
                    cb(report)
                    loading = false
                    showConfirmarOperacaoDialog = false
                }, {
                    showToast.value = it.message
                    loading = false
                    showConfirmarOperacaoDialog = false
                })
            }catch(e: Exception){
                showToast.value = e.message ?: "Ocorreu um erro"
                loading = false
                showConfirmarOperacaoDialog = false
            }
        }
    }

    /**
     * Returns a message only when exactly one date is empty; two filled or two empty dates both
     * give null.
     */
    private fun checarTextosDatas(dataInicial: String, dataFinal: String): String? {
        return if (dataInicial.isNotEmpty() && dataFinal.length == 0 ||
            dataFinal.isNotEmpty() && dataInicial.length == 0
        ) "É necessário informar duas datas"
        else null
    }

    private fun formatarData(calendar: Calendar): String{
        val date = calendar.time
        val fmt = SimpleDateFormat("yyyy-MM-dd")
        return fmt.format(date)
    }
}
