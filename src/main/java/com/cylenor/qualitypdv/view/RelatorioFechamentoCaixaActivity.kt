/*
 * Lets the user pick an optional start and end date and asks Repository for a cash-closing report,
 * then passes the "relatorio" text from the JSON reply to imprimirTextoGenerico. Listeners set in
 * onStart drive the flow: each calendar button clears its text field and opens a date picker,
 * which writes into calendarInicio or calendarFinal and refreshes the matching text.
 * iniciarRelatorio chooses an unfiltered request when both fields are empty, or a filtered one
 * with yyyy-MM-dd dates. A progress holder is shown before each request and hidden again by the
 * callbacks or the catch block.
 */
package com.cylenor.qualitypdv.view

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.databinding.ActivityRelatorioFechamentoCaixaBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.utils.CalendarUtils
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.utils.UtilsDevice
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONObject

class RelatorioFechamentoCaixaActivity : AppCompatActivity() {

    /**
     * Both calendars start at the current instant, time of day included; the pickers change only
     * year, month and day, so each keeps the time of day from its creation.
     */
    private var calendarInicio = Calendar.getInstance()
    private var calendarFinal = Calendar.getInstance()

    private val binding by lazy {
        ActivityRelatorioFechamentoCaixaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val utilsDevice = UtilsDevice(this)
        utilsDevice.configRodape(binding.root.findViewById<TextView>(R.id.footer_textView))
    }

    override fun onStart() {
        super.onStart()

        // onStart runs again whenever the activity returns to the foreground; setOnClickListener
        // replaces the earlier listener rather than adding a second one.
        binding.btnRelatorioFechamento.setOnClickListener {
            this.iniciarRelatorio()
        }

        binding.dataAberturaCalendarButton.setOnClickListener {
            // The text is cleared before the dialog opens, so dismissing the picker leaves the
            // field empty while calendarInicio keeps its old value.
            clearText(false)
            this.displayDatePicker(calendarInicio)
        }

        binding.dataFinalCalendarButton.setOnClickListener {
            clearText(true)
            this.displayDatePicker(calendarFinal, true)
        }
    }

    private fun iniciarRelatorio() {
        val dataAbertura = binding.dataAberturaText.text
        val dataFinal = binding.dataFinalText.text

        // With both fields empty, no filter applies and the request goes out with null dates.
        if (dataAbertura.isEmpty() && dataFinal.isEmpty()) {
            gerarRelatorio()
            return
        }

        // If exactly one field is filled, the message from checarTextosDatas is shown and nothing
        // is requested; if both are filled, the range check runs next.
        val checarTextos = checarTextosDatas(dataAbertura as String, dataFinal as String)
        if (!checarTextos.isNullOrEmpty()) {
            showToast(checarTextos)
            return
        } else {
            gerarRelatorioFiltrado()
        }
    }

    private fun gerarRelatorio() {
//        1º Passo - Inicie o indicador de "Carregando"
        this.habilitarCarregando()
        // The try only catches what is thrown while this call runs; failures that Repository
        // reports go through the second lambda instead.
        try {
//        2º Passo - Busque o relatório de fechamento
            Repository.efetuarRelatorioFechamento(null, null, { response ->
                //3º Passo - Após retornar dados do servidor, para sucesso, desabilite o indicador de "Carregando"
                val resposta = JSONObject(response?.string())
                // On success, the loading indicator is hidden in the callback given to
                // imprimirTextoGenerico, not right after the response arrives.
                imprimirTextoGenerico(this, resposta.get("relatorio").toString()) {
                    desabilitarCarregando()
                }

            }, {
                //3º Passo - Após retornar dados do servidor, para erro, desabilite o indicador de "Carregando"
                showToast(it.message)
                desabilitarCarregando()
                return@efetuarRelatorioFechamento
            })
        } catch (e: Exception) {
            //3º Passo - Após retornar dados do servidor, para erro, desabilite o indicador de "Carregando"
            showToast(e.message ?: "Ocorreu um erro")
            desabilitarCarregando()
            return
        }
    }

