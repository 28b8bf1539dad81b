/*
 * Runs a product search screen that builds a cart of products keyed by referencia, on top of the
 * item-editing state inherited from AdicionarItemViewModel. loadDataFromIntent reads the launch
 * extras and fills the cart when editing or in the Jet Oil flow. It then shows a given group list,
 * looks up a barcode, or searches by name through Repository callbacks that fill produtos and
 * clear carregando. Choosing a product puts it, or its cart entry, into itemSelecionado and opens
 * the edit dialog, where the unit and quantity handlers change quantidadeItemSelecionado within
 * stock and Jet Oil limits. salvarEdicaoDeItem writes the result back to the cart, while the
 * LiveData flags tell the hosting screen to open the cart, the quantity dialog, the next Jet Oil
 * step or a toast.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.ActionSwipeModel
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.restaurante.RestauranteBusiness
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal

class PesquisaProdutosViewModel : AdicionarItemViewModel() {

    /**
     * Compose-observed result list; a search replaces it with a name-sorted list, but an empty or
     * null result leaves the previous list in place.
     */
    var produtos by mutableStateOf<List<Produto>>(emptyList())

    var cliente: Cliente = Cliente()

    // Controle do carrinho de produtos
    val itensAdicionadosCarrinho = HashMap<String, Produto>()  // referencia, produto

    // Lista de kits variáveis no momento em que o item foi aberto para edição
    private var kitsAntesDaEdicao = kitsVariaveis

    /**
     * Stays -1 until the intent is read; compared with Constantes.REQUEST_FLUXO_EDITAR_CESTA and 5
     * to decide whether the cart is filled at start.
     */
    var subFluxo = -1

    /**
     * Read by the isFluxo* predicates; loadDataFromIntent defaults it to 3 when the extra is
     * absent, which makes isFluxoProduto true.
     */
    var fluxo = -1

    // Grupo em que o usuário clicou
    var produtosGrupoEscolhido: List<Produto> = emptyList()

    /**
     * Sent to Repository as either the name or the barcode, depending on which fetch runs; it is
     * overwritten by the group name or by searchFieldValue.
     */
    var searchArgument by mutableStateOf("")

    /**
     * Only the value "barCode" is checked, and any other value, empty included, leads to a search
     * by name.
     */
    var searchType: String = ""

    /**
     * Starts true and is cleared when a search succeeds or fails, or at once when a group list was
     * passed in.
     */
    var carregando by mutableStateOf(true)

    // Só existe para ver se a viewmodel altera o valor para iniciaro carrinho pela orioginal
    val iniciaCestaProdutos = MutableLiveData(false)

    /**
     * Raised by editarQuantidadeLivremente for items that are not variable kits.
     */
    var showQuantidadeDialog = MutableLiveData(false)

    /**
     * Raised only from loadDataFromIntent, after the cart is loaded from PRODUTOS, in the Jet Oil
     * flow outside basket editing.
     */
    var startNextActivityFLuxoJetOil = MutableLiveData(false)

    fun loadDataFromIntent(intent: Intent) {
        // A missing extra, or one that is not a Cliente, falls back to an empty Cliente instead of
        // failing.
        cliente = (intent.getSerializableExtra("CLIENTE") as? Cliente
            ?: Cliente())
        fluxo = intent.getIntExtra("EXTRA_FLUXO", 3)
        subFluxo = intent.getIntExtra("EXTRA_SUBFLUXO", -1)
        searchArgument = (intent.getStringExtra("EXTRA_SEARCH_ARG") ?: "")
        searchType = (intent.getStringExtra("EXTRA_SERACH_TYPE") ?: "")

        // A missing extra becomes an empty list, which sends the screen to a search further down;
        // when present, the list is sorted by name.
        produtosGrupoEscolhido = (intent.getParcelableArrayListExtra<Produto>(
            "EXTRA_PRODUTOS_GRUPO"
        )
            ?: emptyList()).sortedBy { it.nome }

        // Editing replaces kitsVariaveis and loads the cart keyed by referencia; a missing
        // PRODUTOS extra throws, and for a duplicate referencia associateBy keeps the last
        // product.
        if (subFluxo == Constantes.REQUEST_FLUXO_EDITAR_CESTA || subFluxo == 5) { // Se for edição, compor o carrinho inicial
            val variaveis: List<Produto> = intent.getParcelableArrayListExtra<Produto>(
                "PRODUTOS_VARIAVEIS"
            ) ?: ArrayList()
            kitsVariaveis = variaveis
            itensAdicionadosCarrinho.putAll(
                (intent.getParcelableArrayListExtra<Produto>("PRODUTOS")
                    ?: throw IllegalStateException("Required value was null."))
                    .associateBy { it.referencia }
            )
        }
        // When subFluxo is 5 in this flow, both blocks run, and this putAll rewrites the same keys
        // with the same list.
        if (isFluxoJetOil() && subFluxo != Constantes.REQUEST_FLUXO_EDITAR_CESTA) {
            itensAdicionadosCarrinho.putAll(
                (intent.getParcelableArrayListExtra<Produto>("PRODUTOS")
                    ?: throw IllegalStateException("Required value was null."))
                    .associateBy { it.referencia }
            )
            // LiveData value is set directly, so loadDataFromIntent must be called on the main
            // thread.
            startNextActivityFLuxoJetOil.value = true
        }

        // A group list wins over searchType, and the first product's group name becomes the shown
        // search text.
        if (produtosGrupoEscolhido.isNotEmpty()) {
            // Tela vindo de tela de grupos/subgrupos
            searchArgument = produtosGrupoEscolhido.first().grupo.nomeGrupo
            produtos = produtosGrupoEscolhido
            carregando = false
        } else if (searchType == "barCode") {
            // Código de barras
            fetchProductoByBarCode()
        } else {
            // Código Interno ou Descrição
            fetchProductsByName()
        }
    }

    /**
     * Picks the services lookup in the RPS flow and the product lookup otherwise; both clear
     * carregando on either outcome.
     */
    fun fetchProductsByName() {
        if (isFluxoRps()) {
            // ProdutoFiltros: (nomeProduto, barCode, grupoId)
            Repository.getFiltroServicos(
                nomeProduto = searchArgument,
                onSuccess = { prods ->
                    if (!prods.isNullOrEmpty()) {
                        produtos = prods.sortedBy { it.nome }
                    }
                    carregando = false
                },
                onError = { carregando = false }
            )
        } else {
            // ProdutoFiltros: (nomeProduto, barCode, grupoId)
            Repository.getFiltroProdutos(
                descricao = searchArgument,
                onSuccess = { prods ->
                    if (!prods.isNullOrEmpty()) {
                        produtos = prods.sortedBy { it.nome }
                    }
                    carregando = false
                },
                onError = { carregando = false }
            )
        }
    }

    /**
     * In the RPS flow a hit only opens the first service for editing, while the product branch
     * also replaces the visible list before opening the first match.
     */
    fun fetchProductoByBarCode() {
        if (isFluxoRps()) {
            // ProdutoFiltros: (nomeProduto, barCode, grupoId)
            Repository.getFiltroServicos(
                barcode = searchArgument,
                onSuccess = { prods ->
                    if (!prods.isNullOrEmpty()) {
                        selecionarProduto(prods.first())
                    }
                    carregando = false
                },
                onError = { carregando = false }
            )
        } else {
            // ProdutoFiltros: (nomeProduto, barCode, grupoId)
            Repository.getFiltroProdutos(
                barcode = searchArgument,
                onSuccess = { prods ->
                    if (!prods.isNullOrEmpty()) {
                        produtos = prods.sortedBy { it.nome }
                        selecionarProduto(prods.first())
                    }

                    carregando = false
                },
                onError = { carregando = false }
            )
        }
    }

    /**
     * Copies the typed text into searchArgument before searching, so the query always matches the
     * field.
     */
    fun searchCallBack() {
        searchArgument = searchFieldValue.value
        fetchProductsByName()
    }

    /**
     * An item already in the cart is edited through the map's own instance, with its stored
     * quantity restored; a new product keeps the current quantidadeItemSelecionado, which
     * limparProdutoSelecionado leaves at zero. grupos holds the variable inputs grouped by
     * description, with null descriptions under "".
     */
    fun selecionarProduto(produto: Produto) {
        if (itensAdicionadosCarrinho.containsKey(produto.referencia)) {
            itemSelecionado = itensAdicionadosCarrinho[produto.referencia]
            quantidadeItemSelecionado = itemSelecionado?.quantidade
            grupos = (
                itemSelecionado?.estoqueInsumo
                    ?.filter { it.variavel }
                    ?.groupBy { it.descricaoInsumo ?: "" } ?: emptyMap()
            )

        } else {
            itemSelecionado = produto
            grupos = (
                itemSelecionado?.estoqueInsumo
                    ?.filter { it.variavel }
                    ?.groupBy { it.descricaoInsumo ?: "" } ?: emptyMap()
            )
        }
        // Snapshot taken so cancelCallBack can undo kits added or removed during this edit.
        kitsAntesDaEdicao = kitsVariaveis
        showEditarItemDialog = true
    }

    fun limparProdutoSelecionado() {
        itemSelecionado = Produto()
        observacoes = ""
        quantidadeItemSelecionado = BigDecimal.ZERO
    }

    /**
     * The quantity is written into the item before branching, so both paths see the edited value.
     */
    fun salvarEdicaoDeItem() {
        showEditarItemDialog = false
        itemSelecionado?.quantidade = quantidadeItemSelecionado

        // compareTo treats 0 and 0.00 alike, unlike equals, which also compares scale.
        if (quantidadeItemSelecionado.compareTo(BigDecimal.ZERO) == 0) {
            val produtoRemovido = itensAdicionadosCarrinho.remove(itemSelecionado!!.referencia)
            // Mostrar dialog de confirmação ao remover um item
            confirmTitle = "Atenção"
            confirmMsg =
                if (produtoRemovido != null)
                    "Quantidade informada é igual a ZERO, o item ${itemSelecionado?.nome} será removido do carrinho"
                else
                    "Quantidade informada é igual a ZERO, o item ${itemSelecionado?.nome} não foi adicionado ao carrinho"
            // The cart refresh and the clearing of the selection wait until the user closes the
            // confirmation.
            confirmDialogCb = { showConfirmDialog = false; limparProdutoSelecionado(); iniciaCestaProdutos.value = true }
            showConfirmDialog = true
        } else {
            // Stores under referencia, so saving a product already in the cart replaces its entry
            // instead of adding a second one.
            itensAdicionadosCarrinho[itemSelecionado!!.referencia] = itemSelecionado!!
            limparProdutoSelecionado()
            iniciaCestaProdutos.value = true
        }
    }

    /**
     * Restores the kit list to the snapshot from selecionarProduto and drops the selection without
     * touching the cart.
     */
    override fun cancelCallBack() {
        showEditarItemDialog = false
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

    /**
     * The Jet Oil guard runs first; after it, the quantity only drops while it stays non-negative,
     * so 1 goes to 0 and 0 stays 0.
     */
    override fun removerUnidade() {
        if (abaixoDaOrdemJetOil(quantidadeItemSelecionado.subtract(BigDecimal.ONE))) return

        if (quantidadeItemSelecionado.subtract(BigDecimal.ONE).compareTo(BigDecimal.ZERO) >= 0) {
            // Checa se é variável
            if (itemSelecionado?.isVariavel() == true) {
                // Remove o VARIAVEL do Grupo de Kit dele
                val kit = kitsVariaveis.filter { it.referencia == itemSelecionado?.referencia }
                    .lastOrNull()
                // For a variable item, one kit entry matching its referencia is taken out, keeping
                // kitsVariaveis in step with the unit count.
                kit?.let { kitsVariaveis = kitsVariaveis - kit }
            }
            quantidadeItemSelecionado = (
                quantidadeItemSelecionado.subtract(BigDecimal.ONE)
            )
        }
    }

    /**
     * Stock is checked against the next quantity, so with 4 selected the call asks whether 5 may
     * be sold.
     */
    override fun adicionarUnidade() {
        // The stock is checked against the quantity after incrementing.
        if (itemSelecionado?.estoquePermiteVenda(quantidadeItemSelecionado.add(BigDecimal.ONE)) == false) {
            toastMsg = "Produto com estoque insuficiente."
            showToast.value = true
            return
        }
        // Variable kits do not increment here; confirmarInsumos adds the unit once the inputs are
        // confirmed.
        if (itemSelecionado?.isVariavel() == true) {
            val listaStoreModel = grupos.values.flatten()
                .filter { it.isSelecionado == true }
            // The count of selected inputs across all groups must reach the number of groups, e.g.
            // 3 groups need 3 selections.
            if (listaStoreModel.size < grupos.size) {
                toastMsg = "Escolha um insumo para todas as opções do kit"
                showToast.value = true
            } else {
                showConfirmarInsumosPopUp = true
            }
        } else {
            quantidadeItemSelecionado = (
                quantidadeItemSelecionado.add(BigDecimal.ONE)
            )
        }
    }

    override fun editarQuantidadeLivremente() {
        if (itemSelecionado?.isVariavel() == true) {
            toastMsg = "Modo de edição inválido para kit variável"
            showToast.value = true
        } else {
            showQuantidadeDialog.value = true
        }
    }

    /**
     * An empty string counts as 0, while non-numeric text makes the BigDecimal constructor throw
     * NumberFormatException; the Jet Oil guard runs before the stock check.
     */
    fun onQuantidadeInformada(quantidadeStr: String) {
        val quantidade = BigDecimal(quantidadeStr.ifEmpty { "0" })
        if (abaixoDaOrdemJetOil(quantidade)) return
        if (itemSelecionado?.estoquePermiteVenda(quantidade) == false) {
            toastMsg = "Produto com estoque insuficiente."
            showToast.value = true
        } else {
            quantidadeItemSelecionado = quantidade
        }
    }

    fun onQuantidadeFracionadaInformada(quantidadeStr: String) {
        val quantidade = BigDecimal(quantidadeStr.ifEmpty { "0" })
        if (abaixoDaOrdemJetOil(quantidade)) return
        if (itemSelecionado?.estoquePermiteVenda(quantidade) == false) {
            toastMsg = "Produto com estoque insuficiente."
            showToast.value = true
        } else {
            // Assigns through super, which targets the base class property directly.
            super.quantidadeItemSelecionado = quantidade
        }
    }

    /**
     * Sums quantidade times preco over the cart, e.g. 2 × 3.50 plus 1 × 10.00 gives 17.00; an
     * empty cart gives 0.
     */
    val valorTotalItensAdicionados: BigDecimal get() {
        var total = BigDecimal.valueOf(0)
        itensAdicionadosCarrinho.forEach { mapProd ->
            val apagar = mapProd.value.quantidade
                .multiply(mapProd.value.preco)
            total += apagar
        }
        return total
    }

    /**
     * Adds one unit, attaches the selected inputs, and appends a one-unit kit entry. It then gives
     * the item a new empty list and clears every selection, so the next unit starts with nothing
     * chosen.
     */
    fun confirmarInsumos() {
        quantidadeItemSelecionado = quantidadeItemSelecionado.add(BigDecimal.ONE)
        val listaSelecionada = grupos.values.flatten()
        itemSelecionado?.insumosEscolhidos?.addAll(
            listaSelecionada.filter { it.isSelecionado == true }
        )
        // Aqui adiciona no Carrinho de Grupo de kits variaveis
        kitsVariaveis = kitsVariaveis + itemSelecionado!!.copy(quantidade = BigDecimal.ONE)
        itemSelecionado?.insumosEscolhidos = mutableListOf()
        listaSelecionada.forEach { it.isSelecionado = false }
        showConfirmarInsumosPopUp = false
    }

    fun cancelarInsumos() {
        showConfirmarInsumosPopUp = false
    }

    fun showNaoPodeInserirProdSemCodBar() {
        confirmTitle = "Atenção"
        confirmMsg = "PDV só permite lançar produtos com código de barras"
        confirmDialogCb = { showConfirmDialog = false }
        showConfirmDialog = true
    }

    /**
     * Opened by adicionarUnidade once every kit group has a selection, and closed by
     * confirmarInsumos or cancelarInsumos.
     */
    var showConfirmarInsumosPopUp by mutableStateOf(false)

    var showConfirmDialog by mutableStateOf(false)
    var confirmTitle = ""
    var confirmMsg = ""

    /**
     * Run when the confirm dialog is accepted; each caller sets its own closure, and each closure
     * hides the dialog.
     */
    var confirmDialogCb: () -> Unit = {}

    var showErroDialog by mutableStateOf(false)
    var tituloErro = ""
    var msgErro = ""
    var erroCallback: () -> Unit = {}

    /**
     * Held as a MutableState object rather than delegated, so the field can bind to it and
     * searchCallBack reads .value.
     */
    var searchFieldValue = mutableStateOf("")

    /**
     * Callers set toastMsg before raising this flag, so the observer reads the current message.
     */
    val showToast = MutableLiveData(false)
    var toastMsg: String = ""

    /**
     * Flow predicates compare fluxo with fixed codes, and only one can be true at a time.
     */
    fun isFluxoProduto(): Boolean = fluxo == 3

    fun isFluxoRps(): Boolean = fluxo == 25

    fun isFluxoJetOil(): Boolean = fluxo == 33

    fun isFluxoRestaurante(): Boolean = fluxo == 9
    fun isFluxoAbastecimento(): Boolean = fluxo == 42
    /**
     * Returns a single Desconto swipe action only when both the application setting and the
     * product allow a discount; otherwise an empty list gives no swipe.
     */
    fun verificaPermiteDesconto(context: Context, produto: Produto): List<ActionSwipeModel> {
        return if (PDVApplication.permiteDesconto && produto.permiteDesconto()) {
            listOf(
                ActionSwipeModel(
                    R.drawable.ic_cash_img,
                    "Desconto",
                    Color(0xFF00CC88),
                    Color.White,
                    { descontoManual(context, produto) },
                )
            )
        } else emptyList()
    }
    /**
     * Opens a money input that starts at precoPadrao with an upper bound of 1000000. A valid value
     * replaces the product in produtos by idProduto, and the cart is left unchanged.
     */
    private fun descontoManual(context: Context, produto: Produto) {
        DialogConstrutor.criarDoubleInputDialog(
            context,
            "Informe valor com desconto/acréscimo:",
            produto.precoPadrao,
            BigDecimal.valueOf(1000000),
            { valor ->
                val textError = validarPreco(produto, valor)
                if (textError == "0") {
                    val precoComAcrescimoSubtraido =
                        BigDecimal(valor).movePointLeft(2).setScale(2)
                    val produtoPreco = produto.addDesconto(precoComAcrescimoSubtraido)
                    produtos =
                        produtos.map { if (it.idProduto == produto.idProduto) produtoPreco else it }
                } else {
                    RestauranteBusiness.showToast(textError, context)
                }
            },
            DecimalTextWatcher.Formatador.MONETARIO
        ).show()
    }
    // Retorna "0" quando o preço é válido ou a mensagem de erro
    private fun validarPreco(produto: Produto, valor: Long): String {
        // Checks run in order: a value below precoMinimo is refused unless permiteAbaixMinimo is
        // set, e.g. a minimum of 10.00 refuses 950 (9.50). Next, a product with quantidade above
        // zero is refused, and otherwise "0" is returned.
        return if (BigDecimal(valor).movePointLeft(2).setScale(2)
                .compareTo(produto.precoMinimo) < 0
            && !PDVApplication.permiteAbaixMinimo
        ) {
            "Valor abaixo do mínimo."
        } else if (produto.quantidade.compareTo(BigDecimal.ZERO) > 0) {
            "Proibido alterar valor de produto adicionado."
        } else {
            "0"
        }
    }
}
