/*
 * Runs a fuel preset flow. A client comes from the intent and the nozzle list is polled every 10
 * seconds. The operator picks a nozzle, types a money value and confirms, and an Item is then
 * appended to itens and startCarrinhoCompras set to true. Polling stops while a nozzle is
 * selected, restarts on cancel or abort, and stops in onCleared.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.BicoPreset
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.utils.MascaraMonetaria
import com.cylenor.qualitypdv.utils.removeMaskMonetario

import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class PresetViewModel : ViewModel() {
    private var timerTask: Timer? = null

    var cliente = Cliente()
    var itens = ArrayList<Item>()
    var listaBicos by mutableStateOf<List<BicoPreset>>(emptyList())
    var bicoPresetSelecionado by mutableStateOf<BicoPreset?>(null)
    var showPesetDialog by mutableStateOf(false)
    var showLoadDialog by mutableStateOf(false)
    var showErroDialog by mutableStateOf(false)
    var valorPreset by mutableStateOf(TextFieldValue(""))
    var showConfimarPresetDialog by mutableStateOf(false)
    var startCarrinhoCompras: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The whole text is reformatted by MascaraMonetaria on each edit and the cursor is put at the
     * end, so typing always appends at the end of the string.
     */
    fun onValueChange(value: TextFieldValue): TextFieldValue {
        val rawText = value.text
        val newMaskedValue = MascaraMonetaria.formatarValor(rawText)
        return TextFieldValue(
            text = newMaskedValue,
            selection = TextRange(newMaskedValue.length)
        )
    }

    /**
     * A missing extra, or one that is not a Cliente, falls back to an empty Cliente before polling
     * starts.
     */
    fun loadDataFromIntent(intent: Intent){
        cliente = intent.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
        initTimerTask()

    }

    /**
     * The first run is immediate (delay 0), then every 10000 ms, on the Timer's own background
     * thread.
     */
    fun initTimerTask() {
        timerTask = Timer()
        timerTask?.schedule(object : TimerTask() {
            override fun run() {
                consultaGruposAbastecimento()
        }
    }, 0, 10000) // 0 de delay, 10000 = 10 segundos
    }

    fun stopTimerTask() {
        timerTask?.cancel()
        timerTask = null
    }

    override fun onCleared() {
        stopTimerTask()
        super.onCleared()
    }

    /**
     * showLoadDialog stays true until a callback fires; a null success payload keeps the previous
     * listaBicos.
     */
    private fun consultaGruposAbastecimento() {
        showLoadDialog = true
        Repository.getAllBicos(
            { s ->
                // Sucesso onSuccess
                showLoadDialog = false
                s?.let {
                    listaBicos = it
                }
            },
            {
                // Error onError
                showLoadDialog = false
            }

        )
    }

    /**
     * With no selection, the name falls back to empty, the codes to 0 and the price to zero. valor
     * is the preset text without its money mask, parsed by BigDecimal, which throws
     * NumberFormatException on non-numeric text.
     */
    fun criarItemDeAbastecimento() {
        val abastecimentoPreset = Abastecimento()
        abastecimentoPreset.funcionario = PDVApplication.matFuncionario
        abastecimentoPreset.produto = bicoPresetSelecionado?.descricaoProduto ?: ""
        abastecimentoPreset.codigoBico = bicoPresetSelecionado?.codigoBico?.toLong() ?: 0L
        abastecimentoPreset.codigoProduto = bicoPresetSelecionado?.codigoProd?.toLong() ?: 0L
        abastecimentoPreset.preco = bicoPresetSelecionado?.valorVenda ?: BigDecimal.ZERO
        abastecimentoPreset.valor = (BigDecimal(valorPreset.text.removeMaskMonetario()))
        this.itens.add(getItem(abastecimentoPreset))
        startCarrinhoCompras.value = true

    }

    private fun getItem(abastecimentoPreset: Abastecimento): Item {
        return Item.novoItem(
            abastecimentoPreset.codigoProduto,
            abastecimentoPreset.produto,
            abastecimentoPreset.preco,
            abastecimentoPreset.valor,
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            abastecimentoPreset.cd,
            abastecimentoPreset.codigoBico.toString()
        )
    }

    /**
     * Polling is stopped so the nozzle list does not refresh while the preset dialog is open.
     */
    fun onBicoSelecionado(bicoPreset: BicoPreset) {
        stopTimerTask()
        bicoPresetSelecionado = bicoPreset
        showPesetDialog = true

    }

    /**
     * An empty field, or an unmasked amount below 10, shows the error dialog. For example, an
     * amount that parses to 9 is rejected, while 10 moves on to the confirm dialog.
     */
    fun confirmarPreset(){
        if (valorPreset.text.isEmpty() ||
            BigDecimal(valorPreset.text.removeMaskMonetario()) < BigDecimal.TEN
        ) {
            showErroDialog = true
        } else {
            showConfimarPresetDialog = true
            showPesetDialog = false
        }
    }

    /**
     * Clears the input and selection and resumes polling; abortarPreset does the same from the
     * confirm dialog.
     */
    fun cancelarPreset() {
        valorPreset = TextFieldValue("")
        showPesetDialog = false
        bicoPresetSelecionado = null
        initTimerTask()
    }

    /**
     * Polling is not restarted here, unlike cancel and abort.
     */
    fun concluirPreset() {
        showConfimarPresetDialog = false
        criarItemDeAbastecimento()
    }

    fun abortarPreset() {
        valorPreset = TextFieldValue("")
        showConfimarPresetDialog = false
        bicoPresetSelecionado = null
        initTimerTask()
    }
}
