/*
 * Lets the user pick products, starting from the products and variable kits passed in the
 * launching intent, and returns the chosen list and total as the activity result. onCreate reads
 * the passed data, then carregaLista queries the Repository by search text or by a barcode extra.
 * onSerachResult may add one unit of a single barcode match, then runs the runnable, which merges
 * saved products into the query result and builds the ProdutoAdapter. The adapter calls back into
 * adicionaProdutos, getTotalPagar, atualizarProdutosVariaveis and iniciarInsumosVariaveisFragment,
 * which keep produtos, totalPagar and kitsVariaveis current until btnSalvarClick packs them into
 * the result intent.
 */
package com.cylenor.qualitypdv.produto

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.AdapterFiltravel
import com.cylenor.qualitypdv.adapter.InsumoVariavelFragment
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityProdutoBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.utils.ehIgual
import com.cylenor.qualitypdv.view.BaseActivity
import java.math.BigDecimal
import java.util.Locale

/**
 * The type parameter has the same name as the adapter class, so the adapter field below must use
 * the fully qualified class name to reach the real adapter type.
 */
class ProdutoActivity<ProdutoAdapter : RecyclerView.Adapter<*>?> : BaseActivity() where ProdutoAdapter : AdapterFiltravel {

    private var adapter: com.cylenor.qualitypdv.adapter.ProdutoAdapter? = null

    private var totalPagar = BigDecimal.ZERO
    /**
     * Read once from the launching intent's extras; if the extra is missing or not a BigDecimal it
     * is zero, so later sums are unaffected.
     */
    private val valorAbastecimento: BigDecimal by lazy {
        val extras = intent.extras
        return@lazy (extras?.get("VALOR_ABASTECIMENTOS") as? BigDecimal) ?: BigDecimal.ZERO
    }
    private var isSearching: Boolean? = false
    /**
     * Empty when the intent has no "barCode" extra; a non-empty value turns on the automatic add
     * in onSerachResult.
     */
    private val pBarCode: String? by lazy {
        return@lazy if (intent.hasExtra("barCode")) intent.getStringExtra("barCode") else ""
    }

    /**
     * Products reported by the adapter through adicionaProdutos, plus saved products merged in by
     * atualizaTotalELista.
     */
    private var produtos = listOf<Produto>()
    /**
     * Latest Repository query result; atualizaTotalELista replaces its entries with the matching
     * saved objects, so quantities picked earlier show in the list.
     */
    private var produtosBanco = mutableListOf<Produto>()
    private var mapProdutos = emptyMap<Long, Int>()
    private var produtosSalvos: List<Produto> = ArrayList()
    private var kitsVariaveis = emptyList<Produto>()

    private val binding by lazy {
        ActivityProdutoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields an empty list rather than null, so the sums below always have a
        // list to work on.
        produtosSalvos = (intent.getParcelableArrayListExtra<Produto>("PRODUTOS")) ?: ArrayList()
        if ((intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS")
                ?: emptyList()).isNotEmpty()
        ) {
            kitsVariaveis = intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS")
                ?.toList() ?: emptyList()
        }
        // Starting total is the sum of price times quantity, e.g. 2 × 5.00 plus 1 × 3.50 gives
        // 13.50.
        totalPagar = produtosSalvos.sumOf { it.preco * it.quantidade } ?: BigDecimal.ZERO
        setContentView(binding.root)
        totalPagar = produtosSalvos.sumOf { it.preco * it.quantidade } ?: valorAbastecimento
        title = "Adicionar Produtos"

        binding.proBtnSalvar.setOnClickListener { btnSalvarClick() }

        carregaLista(runnable, "", false)
    }

    /**
     * Runs only after a query returns, because it needs produtosBanco to be filled; the adapter is
     * rebuilt on every query, including each search.
     */
    private val runnable: Runnable by lazy {
        return@lazy Runnable {
            mapProdutos = listToMap(produtosBanco)
            atualizaTotalELista(produtosSalvos, totalPagar + valorAbastecimento)

            binding.proList.layoutManager = LinearLayoutManager(this)
            adapter = com.cylenor.qualitypdv.adapter.ProdutoAdapter(
                this,
                binding.proList,
                produtosBanco,
                totalPagar + valorAbastecimento,
                this::getTotalPagar,
                this::adicionaProdutos,
                this::atualizarProdutosVariaveis,
                kitsVariaveis.toMutableList(),
                this::iniciarInsumosVariaveisFragment
            )
            binding.proList.adapter = adapter
        }
    }

