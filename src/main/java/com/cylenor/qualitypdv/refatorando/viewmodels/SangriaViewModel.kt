/*
 * Keeps Compose state for a form of masked money fields, an account drop-down, a document and
 * notes, and sends it through Repository as a Sangria. Construction starts two asynchronous loads,
 * the summary list and the accounts, whose callbacks fill the state the screen reads.
 * atualizarValores refreshes the displayed total from the fields. executarSangria rebuilds a
 * Sangria from the current text, validates and posts it with loading set meanwhile, reporting
 * through showToast, the callback and finishActivity.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Conta
import com.cylenor.qualitypdv.model.ResumoSangriaModel
import com.cylenor.qualitypdv.model.Sangria
import com.cylenor.qualitypdv.refatorando.views.components.DropDownMenuItemImpl
import com.cylenor.qualitypdv.utils.MascaraMonetaria
import com.cylenor.qualitypdv.utils.removeMaskMonetario
import java.math.BigDecimal

class SangriaViewModel : ViewModel() {
    var resumoSangriaModel: List<ResumoSangriaModel> by mutableStateOf(listOf())
    var dinheiroController by mutableStateOf(TextFieldValue("R$0,00"))
    var chequePreController by mutableStateOf(TextFieldValue("R$0,00"))
    var chequeAVistaController by mutableStateOf(TextFieldValue("R$0,00"))

    var cartaoDeCreditoController by mutableStateOf(TextFieldValue("R$0,00"))
    var notasController by mutableStateOf(TextFieldValue("R$0,00"))

    var cartaFreteController by mutableStateOf(TextFieldValue("R$0,00"))
    var emprestimoController by mutableStateOf(TextFieldValue("R$0,00"))
    var despesasController by mutableStateOf(TextFieldValue("R$0,00"))
    var valorTotalController by mutableStateOf(TextFieldValue("R$0,00"))
    var documento by mutableStateOf(TextFieldValue(""))
    var observacoesController by mutableStateOf(TextFieldValue(""))

    var dropDownMenuItens by mutableStateOf(listOf<DropDownMenuItemImpl>())
    var contasPdv by mutableStateOf(listOf<Conta>())

    var isContaPdvSelected by mutableStateOf(false)
    var contaPdvSelecionada by mutableStateOf(Int)

    var loading by mutableStateOf(false)

    /**
     * True only while every field except dinheiro reads exactly "R$0,00"; any other text, even an
     * equal amount formatted differently, makes it false.
     */
    var enableContaDropDown: State<Boolean> =
        derivedStateOf {
            chequePreController.text == "R$0,00" &&
                chequeAVistaController.text == "R$0,00" &&
                cartaoDeCreditoController.text == "R$0,00" &&
                notasController.text == "R$0,00" &&
                cartaFreteController.text == "R$0,00" &&
                emprestimoController.text == "R$0,00" &&
                despesasController.text == "R$0,00"
        }

    /**
     * Starts as an empty string; load and post failures and failed validations write their
     * messages here.
     */
    val showToast = MutableLiveData("")
    val finishActivity = MutableLiveData(false)

    init {
        getResumoSangria()
        carregarContasPdv()
    }

    /**
     * The cursor is placed at the end of the formatted text after each edit, wherever the user had
     * it.
     */
    fun onValueChange(it: TextFieldValue): TextFieldValue {
        return TextFieldValue(
            MascaraMonetaria.formatarValor(it.text),
            TextRange(MascaraMonetaria.formatarValor(it.text).length),
        )
    }

    fun atualizarValores() {
        calculaValorTotal()
    }

    fun retornaContas() = dropDownMenuItens

    /**
     * Throws NoSuchElementException when no item is selected, as before the accounts load; with
     * several selected, the earliest wins.
     */
    fun retornaContaSelecionada() = dropDownMenuItens.first { it.selected }

    /**
     * Only the item at index stays selected; isContaPdvSelected turns true only for a real
     * account, not the placeholder with null id. An index outside the list throws.
     */
    fun itemSelectedDropDownMenu(index: Int) {
        this.dropDownMenuItens = dropDownMenuItens.mapIndexed { indexItem, dropDownMenuItemImpl ->
            dropDownMenuItemImpl.copy(
                selected = index == indexItem,
            )
        }
        isContaPdvSelected = dropDownMenuItens[index].id != null
    }

    private fun carregarContasPdv() {
        Repository.getContas(
            {
                println(it)
                // A null result leaves the accounts and drop-down unchanged.
                if (it != null) {
                    contasPdv = it
                    contasPdvToDropDownMenuItems()
                }
            },
            {
                showToast.value = it.message
            },
        )
    }

    private fun contasPdvToDropDownMenuItems() {
        val drop = mutableListOf<DropDownMenuItemImpl>()
        // The placeholder with null id starts selected and stays first.
        drop.add(DropDownMenuItemImpl("Selecione uma conta", null, true))

        for (conta in contasPdv) {
            // selectFirstItem also marks the account equal to the first loaded one, so accounts A
            // and B give placeholder (selected), A (selected), B, and lookups using first still
            // return the placeholder.
            drop.add(DropDownMenuItemImpl(conta.descricao, conta.conta, selectFirstItem(conta)))
        }
        dropDownMenuItens = drop.toList()
    }

    private fun selectFirstItem(conta: Conta) = contasPdv.first() == conta

    fun executarSangria(cb: (String) -> Unit) {
        val sangria = retornarSangria()
        val msgValidation = sangria.validarSangria()
        // An empty message means validation passed; any other is shown as a toast and nothing is
        // posted.
        if (msgValidation.isEmpty()) {
            loading = true
            Repository.postSangria(
                sangria,
                {
                    loading = false
                    // A null response only clears loading, with no callback or finish.
                    if (it != null) {
                        cb(it.relatorio)
                        finishActivity.value = true
                    }
                },
                {
                    loading = false
                    showToast.value = it.message
                },
            )
        } else {
            showToast.value = msgValidation
        }
    }

    private fun getResumoSangria() {
        Repository.getResumoSangria({
            if (it != null) {
                resumoSangriaModel = it.toList()
            }
        }, {
            showToast.value = it.message
        })
    }

    /**
     * Sums dinheiro, both cheque types, credit card, notas and carta frete, and shows the result
     * with a comma separator, so a total printing as 12.50 shows as "R$ 12,50". If any field fails
     * to parse, it returns zero and leaves the displayed total as it was.
     */
    private fun calculaValorTotal(): BigDecimal {
        try {
            var total = BigDecimal.ZERO
            total = total.add(BigDecimal(removeMaskMonetario(dinheiroController.text)))
            total = total.add(BigDecimal(removeMaskMonetario(chequePreController.text)))
            total = total.add(BigDecimal(removeMaskMonetario(chequeAVistaController.text)))
            total = total.add(BigDecimal(removeMaskMonetario(cartaoDeCreditoController.text)))
            total = total.add(BigDecimal(removeMaskMonetario(notasController.text)))
            total = total.add(BigDecimal(removeMaskMonetario(cartaFreteController.text)))
            valorTotalController = TextFieldValue("R$ " + total.toString().replace('.', ','))

            return total

        } catch (e: Exception) {
            e.message
            return BigDecimal.ZERO
        }

    }

    private fun retornarSangria(): Sangria {
        // These conversions are not wrapped, so a field that does not parse throws out of
        // executarSangria.
        val dinheiro = BigDecimal(removeMaskMonetario(dinheiroController.text))
        val cheque = BigDecimal(removeMaskMonetario(chequePreController.text))
        val chequeAVista = BigDecimal(removeMaskMonetario(chequeAVistaController.text))
        val cartao = BigDecimal(removeMaskMonetario(cartaoDeCreditoController.text))
        val notas = BigDecimal(removeMaskMonetario(notasController.text))
        val frete = BigDecimal(removeMaskMonetario(cartaFreteController.text))
        val emprestimo = BigDecimal(removeMaskMonetario(emprestimoController.text))
        val despesas = BigDecimal(removeMaskMonetario(despesasController.text))
        // Also refreshes the displayed total as a side effect.
        val valorTotal = calculaValorTotal()
        val observacoes = observacoesController.text
        // No selected item, for example before the account list has loaded (dropDownMenuItens
        // then starts empty), sends no account, as the placeholder does.
        val contaPdvSelected: Int? = dropDownMenuItens.firstOrNull { it.selected }?.id as Int?
        val documentoSelected = if (documento.text.isEmpty()) {
            null
        } else {
            documento.text
        }

        return Sangria(
            dinheiro = dinheiro,
            chequePre = cheque,
            chequeAhVista = chequeAVista,
            cartaoCredito = cartao,
            notas = notas,
            cartaFrete = frete,
            emprestimo = emprestimo,
            despesa = despesas,
            valorToral = valorTotal,
            observacoes = observacoes,
            conta = contaPdvSelected,
            documento = documentoSelected,
        )
    }
}
