/*
 * Backs a product menu screen for adding items to a table (mesa). Each screen field is kept in
 * Compose state behind a plain property, while one-off events such as toasts, dialogs, saved items
 * and kit navigation go out through LiveData. On creation it loads the first product page and
 * derives the sorted group names from it. Later searches by name or barcode fill
 * produtosPorGrupoSelecionado. Quantity edits and confirmation arrive through overrides of the
 * parent's callbacks, buildItemRestaurante turns the chosen quantity into an ItemRestaurante, and
 * insertItemsToTable sends it to mesa, which must be assigned first.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.produto.model.Produto

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The selection and quantity fields used below (itemSelecionado, quantidadeItemSelecionado,
 * observacoes, showEditarItemDialog) come from AdicionarItemViewModel; this class supplies the
 * menu-specific callbacks.
 */
class MenuViewModel : AdicionarItemViewModel() {

    /**
     * Destination of insertItemsToTable; being lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mesa: Mesa

    /**
     * Starts true so the screen shows loading until the init fetch finishes; buscarProdutosBarCode
     * raises it again for its own lookup.
     */
    private val loadingState = mutableStateOf(true)
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    private val typeScreenState = mutableStateOf(false)

    var typeScreen: Boolean
        get() = typeScreenState.value
        set(value) {
            typeScreenState.value = value
        }

    private val typeScreenLoadingState = mutableStateOf(false)
    var typeScreenLoading: Boolean
        get() = typeScreenLoadingState.value
        set(value) {
            typeScreenLoadingState.value = value
        }

    private val gruposProdutosState = mutableStateOf(emptyList<String>())
    var gruposProdutos: List<String>
        get() = gruposProdutosState.value
        set(value) {
            gruposProdutosState.value = value
        }

    private val produtosState = mutableStateOf(emptyList<Produto>())
    var produtos: List<Produto>
        get() = produtosState.value
        set(value) {
            produtosState.value = value
        }

    /**
     * List shown for the current search or barcode result, kept separate from the full produtos
     * list loaded at start.
     */
    private val produtosPorGrupoSelecionadoState = mutableStateOf(emptyList<Produto>())
    var produtosPorGrupoSelecionado: List<Produto>
        get() = produtosPorGrupoSelecionadoState.value
        set(value) {
            produtosPorGrupoSelecionadoState.value = value
        }

    val showToast = MutableLiveData("")
    /**
     * Exposed as the state holder itself rather than unwrapped like the fields above, so the UI
     * reads and writes its value directly.
     */
    var searchTextController = mutableStateOf("")

    init {
        // Turns on observations, which buildItemRestaurante copies into every item it builds.
        permiteObservacoes = true
        // Loads page 0 with an empty name filter. The completion handler clears loading whether
        // the job ends normally or with an error. A null or empty response leaves produtos and the
        // groups empty.
        viewModelScope.launch(Dispatchers.IO) {
            Repository.getProdutosByNome(
                descricao = "",
                page = 0,
                onSuccess = { response ->
                    if (response != null && response.isNotEmpty()) {
                        produtos = response
                        // Group names are deduplicated and then sorted: products in groups
                        // Lanches, Bebidas and Lanches give [Bebidas, Lanches].
                        gruposProdutos = produtos.map { it.grupo.nomeGrupo }.distinct().sorted()
                    }
                },
                onError = {
                    showToast.value = "ERRO AO BUSCAR PRODUTOS: ${it.message ?: " "}"
                })
        }.invokeOnCompletion { loading = false }
    }

    /**
     * A null or empty result keeps the previous produtosPorGrupoSelecionado. typeScreenLoading is
     * cleared on success and on error alike, and this method never sets it to true.
     */
    fun fetchProductsByName(searchArgument: String) {
        Repository.getFiltroProdutos(descricao = searchArgument,
            onSuccess = { response ->
                if (response != null && response.isNotEmpty()) {
                    produtosPorGrupoSelecionado = response
                }
                typeScreenLoading = false

            },
            onError = {
                typeScreenLoading = false
            })
    }

    override fun cancelCallBack() {
        showEditarItemDialog = false
    }

    val showEditarLivrementeDialog = MutableLiveData<Boolean>(false)
    val saveTableItems = MutableLiveData<ItemRestaurante?>(null)

    val openPedidoActivity = MutableLiveData<Produto?>(null)