    private fun atualizaTotalELista(produtosSalvos: List<Produto>?, totalPagarSalvo: BigDecimal) {
        // When the total is zero, no saved products are merged and the label is set to a fixed
        // zero text.
        if (!totalPagarSalvo.ehIgual(BigDecimal.ZERO) && produtosSalvos != null) {
            for (produto in produtosSalvos.filter { it.idProduto != 0L }) {
                for (produtoBanco in produtosBanco) {
                    if (produtoBanco.idProduto == produto.idProduto) {
                        // ArrayList.set does not change the list's structure, so replacing an
                        // element while iterating produtosBanco does not break the loop.
                        produtosBanco[produtosBanco.indexOf(produtoBanco)] = produto
                    }
                }
                produtos += produto
            }
            // The total is formatted with grouping and two decimals in the device locale.
            binding.proTotalPagar.text = String.format(
                Locale.getDefault(),
                "Total: R$: %1\$,.2f", totalPagarSalvo
            )
        } else {
            binding.proTotalPagar.text = "Total: R$ 0,00"
        }
    }

    /**
     * Each id maps to the index of the first element equal to it; when two products share an id,
     * the later one's entry wins.
     */
    private fun listToMap(produtos: List<Produto>): Map<Long, Int> {
        val outputMap = LinkedHashMap<Long, Int>()
        produtos.forEach {
            outputMap[it.idProduto] = produtos.indexOf(it)
        }
        return outputMap
    }


