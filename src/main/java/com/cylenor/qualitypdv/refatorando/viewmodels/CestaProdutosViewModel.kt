/*
 * Holds the state of a sales basket screen. The cart map is keyed by product reference and is
 * shared by the list, search, permission and item-editing steps. Products arrive through
 * loadDataFromIntent or onCestaEditada. selecionarProduto opens one product for editing and takes
 * a snapshot of the variable-kit list. The AdicionarItemViewModel callbacks and quantity dialogs
 * then change quantidadeItemSelecionado and kitsVariaveis. salvarEdicaoDeItem writes the result
 * back to the map, or removes it, and refreshes valorTotal. The permission checks ask Repository
 * and answer through a boolean callback, showing a toast when they refuse.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.dto.IdentificaProdutosPermissaoDTO
import com.cylenor.qualitypdv.model.dto.PermissoesProdutoDTO
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

class CestaProdutosViewModel : AdicionarItemViewModel() {

    // Estado do Cliente
    var cliente = Cliente()
    /**
     * Only changes when searchCallBack copies searchFieldValue into it, so typing alone does not
     * start a search.
     */
    var searchArgument by mutableStateOf("")
    var searchFieldValue = mutableStateOf("")

    /**
     * Set true before each permission request; both the success and the error callbacks set it
     * back to false.
     */
    var carregando by mutableStateOf(false)
    var showConfirmDialog by mutableStateOf(false)
    var confirmTitle = ""
    var confirmMsg = ""
    /**
     * Every place that shows the confirm dialog sets confirmTitle, confirmMsg and this callback
     * first, and each callback hides the dialog itself by clearing showConfirmDialog.
     */
    var confirmDialogCb : () -> Unit = {}
    /**
     * Formatted cart total, recomputed only in removerItem and salvarEdicaoDeItem; loading or
     * merging a basket does not refresh it.
     */
    var valorTotal by mutableStateOf("")

    var showConfirmarInsumosPopUp by mutableStateOf(false)

    // Lista de kits variáveis no momento em que o item foi aberto para edição
    private var kitsAntesDaEdicao = kitsVariaveis

    // Controle de Fluxo
    var fluxo = -1
    /**
     * Both stay -1 until loadDataFromIntent reads the intent.
     */
    var subFluxo = -1

    // Lista Principal do Carrinho, indexada pela referência do produto
    val itensAdicionadosCarrinho = hashMapOf<String, Produto>()

    // Estados de Navegação/UI
    var showQuantidadeDialog = MutableLiveData(false)
    var pesquisarProdutos = MutableLiveData(false)
    var showToast = MutableLiveData(false)
    /**
     * Every place in this class assigns the message before setting showToast to true.
     */
    var toastMsg = ""


    fun loadDataFromIntent(intent: Intent) {
        // A missing extra gives 3, which makes isFluxoProduto true.
        fluxo = intent.getIntExtra("EXTRA_FLUXO", 3)
        subFluxo = intent.getIntExtra("EXTRA_SUBFLUXO", -1)

        kitsVariaveis = intent.getParcelableArrayListExtra("PRODUTOS_VARIAVEIS") ?: arrayListOf()
        // checkNotNull throws IllegalStateException if "PRODUTOS" is absent. associateBy keeps the
        // last product for a repeated reference, and putAll overwrites map entries with the same
        // key.
        itensAdicionadosCarrinho.putAll(checkNotNull(intent.getParcelableArrayListExtra<Produto>("PRODUTOS"))
            .associateBy { it.referencia }
        )

        if (intent.hasExtra("CLIENTE")) {
            // If the extra is missing, the current cliente is kept; if it is not a Cliente, a
            // blank Cliente replaces it.
            cliente = (intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
        }
    }

    val valorTotalItensAdicionados : BigDecimal
        get(){
            // Sums quantity times price over the cart, giving 0 when it is empty; 2 × 3.50 plus 1
            // × 1.00 gives 8.00.
            return itensAdicionadosCarrinho.values.fold(BigDecimal.valueOf(0)) { accumulator, it ->
                accumulator.add(it.quantidade.multiply(it.preco))
            }
        }

    fun isFluxoProduto() = fluxo == 3
    fun isFluxoRps() = fluxo == 25
    fun isFluxoJetOil() = fluxo == 33
    fun isFluxoRestaurante()  = fluxo == 9
    fun isFluxoAbastecimento() = fluxo == 42

    fun removerItem(item: Produto) {
        if(isFluxoJetOil()){
            // compareTo equals 1 only for a strictly positive Jet Oil quantity; a null quantity
            // fails the test, so removal goes ahead.
            if(item.quantidadeOSJetOil?.compareTo(BigDecimal.ZERO) == 1){
                toastMsg = "Impossível excluir\nprodutos da Ordem de Serviço Jet Oil"
                showToast.value = true
                return
            }
        }
        // The entry is removed by its reference key, so the item passed in does not need to be the
        // same instance stored in the map.
        itensAdicionadosCarrinho.remove(item.referencia)
        // Remove também as unidades do kit variável correspondentes ao item
        if (item.isVariavel()) {
            // Every kit unit with this reference is dropped along with the cart entry.
            val kitsDoItem = kitsVariaveis.filter { it.referencia == item.referencia }
            if (kitsDoItem.isNotEmpty()) {
                kitsVariaveis = kitsVariaveis - kitsDoItem
            }
        }
        // The removed product may be the one open for editing, so the selection is reset.
        limparProdutoSelecionado()
        valorTotal = valorTotalItensAdicionados.mascaraValorMonetarioVirgula(true)
    }

    /**
     * Merges the returned products into the map, leaving entries it does not mention in place, and
     * replaces the kit list as a whole.
     */
    fun onCestaEditada(intent: Intent) {
        itensAdicionadosCarrinho.putAll(
            checkNotNull(intent.getParcelableArrayListExtra<Produto>("PRODUTOS"))
                .associateBy { it.referencia }
        )
        kitsVariaveis = intent.getParcelableArrayListExtra("PRODUTOS_VARIAVEIS")?: arrayListOf()
    }

    fun searchCallBack(){
        searchArgument = searchFieldValue.value
        pesquisarProdutos.value = true
    }

    //region Regras de Negócio Específicas

    fun verificarPermissaoClienteProduto(callback: (approved: Boolean) -> Unit) {
        // A default client is approved at once, without a request.
        if (cliente.isClientePadrao()) {
            callback(true)
        } else {
            // Only products with a quantity above zero are sent; a null plate is sent as an empty
            // string.
            val dto = PermissoesProdutoDTO(
                cliente.codigo,
                cliente.placa ?: "",
                itensAdicionadosCarrinho.values
                    .filter { it.quantidade > BigDecimal.ZERO }
                    .map { IdentificaProdutosPermissaoDTO(codProduto = it.referencia, nomProduto = it.nome) }
                    .toList()
            )

            carregando = true
            Repository.verificarPermissaoClienteProduto(
                dto,
                success = { onSuccess ->
                    carregando = false
                    if (onSuccess.isNotEmpty()) {
                        var nProdutos = ""
                        onSuccess.forEach { produto -> nProdutos += "${produto.codProduto} - ${produto.nomProduto} " }
                        toastMsg = "Este produto não está na lista dos permitidos para o cliente ${cliente.nome}."
                        showToast.value = true
                        callback(false)
                    } else {
                        callback(true)
                    }
                },
                error = {
                    carregando = false
                    if(it.status == "404"){
                        callback(true)
                    } else {
                        toastMsg = "Ocorreu um erro ao validar permissões dos produtos"
                        showToast.value = true
                        callback(false)
                    }
                }
            )
        }
    }

    /**
     * Follows the same steps as the client check but calls the vehicle endpoint. Its message names
     * dto.placa, which is empty when the client has no plate.
     */
    fun verificarPermissaoVeiculoProduto(callback: (approved: Boolean) -> Unit) {
        if (cliente.isClientePadrao()) {
            callback(true)
        } else {
            val dto = PermissoesProdutoDTO(
                cliente.codigo,
                cliente.placa ?: "",
                itensAdicionadosCarrinho.values
                    .filter { it.quantidade > BigDecimal.ZERO }
                    .map { IdentificaProdutosPermissaoDTO(codProduto = it.referencia, nomProduto = it.nome) }
                    .toList()
            )

            carregando = true
            Repository.verificarPermissaoVeiculoProduto(
                dto,
                onTaskSuccess = { onSuccess ->
                    carregando = false
                    if (onSuccess.isNotEmpty()) {
                        var nProdutos = ""
                        onSuccess.forEach { produto -> nProdutos += "${produto.codProduto} - ${produto.nomProduto} " }
                        toastMsg = "Este produto não está na lista dos permitidos para o veículo ${dto.placa}."
                        showToast.value = true
                        callback(false)
                    } else {
                        callback(true)
                    }
                },
                onTaskFailure = {
                    carregando = false
                    if(it.status == "404"){
                        callback(true)
                    } else {
                        toastMsg = "Ocorreu um erro ao validar permissões do produto."
                        showToast.value = true
                        callback(false)
                    }
                }
            )
        }
    }
    //endregion

    // Lógica de Edição de Item
    fun selecionarProduto(produto: Produto) {
        // A product already in the cart is edited through the map's own instance, starting from
        // its current quantity. Otherwise quantidadeItemSelecionado is left as it is, which is
        // zero after limparProdutoSelecionado.
        if (itensAdicionadosCarrinho.containsKey(produto.referencia)) {
            itemSelecionado = itensAdicionadosCarrinho[produto.referencia]
            quantidadeItemSelecionado = itemSelecionado?.quantidade

            // Only variable inputs are grouped, by description; a null description falls into the
            // "" group.
            grupos = itemSelecionado?.estoqueInsumo
                ?.filter { it.variavel }
                ?.groupBy { it.descricaoInsumo.orEmpty() } ?: emptyMap()
        } else {
            itemSelecionado = produto

            grupos = itemSelecionado?.estoqueInsumo
                ?.filter { it.variavel }
                ?.groupBy { it.descricaoInsumo.orEmpty() } ?: emptyMap()
        }
        // Snapshot that cancelCallBack restores, undoing kit units added or removed during this
        // edit.
        kitsAntesDaEdicao = kitsVariaveis
        showEditarItemDialog = true
    }

    // Implementação dos Callbacks do AdicionarItemViewModel
    override fun cancelCallBack() {
        showEditarItemDialog = false
        // The item's quantity is only written in salvarEdicaoDeItem, so cancelling leaves the cart
        // entry unchanged.
        kitsVariaveis = kitsAntesDaEdicao
        limparProdutoSelecionado()
    }

    override fun confirmCallBack() {
        salvarEdicaoDeItem()
    }

    /**
     * True, with the toast shown, when [quantidade] falls below the item's Jet Oil service-order
     * quantity: with 3 units, 2 of them from the service order, 2 is allowed but 1 is refused.
     */
    private fun abaixoDaOrdemJetOil(quantidade: BigDecimal): Boolean {
        if (itemSelecionado?.quantidadeOSJetOil?.compareTo(BigDecimal.ZERO) == 1 &&
            quantidade.compareTo(itemSelecionado?.quantidadeOSJetOil) == -1) {
            toastMsg = "Impossivel subtrair\nQuantidade de produtos menor que Ordem de Serviço Jet Oil"
            showToast.value = true
            return true
        }
        return false
    }

    override fun removerUnidade() {
        // Checks the quantity as it would be after subtracting one.
        if (abaixoDaOrdemJetOil(quantidadeItemSelecionado.subtract(BigDecimal.ONE))) return

        // Keeps the quantity from going below zero; at 0 the button does nothing.
        if (quantidadeItemSelecionado.subtract(BigDecimal.ONE).compareTo(BigDecimal.ZERO) >= 0) {
            // Kit variável: descarta a última unidade registrada do kit
            if (itemSelecionado?.isVariavel() == true) {
                // Drops one kit unit recorded for this product, so the kit list shrinks along with
                // the quantity.
                val ultimoKit = kitsVariaveis
                    .filter { it.referencia == itemSelecionado?.referencia }
                    .lastOrNull()
                if (ultimoKit != null) {
                    kitsVariaveis = kitsVariaveis - ultimoKit
                }
            }
            quantidadeItemSelecionado = quantidadeItemSelecionado!!.subtract(BigDecimal.ONE)
        }
    }

    /**
     * With 4 units, the stock check is made for 5.
     */
    override fun adicionarUnidade() {
        // Stock is checked against the quantity after the increase.
        if (itemSelecionado?.estoquePermiteVenda(quantidadeItemSelecionado.add(BigDecimal.ONE)) == false) {
            toastMsg = "Produto com estoque insuficiente."
            showToast.value = true
            return
        }

        // Lógica de Kit Variável
        if (itemSelecionado?.isVariavel() == true) {
            val insumosSelecionados = grupos.values.flatten()
                .filter { it.isSelecionado == true }
                .toList()

            // Needs at least as many selected inputs as there are groups; with 2 groups and 1
            // selection the unit is refused.
            if (insumosSelecionados.size < grupos.size) {
                toastMsg = "Escolha um insumo para todas as opções do kit"
                showToast.value = true
                return
            }
            // The quantity is not increased here; confirmarInsumos adds the unit once the choice
            // is confirmed.
            showConfirmarInsumosPopUp = true
        } else {
            quantidadeItemSelecionado = quantidadeItemSelecionado!!.add(BigDecimal.ONE)
        }
    }

    override fun editarQuantidadeLivremente() {
        // Variable kits only change one unit at a time through adicionarUnidade and
        // removerUnidade, which keep kitsVariaveis in step with the quantity.
        if (itemSelecionado?.isVariavel() == true) {
            toastMsg = "Modo de edição inválido para kit variável"
            showToast.value = true
        } else {
            showQuantidadeDialog.value = true
        }
    }

    fun onQuantidadeInformada(quantidadeStr: String) {
        // An empty entry counts as 0; text that is not a number makes the BigDecimal constructor
        // throw NumberFormatException.
        val novaQtd = BigDecimal(if (quantidadeStr.isEmpty()) "0" else quantidadeStr)
        if (abaixoDaOrdemJetOil(novaQtd)) return
        // With no selected item, the stock check counts as passed.
        val podeVender = itemSelecionado?.estoquePermiteVenda(novaQtd) ?: true

        if (podeVender){
            quantidadeItemSelecionado = novaQtd
        } else {
            toastMsg = "Produto com estoque insuficiente."
            showToast.value = true
        }
    }

    /**
     * Applies the same Jet Oil and stock rules as onQuantidadeInformada.
     */
    fun onQuantidadeFracionadaInformada(quantidadeStr: String) {
        val novaQtd = BigDecimal(if (quantidadeStr.isEmpty()) "0" else quantidadeStr)
        if (abaixoDaOrdemJetOil(novaQtd)) return
        val podeVender = itemSelecionado?.estoquePermiteVenda(novaQtd) ?: true

        if (podeVender){
            quantidadeItemSelecionado = novaQtd
        } else {
            toastMsg = "Produto com estoque insuficiente."
            showToast.value = true
        }
    }
    fun limparProdutoSelecionado() {
        // Leaves a blank Produto rather than null, so the non-null assertions later in this class
        // find an object.
        itemSelecionado = Produto()
        observacoes = ""
        quantidadeItemSelecionado = BigDecimal.ZERO
    }

    fun salvarEdicaoDeItem() {
        showEditarItemDialog = false
        // For an item already in the cart, this changes the map's instance directly.
        itemSelecionado?.quantidade = quantidadeItemSelecionado

        // compareTo treats 0.00 as zero. The item is taken out of the map, and the message depends
        // on whether it was there.
        if (quantidadeItemSelecionado.compareTo(BigDecimal.ZERO) == 0) {
            val itemRemovido = itensAdicionadosCarrinho.remove(itemSelecionado!!.referencia)
            confirmTitle = "Atenção"
            confirmMsg = if (itemRemovido != null) {
                "Quantidade informada é igual a ZERO, o item ${itemSelecionado?.nome} será removido do carrinho"
            } else {
                "Quantidade informada é igual a ZERO, o item ${itemSelecionado?.nome} não foi adicionado ao carrinho"
            }
            // The selection is only cleared when the user closes the dialog.
            confirmDialogCb = {
                showConfirmDialog = false
                limparProdutoSelecionado()
            }
            showConfirmDialog = true
        } else {
            // A non-zero quantity adds the item under its reference or overwrites the existing
            // entry.
            itensAdicionadosCarrinho[itemSelecionado!!.referencia] = itemSelecionado!!
            limparProdutoSelecionado()
        }

        valorTotal = valorTotalItensAdicionados.mascaraValorMonetarioVirgula(true)
    }

    fun confirmarInsumos() {
        // Each confirmation adds exactly one kit unit.
        quantidadeItemSelecionado = quantidadeItemSelecionado!!.add(BigDecimal.ONE)

        val insumosEscolhidos = grupos.values.flatten()

        // The selected inputs are copied into the item just before the snapshot below, so the new
        // kit unit carries them.
        itemSelecionado?.insumosEscolhidos?.addAll(
            insumosEscolhidos
                .filter { it.isSelecionado == true }
                .toList()
        )

        // Appends a one-unit copy of the item.
        kitsVariaveis = kitsVariaveis + itemSelecionado!!.copy(quantidade = BigDecimal.ONE)

        // A data class copy shares the list reference, so a new list is assigned instead of
        // clearing the old one. This leaves the stored kit unit's inputs intact.
        itemSelecionado?.insumosEscolhidos = arrayListOf()

        // Limpa flags de seleção visual
        insumosEscolhidos.forEach { it.isSelecionado = false }
        showConfirmarInsumosPopUp = false
    }

    /**
     * Closes the popup without adding a unit; the chosen flags are kept.
     */
    fun cancelarInsumos() {
        showConfirmarInsumosPopUp = false
    }

    fun showNaoPodeInserirProdSemCodBar(){
        confirmTitle = "Atenção"
        confirmMsg = "PDV só permite lançar produtos com código de barras"
        // This notice only needs dismissing, so the callback just hides the dialog.
        confirmDialogCb = {
            showConfirmDialog = false
        }
        showConfirmDialog = true
    }
}