    override fun removerUnidade() {
        // Fractional quantities below one unit are not decremented by a whole unit
        if (itemSelecionado?.vendeFracionado() == true) {
            val quantidadeMinima = BigDecimal(0.01)
            val quantidadeMaxima = BigDecimal(0.99)
            if (quantidadeItemSelecionado in quantidadeMinima..quantidadeMaxima) {
                quantidadeItemSelecionado?.subtract(quantidadeItemSelecionado ?: BigDecimal.ZERO)
                return
            }
        }
        // A whole unit is removed only above one: 3 becomes 2 and 1.5 becomes 0.5, but 1 shows the
        // toast and the quantity never reaches zero here.
        if (quantidadeItemSelecionado > BigDecimal.ONE) quantidadeItemSelecionado = quantidadeItemSelecionado.subtract(BigDecimal.ONE)
        else showToast.value = "A quantidade não pode ser zero."
    }

    override fun adicionarUnidade() {
        quantidadeItemSelecionado = quantidadeItemSelecionado.add(BigDecimal.ONE)
    }

    override fun editarQuantidadeLivremente() {
        showEditarLivrementeDialog.postValue(true)
    }

    override fun confirmCallBack() {
        // Falls back to an empty Produto() when nothing is selected. A zero or negative quantity
        // only shows the toast and saves nothing.
        if (quantidadeItemSelecionado > BigDecimal.ZERO) saveTableItems.postValue(
            buildItemRestaurante(itemSelecionado ?: Produto())
        )
        else showToast.value = "A quantidade não pode ser zero."
    }


    fun buscarProdutosBarCode(codigoBarras: String) {
        loading = true
        // Looks up by barcode alone, with an empty description.
        Repository.getFiltroProdutos(descricao = "",
            barcode = codigoBarras,
            onSuccess = { response ->
                when {
                    // A kit anywhere in the result takes priority: the whole list is shown, and
                    // the first product is posted to openPedidoActivity instead of opening the
                    // quantity dialog.
                    response?.any { it.tipoProduto == "KIT" } == true -> {
                        produtosPorGrupoSelecionado = response
                        openPedidoActivity.postValue(response.firstOrNull())
                        loading = false
                    }

                    !response.isNullOrEmpty() -> if (response.first().tipoProduto != "KIT") {
                        val produto = response.firstOrNull()
                        produtosPorGrupoSelecionado = response
                        showEditarItemDialog = true
                        typeScreen = false
                        // Preselects the first match with quantity one, keeping its default price,
                        // after opening the edit dialog with typeScreen cleared.
                        itemSelecionado = produto?.copy(
                            precoPadrao = produto.precoPadrao,
                            quantidade = BigDecimal.ONE
                        )
                        loading = false
                    } else {
                        loading = false
                        showToast.value = "Nenhum Produto Encontrado"
                    }

                    else -> {
                        loading = false
                        showToast.value = "Nenhum Produto Encontrado"
                    }
                }
            },
            onError = {
                loading = false
                showToast.value = it.message
            })
    }

    fun insertItemsToTable(
        itemRest: ItemRestaurante,
        onSucess: (FichaExpedicaoDTO?) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        // Runs on the IO dispatcher with a one-item list, and reports to the caller only through
        // the two callbacks, each of which updates loading first.
        viewModelScope.launch(Dispatchers.IO) {
            Repository.addItensToMesa(cdMesa = mesa.cdMesa.toString(),
                itens = mutableListOf(itemRest),
                abrirSeGarcom = true,
                utilizaAbrahao = PDVApplication.utilizaAbrahao,
                onSucess = { response ->
                    loading = true
                    onSucess(response)
                },
                onError = {
                    loading = false
                    onError(it)
                })
        }
    }

    /**
     * The table code comes from the product's codigoMesa. A quantity of zero or less is stored as
     * one, and valorTotal is the price times the selected quantity: price 12.50 with quantity 2
     * gives quantidade 2 and valorTotal 25.00.
     */
    fun buildItemRestaurante(produto: Produto) = ItemRestaurante(
        cdMesa = produto.codigoMesa,
        nome = produto.nome,
        valorUnitario = produto.precoPadrao,
        codpro = produto.referencia,
        vendeFracionado = produto.vendeFracionado(),
        tipoProduto = produto.tipoProduto,
        quantidade = quantidadeItemSelecionado.takeIf { it > BigDecimal.ZERO } ?: BigDecimal.ONE,
        valorTotal = produto.precoPadrao.multiply(quantidadeItemSelecionado),
        valorEstoque = produto.saldoEstoque,
        observacoes = observacoes
    )

}