    private fun btnSalvarClick() {
        val vender = intent.getBooleanExtra("vender_produtos", false)
        val data = Intent()

        data.putParcelableArrayListExtra(
            "PRODUTOS",
            ArrayList(produtos.union(produtosBanco).filter { it.quantidade > BigDecimal.ZERO })
        )
        if (kitsVariaveis.isNotEmpty()) {
            data.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", ArrayList(kitsVariaveis))
        }
        data.putExtra("TOTAL_PAGAR", totalPagar)
        data.putExtra("vender_produtos", vender)
        // In selling mode, a zero total keeps the screen open with a warning instead of returning.
        if (vender) {
            if (totalPagar.ehIgual(BigDecimal.ZERO)) {
                Toast.makeText(
                    this,
                    "Ao menos um produto deverá ser selecionado.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                data.putExtra("vender_produtos", true)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else {
            setResult(Activity.RESULT_OK, data)
            finish()
        }

    }

    @Suppress("SpellCheckingInspection")
    @JvmName("adicionaProdutos")

    fun adicionaProdutos(produto: Produto) {
        // Membership is by equals. A product already present whose quantity equals BigDecimal.ZERO
        // is removed; that comparison also checks scale, so 0.00 does not count as zero.
        if (produtos.none { x -> x == produto }) {
            produtos += produto
        } else if (produtos.any { x -> x == produto } && produto.quantidade == BigDecimal.ZERO) {
            produtos = produtos.minus(produto)
        } else {
            // plus appends the new object and minus removes the first equal one, so the old entry
            // is replaced by this object, which moves to the end of the list.
            produtos = produtos.plus(produto).minus(produto)
        }
    }

    fun atualizarProdutosVariaveis(produto: List<Produto>) {
        kitsVariaveis = produto
    }


    private fun carregaLista(aposConsultar: Runnable, buscaTexto: String, isSearch: Boolean) {
        val strBarCode: String
        val strSearch: String
        // Typed text takes precedence: with text the barcode is ignored, and without it the
        // barcode extra is used.
        if (buscaTexto.isEmpty()) {
            strSearch = ""
            strBarCode = pBarCode ?: ""
        } else {
            strSearch = buscaTexto
            strBarCode = ""
        }

        // Extra value 25 selects the services query; any other value or a missing extra selects
        // the products query.
        if (intent.getIntExtra("EXTRA_FLUXO", -1) == 25) {
            Repository.getFiltroServicos(strSearch, strBarCode, { produto ->
                produtosBanco = produto?.toMutableList() ?: ArrayList()
                onSerachResult(isSearch, aposConsultar)
            }, { produto ->
                showToast(produto.message)
            })
        } else {
            Repository.getFiltroProdutos(strSearch, strBarCode, onSuccess = { produto ->
                produtosBanco = produto?.toMutableList() ?: ArrayList()
                onSerachResult(isSearch, aposConsultar)
            }, onError = { produto ->
                showToast(produto.message)
            })
        }
    }

    private fun onSerachResult(isSearch: Boolean, aposConsultar: Runnable) {
        // The automatic add applies only to a single match found by the barcode extra, not to a
        // search typed in the menu.
        if (produtosBanco.size == 1 && !pBarCode.isNullOrEmpty() && !isSearch) {
            val produto = produtosBanco.first()
            // && binds tighter than ||, so the global block stops any product with zero or less
            // stock, while otherwise only non-KIT products flagged "N" are stopped.
            if ((produto.saldoEstoque <= BigDecimal.ZERO) && (produto.vendeEstoqueNegativo == "N" && produto.tipoProduto != "KIT" || PDVApplication.bloqueiaEstoqueNegativo)) {
                showToast("Produto com estoque insuficiente.")
            } else {
                if (produtosSalvos.any { it.idProduto == produto.idProduto }) {
                    produtosSalvos.firstOrNull { it.idProduto == produto.idProduto }?.let {
                        // The saved and fetched objects are kept in step, e.g. saved quantity 2
                        // plus fetched 0 plus one scanned unit gives 3 on both.
                        produto.quantidade = it.quantidade + produto.quantidade + BigDecimal.ONE
                        it.quantidade = produto.quantidade
                        produto.saldoEstoque = it.saldoEstoque - BigDecimal.ONE
                        it.saldoEstoque = produto.saldoEstoque
                        totalPagar += produto.preco
                    }
                } else {
                    produto.quantidade = produto.quantidade + BigDecimal.ONE
                    produto.saldoEstoque = produto.saldoEstoque - BigDecimal.ONE
                    totalPagar += produto.preco
                }
            }
        }
        isSearching = isSearch
        if (produtosBanco.isEmpty()) {
            showToast("Nenhum Produto Encontrado")
        }
        // Runs even when nothing was found, so the adapter is rebuilt with an empty list.
        aposConsultar.run()
    }

    private fun showToast(mensagem: String?) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }

    @JvmName("getTotalPagar")
    @Suppress("SpellCheckingInspection")
    fun getTotalPagar(total: BigDecimal) {
        totalPagar = total

        binding.proTotalPagar.text =
            String.format(Locale.getDefault(), "Total: R$: %1\$,.2f", totalPagar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val vender: Boolean = resultCode == Activity.RESULT_OK
        // Finishes with RESULT_OK when request 2 returns OK, or when any other request returns a
        // non-OK result.
        if (vender == (requestCode == 2)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_busca, menu)

        //Pega o item de busca
        val item = menu.findItem(R.id.msb_buscar)
        val manager =
            this.getSystemService(Context.SEARCH_SERVICE) as? SearchManager

        //Define o que acontece após a busca
        val txtBusca = checkNotNull(item?.actionView as? SearchView)
        txtBusca.setSearchableInfo(manager?.getSearchableInfo(this.componentName))
        txtBusca.setIconifiedByDefault(false)

        val id = txtBusca.findViewById<View>(androidx.appcompat.R.id.search_src_text)

        val editText = id as? EditText
        editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // isSearch true keeps onSerachResult from auto-adding a product for this query.
                carregaLista(runnable, txtBusca.query.toString(), isSearch = true)
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Back navigation returns no product data in a result intent, unlike btnSalvarClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun iniciarInsumosVariaveisFragment(grupos: Map<String, List<ProdutoInsumoModel>>) {
        val dialog = InsumoVariavelFragment()
        // The adapter must already exist, which is only after the runnable has run, and must
        // implement the observer interface, or this cast throws.
        dialog.setObserver(adapter as InsumoVariavelFragment.MyFragmentObserver)
        dialog.grupos = grupos
        dialog.show(supportFragmentManager, "insumo_varivel_fragment")
    }
}
