/*
 * Runs the cash supply form: creation loads the account plans from Repository and turns them into
 * dropdown items with the first one selected. The user picks an item and fills in the amount and
 * notes, and realizarSuprimento builds a Suprimento from those fields and the logged-in operator
 * and posts it. Compose state holds the text fields, item list and dialog flags, while LiveData
 * carries toast messages and the finish signal. The posted supply's report text goes back through
 * the caller's callback.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.PlanoContaGerencial
import com.cylenor.qualitypdv.model.Suprimento
import com.cylenor.qualitypdv.refatorando.views.components.DropDownMenuItemImpl
import com.cylenor.qualitypdv.utils.removeMaskMonetario
import java.math.BigDecimal

class SuprimentoViewModel : ViewModel() {
    var valorTextControler by mutableStateOf(TextFieldValue("R$0,00"))
    var observasoesTextControler by mutableStateOf(TextFieldValue(""))
    private var planosContaGerencial: List<PlanoContaGerencial> = emptyList()
    private var dropDownMenuItens by mutableStateOf(emptyList<DropDownMenuItemImpl>())
    var loading by mutableStateOf(false)
    var showConfirmarOperacaoDialog by mutableStateOf(false)
    var showConfirmeDialog by mutableStateOf(false)
    val showToast = MutableLiveData("")
    val finishActivity = MutableLiveData(false)

    init {
        getPlanosContaGerencial()
    }

    val itens get() = dropDownMenuItens

    fun planosContaGerencialIsNotEmpty(): Boolean {
        return dropDownMenuItens.isNotEmpty()
    }

    /**
     * first { } throws NoSuchElementException when no item is selected, including while the list
     * is still empty before the plans load.
     */
    val itemSelected get() = dropDownMenuItens.first { it.selected }

    /**
     * Swapping in a whole new list is what makes Compose see the change. A pos inside the list
     * leaves exactly one item selected; a pos outside it unselects every item, and itemSelected
     * then throws.
     */
    fun itemSelectedDropDownMenu(pos: Int) {
        dropDownMenuItens = dropDownMenuItens.mapIndexed { index, dropDownMenuItem ->
            if (pos == index) dropDownMenuItem.copy(selected = true)
            else dropDownMenuItem.copy(selected = false)
        }
    }

    val sessionInformations: List<String> get() {
        return listOf(
            "${PDVApplication.matFuncionario} - ${PDVApplication.nomeFuncionario}",
            PDVApplication.dataMovtCaixa,
            PDVApplication.turnoCaixa,
            "${PDVApplication.pdvReferencia} - ${PDVApplication.pdvNome}"
        )
    }

    /**
     * Only an amount whose unmasked text differs from "0.00" is posted. A zero amount resets
     * loading and shows an invalid-supply toast without calling the repository.
     */
    fun realizarSuprimento(cb: (String) -> Unit) {
        loading = true
        if (valorTextControler.text.removeMaskMonetario() != "0.00") {
            Repository.postSuprimento(montaSuprimento(), {
                loading = false
                // A null result clears loading but never calls cb.
                it?.let { suprimento -> cb.invoke(suprimento.relatorio) }
            }, { error ->
                loading = false
                showToast.value = error.message
            })
        } else {
            loading = false
            showToast.value = "Suprimento inválido."
        }
    }

    private fun montaSuprimento(): Suprimento {
        return Suprimento().apply {
            operador = PDVApplication.matFuncionario
            // Relies on itemSelected, so an item must be selected before building.
            conta = itemSelected.id as Int
            // The unmasked text must parse as a decimal number, or the BigDecimal constructor
            // throws NumberFormatException.
            dinheiro = BigDecimal(valorTextControler.text.removeMaskMonetario())
            historico = observasoesTextControler.text
        }
    }

    private fun getPlanosContaGerencial() {
        Repository.getPlanosContaGerencial({ list ->
            list?.let {
                planosContaGerencial = it
                planosContaGerencialToDropDownMenuItens()
            }
        }, { error ->
            showToast.value = error.message
        })
    }

    private fun planosContaGerencialToDropDownMenuItens() {
        dropDownMenuItens = planosContaGerencial.map { plano ->
            DropDownMenuItemImpl(plano.toString(), plano.id, selectFirstItem(plano))
        }
    }

    /**
     * Selection is decided by equality with the first plan. Any later plan that equals the first
     * one is marked selected too.
     */
    private fun selectFirstItem(plano: PlanoContaGerencial): Boolean {
        return planosContaGerencial.first() == plano
    }

    // After a minute still loading without any account plan, stop loading and show the confirm dialog
    val countDownTimer: CountDownTimer = object : CountDownTimer(60_000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // Only acts if the plans have not arrived, so a load that succeeds within the minute
            // is left alone.
            if (loading && dropDownMenuItens.isEmpty()) {
                loading = false
                showConfirmeDialog = true
            }
        }
    }
}
