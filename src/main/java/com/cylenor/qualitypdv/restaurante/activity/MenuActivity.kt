/*
 * Shows the product menu for the table passed in the intent, groups products under collapsible
 * headers, and opens an order fragment for the chosen product. Every product fetch (initial load,
 * name search, bar-code scan, group paging) replaces itensMenu and cabecalhos on success and then
 * calls initRecyclerView, which builds the adapter from those two fields. Header taps re-submit
 * the list with that group expanded, and product taps open a PedidoFragment. The fragment hands
 * the finished item back through returnPedido, which posts it to the table, prints any dispatch
 * slips one at a time, then finishes with a result.
 */
package com.cylenor.qualitypdv.restaurante.activity

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.BaseListAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityMenuBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.ApiError
import com.cylenor.qualitypdv.model.BaseItem
import com.cylenor.qualitypdv.model.BaseViewHolder
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.restaurante.fragment.PedidoFragment
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor

/**
 * Implements PedidoFragment.ActivityBinder so the order fragment can reset the menu, retitle the
 * action bar, toggle the search and bar-code actions and return the chosen item.
 */
class MenuActivity : AppCompatActivity(), PedidoFragment.ActivityBinder {
    /**
     * Kept from onCreateOptionsMenu so setappBarButtonsVisibility can find the search view later;
     * null until the options menu is created.
     */
    private var menu: Menu? = null
    private val fragmentManager = supportFragmentManager
    /**
     * Recreated on every initRecyclerView; handleListRebuild and rebuildCabecalhoMeru need at
     * least one successful load before they run.
     */
    private lateinit var menuAdapter: BaseListAdapter
    /**
     * Comes from the MESA_SELECIONADA extra; the !! makes onCreate throw when the extra is
     * missing.
     */
    private lateinit var mesa: Mesa
    /**
     * Zero-based page for group paging. It changes only while exactly one header is shown, and the
     * prev button drops it to -1 before resetting it to 0.
     */
    var paginaAtual = 0
    /**
     * Products currently listed; each fetch replaces the whole list rather than appending to it.
     */
    var itensMenu: List<Produto> = mutableListOf()
    /**
     * Group names in display order, built with distinct() from itensMenu, so the order follows
     * each group's first product.
     */
    var cabecalhos: List<String> = mutableListOf()
    private val binding: ActivityMenuBinding by lazy {
        ActivityMenuBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        mesa = this.intent.getParcelableExtra("MESA_SELECIONADA")!!

        populaListaRestaurante()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_busca, menu)
        menuInflater.inflate(R.menu.menu_bar_code, menu)
        val searchItem = menu.findItem(R.id.msb_buscar)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as? SearchManager
        val searchView = checkNotNull(searchItem?.actionView as? SearchView)
        searchView.setSearchableInfo(searchManager?.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(false)
        val barCodeItem = menu.findItem(R.id.bar_code)
        barCodeItem.setOnMenuItemClickListener {
            startActivityForResult(Intent(this, BarCodeScannerActivity::class.java), Constantes.REQUEST_FLUXO_BARCODE)
            true
        }
        val searchEditText = searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as? EditText
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // p2 is the count of replaced characters and p3 the count of inserted ones, so p3 < p2
            // means the text got shorter. Text of one or two characters triggers nothing.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Filtering starts at three characters. It first narrows the products already
                // loaded, matched against the upper-cased query, so product names are assumed to
                // be stored in upper case. Only when nothing local matches, or a character was
                // deleted, is the server asked.
                if(p0 != null && p0.length >= 3 ){
                    val nameToSearch = searchView.query.toString()
                    // For example, with loaded names SUCO LARANJA and SUCO UVA, typing "suc" keeps
                    // both; typing "sucx" matches none, so the server is asked.
                    val filtered = ( this@MenuActivity.itensMenu.filter { it.nome.contains(nameToSearch.uppercase())} )
                    // A match replaces itensMenu with the filtered subset, so later keystrokes
                    // filter this smaller list. A deleted character widens the query beyond it,
                    // so then the server is asked.
                    if(filtered.isNotEmpty() && p3 >= p2){
                        this@MenuActivity.itensMenu = filtered.toMutableList()
                        this@MenuActivity.itensMenu.forEach {
                            // Renames the group on the Produto objects themselves, so all matches
                            // fall under one "Resultados" header, which createMenuArrenge shows
                            // without a page button.
                            it.grupo.nomeGrupo= "Resultados"

                        }
                        this@MenuActivity.cabecalhos = listOf("Resultados")
                        this@MenuActivity.initRecyclerView()
                        this@MenuActivity.desabilitarCarregando()
                    }else{
                        this@MenuActivity.FetchProductsByName(searchView.query.toString())
                    }
                }
                else if(p0 == null || p0.isEmpty()){
                    // Clearing the field reloads the unfiltered first page from the server.
                    this@MenuActivity.FetchProductsByName("")
                }

            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // The search key always goes to the server, skipping the local filter; returning false
        // leaves the event unconsumed.
        searchEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val nameToSearch = searchView.query.toString()
                val onSuccess: (List<Produto>?) -> Unit = { data ->
                    if(!data.isNullOrEmpty()){
                        this@MenuActivity.itensMenu = data
                        this@MenuActivity.itensMenu.forEach {
                            it.grupo.nomeGrupo= "Resultados"
                        }
                        this@MenuActivity.cabecalhos = listOf("Resultados")
                        this@MenuActivity.initRecyclerView()
                        this@MenuActivity.desabilitarCarregando()
                    }
                    else {
                        this@MenuActivity.showToast("Nenhum Produto Encontrado")
                    }
                }
                val onError: (ApiError) -> Unit = { apiError ->
                    this@MenuActivity.showToast(apiError.message)
                }
                Repository.getProdutosByNome(nameToSearch, page = 0, onSuccess, onError)
            }
            false
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every returned result goes to the bar-code lookup, whatever its request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        buscarProdutosBarCode(data)
    }

    private fun buscarProdutosBarCode(data: Intent?) {
        habilitarCarregando()
        // An absent SCAN_RESULT becomes an empty barcode string.
        val nameToSearch = data?.extras?.get("SCAN_RESULT")?.toString() ?: ""
        val onSuccess: (List<Produto>?) -> Unit = { data ->
            if(!data.isNullOrEmpty()){
                this@MenuActivity.itensMenu = data
                this@MenuActivity.cabecalhos = this@MenuActivity.itensMenu.map { produto ->  produto.grupo.nomeGrupo }
                    .distinct()
                // With a bar-code match, the first product opens straight in the order screen. The
                // list and its groups are rebuilt from the results.
                this@MenuActivity.openPedidoFragment(data.first())
                this@MenuActivity.initRecyclerView()
                this@MenuActivity.desabilitarCarregando()
            }
            else {
                this@MenuActivity.desabilitarCarregando()
                this@MenuActivity.showToast("Nenhum Produto Encontrado")
            }
        }
        val onError: (ApiError) -> Unit = { apiError ->
            this@MenuActivity.desabilitarCarregando()
            this@MenuActivity.showToast(apiError.message)
        }
        // The name filter is left empty, so only the barcode narrows the query.
        Repository.getFiltroProdutos("", barcode = nameToSearch, onSuccess = onSuccess, onError = onError)
    }

    /**
     * Loads page 0 of all products through an empty name. An empty answer only hides the spinner,
     * leaving no adapter set.
     */
    private fun populaListaRestaurante(){
        habilitarCarregando()
        val onSuccess: (List<Produto>?) -> Unit = { data ->
            if(!data.isNullOrEmpty() ){
                this@MenuActivity.itensMenu = data
                this@MenuActivity.cabecalhos = this@MenuActivity.itensMenu.map { produto ->  produto.grupo.nomeGrupo }
                    .distinct()
                this@MenuActivity.initRecyclerView()
                this@MenuActivity.desabilitarCarregando()
            }
            else this@MenuActivity.desabilitarCarregando()
        }
        val onError: (ApiError) -> Unit = { apiError ->
            this@MenuActivity.desabilitarCarregando()
            this@MenuActivity.showToast("ERRO AO BUSCAR PRODUTOS: ${(apiError.message ?: " ")}")
        }
        Repository.getProdutosByNome("", page = 0, onSuccess, onError)
    }

    /**
     * A fresh adapter on each call drops any expanded-header state; handleListRebuild is handed to
     * it as the item callback.
     */
    internal fun initRecyclerView() {
        menuAdapter = BaseListAdapter(::handleListRebuild)
        findViewById<RecyclerView>(R.id.menu_recycler_item)?.adapter = menuAdapter
        menuAdapter.submitList(createMenuArrengeCabecalhoDefault())
    }

    /**
     * Chooses by item type: a header toggles its group, a product opens the order screen, and any
     * other item such as ButtonPaginas does nothing here.
     */
    private fun handleListRebuild(item: BaseItem){
        val cabecalhoItem = item as? CabecalhoProdutoItem
        val produtoItem = item as? ProdutoItem
        when{
            // Passing an open header collapses every group; passing a closed one expands it alone.
            cabecalhoItem != null -> menuAdapter.submitList(createMenuArrenge(cabecalhoItem))
            produtoItem != null -> {
                openPedidoFragment(produtoItem.produto)
            }
        }
    }

    /**
     * Replaces the fragment holder with a new PedidoFragment and passes it the product as an
     * ItemRestaurante with the table code set.
     */
    private fun openPedidoFragment(produto: Produto){
        val transaction = fragmentManager.beginTransaction()
        val pfrag = PedidoFragment()
        transaction.replace(R.id.fragment_pedido_holder, pfrag)
        // The back-stack entry lets the back button return to the menu.
        transaction.addToBackStack(null)
        val bundle = Bundle()
        // Writes the table code onto the Produto object itself, and the item is built from that
        // field.
        produto.codigoMesa = mesa.cdMesa
        val item = ItemRestaurante(
            cdMesa = produto.codigoMesa,
            nome = produto.nome,
            codpro = produto.referencia,
            valorUnitario = produto.precoPadrao,
            vendeFracionado = produto.vendeFracionado()
        )
        bundle.putParcelable("ITEM_RESTAURANTE", item)
        bundle.putBoolean("isKitDetalhado", produto.destacaInsumos())
        pfrag.arguments = bundle
        transaction.commit()
    }

    /**
     * Builds the default list with every header collapsed. While paginaAtual is non-negative, a
     * single header is expanded instead, so a lone "Resultados" group shows its products at once.
     */
    private fun createMenuArrengeCabecalhoDefault(): MutableList<BaseItem> {
        var newItensMenu = mutableListOf<BaseItem>()
        cabecalhos.forEach{
            newItensMenu.add(CabecalhoProdutoItem(it, false))
        }
        // A single group is shown already expanded
        if(paginaAtual >= 0 && cabecalhos.size == 1)
            // The first() call cannot fail here because cabecalhos has exactly one entry.
            newItensMenu = createMenuArrenge((newItensMenu.first() as? CabecalhoProdutoItem)!!)
        return newItensMenu
    }

    /**
     * Keeps at most one group open. For example, with cabecalhos [A, B] and a closed header B, the
     * result is A closed, B open, B's products, then ButtonPaginas(B); with B already open, the
     * result is A and B both closed.
     */
    private fun createMenuArrenge(cabecalhoProdutoItem: CabecalhoProdutoItem): MutableList<BaseItem>  {
        val newItensMenu = mutableListOf<BaseItem>()
        cabecalhos.forEach{ grupoItem ->
            if(grupoItem ==  cabecalhoProdutoItem.nomeCabecalho && !cabecalhoProdutoItem.isOpenned){
                    newItensMenu.add(CabecalhoProdutoItem(grupoItem, true))
                    itensMenu.filter{ it.grupo.nomeGrupo ==  grupoItem}.forEach { produto ->
                        newItensMenu.add(ProdutoItem(produto))
                    }
                    if(cabecalhoProdutoItem.nomeCabecalho != "Resultados")
                        // Search results get no page button because they are not one server-side
                        // group.
                        newItensMenu.add(ButtonPaginas(grupoItem))
            }
            else {
                newItensMenu.add(CabecalhoProdutoItem(grupoItem))
            }
        }
        return newItensMenu
    }

    /**
     * Called by the fragment to restore the app title and the default header list.
     */
    override fun rebuildCabecalhoMeru() {
        supportActionBar?.title = resources.getString(R.string.app_name)
        menuAdapter.submitList(createMenuArrengeCabecalhoDefault())
    }

    override fun displayToast(texto: String) {
        showToast(texto)
    }

    override fun setSupportBarName(nome: String) {
        supportActionBar?.title = nome
    }
    /**
     * INVISIBLE hides the views but keeps their layout space; null lookups are skipped through ?.
     */
    override fun setappBarButtonsVisibility(turnVisible: Boolean) {
        val visible: Int = if (turnVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        val searchView = menu?.findItem(R.id.msb_buscar)?.actionView as SearchView?
        searchView?.visibility = visible
        findViewById<View>(R.id.msb_buscar)?.visibility = visible
        findViewById<View>(R.id.bar_code)?.visibility = visible
    }

    /**
     * Sends the item to the table with the server. On success it may print slips; in every
     * finishing branch it sets a result and closes.
     */
    override fun returnPedido(itemRest: ItemRestaurante) {
        itemRest.cdMesa = mesa.cdMesa
        itemRest.mesa = mesa
        habilitarCarregando()
        val onSuccess: (FichaExpedicaoDTO?) -> Unit = { data ->
            if(data != null && !data.codPro.isNullOrEmpty() ){
                imprimirFicha(
                    fichaExpedicaoDTO = data,
                    contador = 1,
                    callback = {
                        runOnUiThread {
                            this@MenuActivity.setResult(RESULT_OK)
                            this@MenuActivity.desabilitarCarregando()
                            this@MenuActivity.finish()
                        }
                    }
                )
            }
            else {
                this@MenuActivity.setResult(RESULT_OK)
                this@MenuActivity.desabilitarCarregando()
                this@MenuActivity.finish()
            }
        }
        val onError: (ApiError) -> Unit = { apiError ->
            this@MenuActivity.desabilitarCarregando()
            if (apiError.message == "MESA_ENCERRADA") {
                this@MenuActivity.showToast("Mesa ${mesa.cdMesa} já foi fechada")
                // A closed table finishes with result code 280 instead of RESULT_OK, so the caller
                // can tell the outcomes apart.
                this@MenuActivity.setResult(280)
                this@MenuActivity.finish()
            } else if ("Erro de compatibilidade." == apiError.message) {
                this@MenuActivity.showToast("Versão do serviço está desatualizada")
                this@MenuActivity.setResult(RESULT_OK)
                this@MenuActivity.finish()
            } else {
                // Any other error keeps the activity open, so the user can send the item again.
                this@MenuActivity.showToast(apiError.message)
            }
        }
        // Sends a one-item list, with the table code passed as a string.
        Repository.addItensToMesa(
            cdMesa =  "${mesa.cdMesa}",
            itens = mutableListOf(itemRest),
            abrirSeGarcom =  true,
            utilizaAbrahao = PDVApplication.utilizaAbrahao,
            onSuccess,
            onError
        )
    }

    /**
     * Posts to the UI thread so that repository callbacks on any thread can call it.
     */
    internal fun showToast(texto: String) {
        runOnUiThread { Toast.makeText(this@MenuActivity, texto, Toast.LENGTH_LONG).show() }
    }

    private fun habilitarCarregando() {
        binding.menuProgressbarHolder.visibility = View.VISIBLE
    }

    internal fun desabilitarCarregando() {
        binding.menuProgressbarHolder.visibility = View.INVISIBLE
    }
    /**
     * Its uniqueId is the product name, so two products with the same name share an id.
     */
    class ProdutoItem(
        val produto: Produto,
    ) : BaseItem() {

        override val layoutId: Int = R.layout.produto_nome

        override val uniqueId: String = produto.nome

        override fun bind(holder: BaseViewHolder) {
            super.bind(holder)
            holder.containerView.findViewById<TextView>(R.id.text_produto_name).text =
                produto.nome
        }
    }
    /**
     * isOpenned chooses the arrow drawable; uniqueId is the group name.
     */
    class CabecalhoProdutoItem(
        val nomeCabecalho: String,
        var isOpenned: Boolean = false
    ) : BaseItem() {

        override val layoutId: Int = R.layout.cabecalho_grupo_produtos

        override val uniqueId: String = nomeCabecalho

        override fun bind(holder: BaseViewHolder) {
            super.bind(holder)
            holder.containerView.findViewById<TextView>(R.id.text_grupo_produto_cabecalho).text = nomeCabecalho
            holder.containerView.findViewById<TextView>(R.id.text_grupo_produto_cabecalho).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                getDrawableCabecalho(isOpenned),
                0
            )
        }

        /**
         * Down arrow for an open group, right arrow for a closed one.
         */
        private fun getDrawableCabecalho(isOpenned: Boolean): Int {
            return when(isOpenned){
                 true -> {
                    R.drawable.keyboard_arrow_down_24px
                }
                else -> {
                    R.drawable.keyboard_arrow_right_24px
                }
            }
        }
    }

    /**
     * Prints slips recursively, from contador up to qtFichas. For example, with qtFichas 2 it
     * prints slip 1, then on success slip 2; the next call has contador 3, so it runs callback.
     * The chain moves on only through the printer's sucesso callback.
     */
    fun imprimirFicha(fichaExpedicaoDTO: FichaExpedicaoDTO, contador: Int, callback: () -> Unit = {}){
        if(contador <= fichaExpedicaoDTO.qtFichas){
            runOnUiThread {
                // In ask mode each slip gets a yes/no dialog; otherwise a message dialog leads
                // straight to printing.
                if(PDVApplication.peguntaImprimeFichaExpedicao){
                    DialogConstrutor.criarYesNoQuestionDialog(
                        this,
                        "Impressão de Fichas ${contador}/${fichaExpedicaoDTO.qtFichas.toInt()}\n${fichaExpedicaoDTO.nomPro}",
                        "Imprimir Ficha",
                        confirmeCallback = {
                            if(it){
                                imprimirTextoGenerico(this, fichaExpedicaoDTO.comprovante, sucesso = {
                                    imprimirFicha(fichaExpedicaoDTO, contador + 1, callback)
                                })
                            }
                            else {
                                // Declining a slip skips it and all later ones and goes straight
                                // to the completion callback.
                                callback()

                            }
                        }
                    ).show()
                }
                else {
                    DialogConstrutor.criarMensagemDialog(
                        this,
                        "Impressão de Fichas ${contador}/${fichaExpedicaoDTO.qtFichas.toInt()}\n${fichaExpedicaoDTO.nomPro}",
                        "Imprimir Ficha",
                        confirmeCallback = {
                            imprimirTextoGenerico(this, fichaExpedicaoDTO.comprovante, sucesso = {
                                imprimirFicha(fichaExpedicaoDTO, contador + 1, callback)
                            })
                        }
                    ).show()
                }

            }

        }
        else {
            callback()
        }
    }

    /**
     * Does not show the spinner itself. An empty answer shows a toast and keeps the current list.
     */
    fun FetchProductsByName(productName: String){
    val onSuccess: (List<Produto>?) -> Unit = { data ->
        if(!data.isNullOrEmpty() ){
            this@MenuActivity.itensMenu = data
            this@MenuActivity.cabecalhos = this@MenuActivity.itensMenu.map { produto ->  produto.grupo.nomeGrupo }
                .distinct()
            this@MenuActivity.initRecyclerView()
            this@MenuActivity.desabilitarCarregando()
        }
        else {
            this@MenuActivity.showToast("Nenhum Produto Encontrado")
        }
    }
    val onError: (ApiError) -> Unit = { apiError ->
        this@MenuActivity.showToast(apiError.message)
    }
    // Always requests page 0, so searches do not move paginaAtual.
    Repository.getProdutosByNome(productName, page = 0, onSuccess, onError)
}
    /**
     * Inner class so its click handlers can read and replace the activity's list, headers and page
     * counter.
     */
    inner class ButtonPaginas(var grupo: String): BaseItem(){

        override val layoutId: Int = R.layout.fragment_botao_paginas

        /**
         * A fixed id works because createMenuArrenge adds at most one page button per list.
         */
        override val uniqueId: String = "btn_paginas"

        override fun bind(holder: BaseViewHolder) {
            holder.containerView.findViewById<Button>(R.id.btn_next).setOnClickListener(){
                // The page advances only when one group is shown; with several headers, next asks
                // the server for the current paginaAtual again.
                if(cabecalhos.size == 1) paginaAtual++
                habilitarCarregando()
                // Takes the group code from the first listed product of this group; the header
                // exists only because such a product is in itensMenu.
                val produto = itensMenu.first { produto ->  produto.grupo.nomeGrupo == grupo}
                val onSuccess: (List<Produto>?) -> Unit = { data ->
                    this@MenuActivity.desabilitarCarregando()
                    if(data != null && data.size > 0){
                        this@MenuActivity.itensMenu = data
                        this@MenuActivity.itensMenu.forEach{
                            // Returned products are renamed to the button's group, so the single
                            // header keeps the same label.
                            it.grupo.nomeGrupo = grupo
                        }
                        this@MenuActivity.cabecalhos = this@MenuActivity.itensMenu.map { produto ->  produto.grupo.nomeGrupo }
                            .distinct()
                        this@MenuActivity.initRecyclerView()
                      }
                    else {
                        // An empty page undoes the increment, so the counter stays on the last
                        // page that had products.
                        paginaAtual--
                        this@MenuActivity.showToast("NÃO FOI ENCONTRADO MAIS PRODUTOS")
                    }
                }
                val onError: (ApiError) -> Unit = { apiError ->
                    this@MenuActivity.desabilitarCarregando()
                    this@MenuActivity.showToast("ERRO AO BUSCAR PRODUTOS: ${(apiError.message ?: " ")}")
                }
                Repository.getProdutosByGrupo(produto.grupo.codigo, paginaAtual, onSuccess, onError)
            }
            holder.containerView.findViewById<Button>(R.id.btn_prev).setOnClickListener(){
                if(cabecalhos.size == 1) {
                    paginaAtual--
                    habilitarCarregando()
                    // For example, from page 2 the counter drops to 1 and page 1 is fetched; from
                    // page 0 it drops to -1, and the branch below takes over.
                    if(paginaAtual >= 0){
                        val produto = itensMenu.first{ produto ->  produto.grupo.nomeGrupo == grupo}
                        val onSuccess: (List<Produto>?) -> Unit = { data ->
                            if(data != null){
                                this@MenuActivity.itensMenu = data
                                this@MenuActivity.itensMenu.forEach{
                                    it.grupo.nomeGrupo = grupo
                                }
                                this@MenuActivity.cabecalhos = this@MenuActivity.itensMenu.map { produto ->  produto.grupo.nomeGrupo }
                                    .distinct()
                                this@MenuActivity.initRecyclerView()
                                this@MenuActivity.desabilitarCarregando()
                            }
                        }
                        val onError: (ApiError) -> Unit = { apiError ->
                            this@MenuActivity.desabilitarCarregando()
                            this@MenuActivity.showToast("ERRO AO BUSCAR PRODUTOS: ${(apiError.message ?: " ")}")
                        }
                        Repository.getProdutosByGrupo(produto.grupo.codigo, paginaAtual, onSuccess, onError)
                    }
                    // Going back from the first page reloads the full product list
                    else if(paginaAtual == -1){
                        paginaAtual = 0
                        val onSuccess: (List<Produto>?) -> Unit = { data ->
                            if(data != null){
                                this@MenuActivity.itensMenu = data
                                this@MenuActivity.cabecalhos = this@MenuActivity.itensMenu.map { produto ->  produto.grupo.nomeGrupo }
                                    .distinct()
                                this@MenuActivity.initRecyclerView()
                                this@MenuActivity.desabilitarCarregando()
                            }
                        }
                        val onError: (ApiError) -> Unit = { apiError ->
                            this@MenuActivity.desabilitarCarregando()
                            this@MenuActivity.showToast("ERRO AO BUSCAR PRODUTOS: ${(apiError.message ?: " ")}")
                        }
                        // paginaAtual was just reset, so this reloads page 0 of all products.
                        Repository.getProdutosByNome("", paginaAtual, onSuccess, onError)
                    }
                }

            }
        }

    }

}