    private fun gerarRelatorioFiltrado() {
        // Calendar.compareTo returns -1 when calendarFinal is earlier. Time of day counts, and
        // calendarFinal was created no earlier than calendarInicio, so picking the same day for
        // both passes the check.
        val checarDatas = calendarFinal.compareTo(calendarInicio)
        if (checarDatas == -1) {
            showToast("Datas inseridas são inválidas para o relatório")
        } else {
//        1º Passo - Inicie o indicador de "Carregando"
            this.habilitarCarregando()
            // The time of day is dropped, leaving only year, month and day with zero-padded month
            // and day.
            val dataInicial = this.formatarData(calendarInicio)
            val dataFinal = this.formatarData(calendarFinal)
            try {
//        2º Passo - Busque o relatório de fechamento
                Repository.efetuarRelatorioFechamento(dataInicial, dataFinal, { response ->
                    //3º Passo - Após retornar dados do servidor, para sucesso, desabilite o indicador de "Carregando"
                    val resposta = JSONObject(response?.string())
                    imprimirTextoGenerico(
                        this,
                        resposta.get("relatorio").toString()
                    ) {
                        desabilitarCarregando()
                    }


                }, {
                    //3º Passo - Após retornar dados do servidor, para erro, desabilite o indicador de "Carregando"
                    showToast(it.message)
                    desabilitarCarregando()
                    return@efetuarRelatorioFechamento
                })
            } catch (e: Exception) {
                //3º Passo - Após retornar dados do servidor, para erro, desabilite o indicador de "Carregando"
                showToast(e.message ?: "Ocorreu um erro")
                desabilitarCarregando()
                return
            }

        }
    }

    /**
     * Returns a message when exactly one string is empty. Otherwise it returns null, including
     * when both are empty or both are filled.
     */
    private fun checarTextosDatas(dataInicial: String, dataFinal: String): String? {
        if ((dataInicial.isNotEmpty() && dataFinal.isEmpty()) || (dataFinal.isNotEmpty() && dataInicial.isEmpty())) {
            return "É necessário informar duas datas"
        }
        return null
    }

    private fun showToast(mensagem: String?) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }

    private fun habilitarCarregando() {
        // runOnUiThread posts the visibility change to the main thread, whichever thread calls
        // this, such as a Repository callback.
        runOnUiThread {
            binding.relatorioFechamentoProgessbarHolder.visibility = View.VISIBLE
        }
    }

    private fun desabilitarCarregando() {
        runOnUiThread {
            // INVISIBLE hides the holder but keeps its layout space, unlike GONE.
            binding.relatorioFechamentoProgessbarHolder.visibility = View.INVISIBLE
        }
    }

    private fun displayDatePicker(calendar: Calendar, isDateTwo: Boolean = false) {
        val datePickerDialog: DatePickerDialog = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                calendar[year, monthOfYear] = dayOfMonth
                updateText(isDateTwo)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )

        // The end picker can't go before calendarInicio, and the start picker can't go past
        // calendarFinal. The copy in today simply carries calendarFinal's instant.
        if (isDateTwo) {
            datePickerDialog.datePicker.minDate = calendarInicio.timeInMillis
        } else {
            val today = Calendar.getInstance()
            today.time = calendarFinal.time
            datePickerDialog.datePicker.maxDate = today.timeInMillis
        }

        datePickerDialog.show()
    }

    private fun updateText(isDateTwo: Boolean = false) {
        if (isDateTwo) {
            val text = CalendarUtils.calendarToString(calendarFinal)
            binding.dataFinalText.text = text
        } else {
            val text = CalendarUtils.calendarToString(calendarInicio)
            binding.dataAberturaText.text = text
        }
    }

    private fun clearText(isDateTwo: Boolean = false) {
        if (isDateTwo) {
            binding.dataFinalText.text = ""
        } else {
            binding.dataAberturaText.text = ""
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatarData(calendar: Calendar): String {
        // A new formatter is built on each call and uses the device's default time zone.
        return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
    }
}
