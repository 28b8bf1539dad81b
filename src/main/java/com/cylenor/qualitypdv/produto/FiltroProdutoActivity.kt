/*
 * Builds the product list for a sale. A two-column grid offers manual search or a barcode scan,
 * and below it sits the list of chosen products with a running total that starts from a fuelling
 * amount passed in the intent. Products, variable kits and the fuelling amount come from intent
 * extras or saved state and are held in produtosSalvos, kitsVariaveis and valorAbastecimento;
 * setarConfiguracoes recomputes totalPagar and rebuilds both lists whenever they change. Options
 * start ProdutoActivity or the scanner for a result, and a list returned under request code 2
 * replaces the current one. Saving or going back first runs client and vehicle permission checks
 * through Repository, then opens the cart or returns the products to the caller.
 */
package com.cylenor.qualitypdv.produto

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.FiltroProdutoAdapter
import com.cylenor.qualitypdv.adapter.InsumoVariavelFragment
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.adapter.ProdutoAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityFiltroProdutoBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.dto.IdentificaProdutosPermissaoDTO
import com.cylenor.qualitypdv.model.dto.PermissoesProdutoDTO
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarClienteRefactorActivity
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.ehIgual
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Implements FiltroProdutoAdapter.Consumer so the options grid reports taps through
 * onClick(cdOpcao, titulo).
 */
class FiltroProdutoActivity : AppCompatActivity(), FiltroProdutoAdapter.Consumer {

    /**
     * Read from the "REQUEST_CODE" extra in onCreate, and -1 when absent. The value 5 changes both
     * save and back: btnSalvarClick then returns the list as a result instead of opening the cart,
     * and onBackPressed validates and returns the products.
     */
    private var requestCode = -1
    private var recOpcoes: RecyclerView? = null
    /**
     * Includes valorAbastecimento, so every "TOTAL_PAGAR" extra sent onward subtracts it again.
     * The adapter overwrites it through getTotalPagar when quantities change.
     */
    private var totalPagar: BigDecimal = BigDecimal.ZERO
    private var valorAbastecimento = BigDecimal.ZERO
    /**
     * Grows through adicionaProdutos and atualizaTotalELista; adicionaProdutos removes an entry
     * only when it sees the product again with zero quantity.
     */
    private var produtos = listOf<Produto>()
    private var produtosBanco = mutableListOf<Produto>()
    /**
     * Rebuilt from produtosBanco on each run of the runnable, keyed by idProduto with the list
     * index as value.
     */
    private var mapProdutos = mapOf<Long, Int>()
    /**
     * The list shown and sent onward. It is replaced from the intent, from saved state, or from a
     * request-code-2 result.
     */
    internal var produtosSalvos: List<Produto> = emptyList()
    /**
     * Handed to ProdutoAdapter as a copy and replaced through atualizarProdutosVariaveis. It is
     * forwarded under "PRODUTOS_VARIAVEIS" only when non-empty.
     */
    private var kitsVariaveis = listOf<Produto>()

    private var clienteEscolhido: Cliente? = null
    private var adapterProduto: ProdutoAdapter? = null

    /**
     * Lazy, so layoutInflater is first used when onCreate calls setContentView(binding.root).
     */
    private val binding by lazy {
        ActivityFiltroProdutoBinding.inflate(layoutInflater)
    }

    /**
     * Created once but run synchronously on every configurarRecycleProdutos call. mapProdutos must
     * be rebuilt before atualizaTotalELista reads it. Each run then installs a new
     * LinearLayoutManager and a new ProdutoAdapter over the current produtosSalvos and totalPagar.
     */
    private val runnable by lazy {
        Runnable {

            mapProdutos = listToMap(produtosBanco)

            atualizaTotalELista(produtosSalvos, totalPagar)
            binding.recProList.layoutManager = LinearLayoutManager(this)
            // The adapter reports back through lambdas: a new total goes to getTotalPagar, single
            // products to adicionaProdutos, the variable-kit list to atualizarProdutosVariaveis,
            // and input groups to the fragment launcher. The fragment later uses this same
            // instance as its observer.
            adapterProduto = ProdutoAdapter(
                this,
                binding.recProList,
                produtosSalvos,
                totalPagar,
                { total -> getTotalPagar(total)},
                { produtos -> adicionaProdutos(produtos)},
                { produtosVariaveis -> atualizarProdutosVariaveis(produtosVariaveis)},
                ArrayList(kitsVariaveis),
                { gruposInsumos -> iniciarInsumosVariaveisFragment(gruposInsumos) }
            )
            binding.recProList.adapter = adapterProduto
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This is the caller's "REQUEST_CODE" extra, not a request code of this activity's own
        // results.
        requestCode = intent.getIntExtra("REQUEST_CODE", -1)

        // Restoring here fills the lists before setarConfiguracoes runs. The framework calls
        // onRestoreInstanceState again after onStart and reads the same bundle.
        if (savedInstanceState !== null) {
            onRestoreInstanceState((savedInstanceState))
        }

        // The extra replaces the list only on first creation and when it is non-empty, so a list
        // restored from saved state is kept.
        if (savedInstanceState == null && (this.intent.getParcelableArrayListExtra<Produto>("PRODUTOS") ?: listOf()).isNotEmpty()) {
            produtosSalvos = this.intent.getParcelableArrayListExtra<Produto>("PRODUTOS") ?: emptyList()
        }

        // Same rule as the product list; the extra is copied with toList into a read-only list.
        if (savedInstanceState == null && (this.intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS") ?: listOf()).isNotEmpty()) {
            kitsVariaveis = this.intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS")?.toList() ?: emptyList()
        }

        // clienteEscolhido is passed to the client identification screen opened from the menu.
        if (intent.hasExtra("CLIENTE")) {
            clienteEscolhido = intent.getSerializableExtra("CLIENTE") as Cliente
        }

        // Hides the separator early, but setarConfiguracoes later calls configurarExibicaoDaLinha,
        // which sets its final visibility from totalPagar.
        if (produtosSalvos!!.isEmpty()) {
            binding.isLinha.visibility = View.INVISIBLE
        }

        // This runs after restoration, so it always replaces a restored value with the intent's.
        // Text that is not a number makes toBigDecimal throw NumberFormatException.
        valorAbastecimento = this.intent.getStringExtra("VALOR_ABASTECIMENTOS")?.toBigDecimal() ?: BigDecimal.ZERO

        this.title = "Buscar Produtos"
        // Looked up by id rather than through binding; configurarOpcoes depends on it being found.
        recOpcoes = findViewById(R.id.main_rec_opcoes_filtro_produto)

        // Only products with quantity above zero are checked for permission. After approval, a
        // sale with a total quantity of zero or less shows a toast instead of saving; for example,
        // two lines of quantity 0 with "vender_produtos" true never reach btnSalvarClick.
        binding.proBtnSalvar.setOnClickListener {
            val produtosComQuantidade = produtosSalvos!!
                .filter { produto -> produto.quantidade > BigDecimal.ZERO }
            val produtosValidacao =
                produtosComQuantidade.map { produto -> IdentificaProdutosPermissaoDTO(produto.referencia, produto.nome) }

            // The callback runs at once for the default client, or later after a repository reply
            // or a dialog. Nothing happens when permission is refused.
            verificaPermissoesProdutos(produtosValidacao) { permitido ->
                if (permitido) {
                    val vendaProdutos = intent.getBooleanExtra("vender_produtos", false)

                    val quantidadeTotal = produtosSalvos!!.fold(BigDecimal.ZERO) { total, produto ->
                        total + produto.quantidade
                    }
                    if (quantidadeTotal <= BigDecimal.ZERO && vendaProdutos) {
                        Toast.makeText(
                            this,
                            "Necessário adicionar produto.",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        btnSalvarClick()
                    }
                }
            }
        }

        // Runs last, so the lists, the fuelling amount and the client are all set before the
        // screen is built.
        this.setarConfiguracoes()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filtro_produto_activity, menu)
        // The rescue item is made visible only when this flag is set; otherwise it keeps the
        // visibility declared in the menu resource.
        if (PDVApplication.autorizaResgatePostoAki) {
            val item = menu.findItem(R.id.menu_resgatar_postoaki)
            item.isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_identificar_cliente) {
            // The screen is started under request code 3. onActivityResult first checks the
            // returned data for REQUEST_CLIENTE_ID, so a client result carrying that marker is not
            // treated as the code-3 close.
            val intent = Intent(this, IdentificarClienteRefactorActivity::class.java).apply {
                putExtra("CLIENTE", clienteEscolhido)
                putExtra("CODIGO_FLUXO", 3)
                putExtra("REQUEST_CLIENTE_ID", Constantes.REQUEST_CLIENTE_ID)
            }
            startActivityForResult(intent, 3)
        }

        return super.onOptionsItemSelected(item)
    }

    /** Recalcula o total a pagar e reconfigura as listas da tela. */
    private fun setarConfiguracoes() {
        // fold always returns a value, so the Elvis fallback to valorAbastecimento never applies.
        // The fold starts from valorAbastecimento; for example, 2 x 10.00 plus 1 x 5.50 with no
        // fuelling gives 25.50.
        this.totalPagar = produtosSalvos.fold(this.valorAbastecimento) { total, item ->
            val totalProduto = item.preco * item.quantidade
            totalProduto + total
        } ?: this.valorAbastecimento

        // configurarRecycleProdutos reads the totalPagar just computed, so the fold above must run
        // first.
        configurarOpcoes()
        configurarRecycleProdutos()
        confExibicaoVlAbast()
        configurarExibicaoDaLinha()
    }

    /**
     * A zero amount collapses the label and its container to zero height and removes the list's
     * top margin, moving the list up. Otherwise the label shows the amount with grouping and two
     * decimals in the default locale; for example, 1234.5 shows as 1.234,50 under a Brazilian
     * locale.
     */
    private fun confExibicaoVlAbast() {
        // compareTo ignores scale, so any zero such as "0", "0.0" or "0.00" hides the row.
        if (valorAbastecimento?.compareTo(BigDecimal.ZERO) == 0) {
            binding.txtVlAbast.visibility = View.INVISIBLE
            (binding.txtVlAbast.layoutParams as? ConstraintLayout.LayoutParams)?.height = 0
            binding.txtVlAbast.requestLayout()

            (binding.layoutValorAbastecimentos.layoutParams as? ConstraintLayout.LayoutParams)?.height = 0
            binding.layoutValorAbastecimentos.requestLayout()

            (binding.recProList.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
            binding.recProList.requestLayout()
        } else {
            binding.txtVlAbast.text =
                    String.format(Locale.getDefault(), "Valor dos Abastecimentos: R$ %1\$,.2f", valorAbastecimento)
        }
    }

    private fun configurarExibicaoDaLinha() {
        // The separator is visible only for a positive total; zero or negative hides it.
        if (totalPagar > BigDecimal.ZERO) {
            binding.isLinha.visibility = View.VISIBLE
        } else {
            binding.isLinha.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs on every setarConfiguracoes. Removing the decoration at index 0 before adding a new one
     * keeps margins from piling up.
     */
    private fun configurarOpcoes() {
        recOpcoes?.layoutManager = GridLayoutManager(this, 2)

        if (checkNotNull(recOpcoes).itemDecorationCount > 0) {
            recOpcoes?.removeItemDecorationAt(0)
        }

        recOpcoes?.addItemDecoration(MarginDecoration(this, R.dimen.default_card_margin, 2), 0)

        carregaOpcoes()
    }

    /**
     * Carrega as opções da tela
     */
    private fun carregaOpcoes() {
        // A JSONException from the adapter is only logged, and recOpcoes keeps whatever adapter it
        // had before.
        try {
            val opcoesProdutoAdapter = FiltroProdutoAdapter(this, this)

            recOpcoes?.adapter = opcoesProdutoAdapter
        } catch (e: JSONException) {
            Log.e("ERROR", e.message ?: "")
        }
    }

    private fun configurarRecycleProdutos() {
        runnable.run()
    }

    /**
     * When ehIgual does not report the total as zero and the list exists, it keeps products whose
     * hashCode, widened to Long, is a key of mapProdutos (keyed by idProduto) and that
     * produtosBanco also contains by equals. Each match is appended to produtos and replaces its
     * equal entry in produtosBanco. The else branch prints a fixed "0,00" whatever the locale, and
     * the Jet Oil line is recomputed on both paths.
     */
    private fun atualizaTotalELista(produtosSalvos: List<Produto>?, totalPagarSalvo: BigDecimal) {

        if (!totalPagarSalvo.ehIgual(BigDecimal.ZERO) && produtosSalvos != null) {
            val produtosMapeados = produtosSalvos.filter {
                    produto -> mapProdutos.containsKey(produto.hashCode().toLong())
            }
            val produtosComMudanca = produtosMapeados.filter {
                    produto -> produtosBanco.contains((produto))
            }

            produtosComMudanca.forEach {
                produtos = produtos.plus(it)
                val index = produtosBanco.indexOf(it)
                produtosBanco[index] = it
            }

            binding.proTotalPagar.text =
                    String.format(Locale.getDefault(), "Total: R$ %1\$,.2f", totalPagarSalvo)
        } else {
            binding.proTotalPagar.text = "Total: R$ 0,00"
        }
        calculaValorDescontoVoucherJetOil()
    }

    /**
     * Despite its name it stores and shows the total the adapter passes in. It does not update the
     * separator; only setarConfiguracoes does.
     */
    internal fun getTotalPagar(total: BigDecimal) {
        this.totalPagar = total
        binding.proTotalPagar.text =
                String.format(Locale.getDefault(), "Total: R$ %1\$,.2f", totalPagar)
        calculaValorDescontoVoucherJetOil()
    }

    /**
     * Code 0 is the manual search, blocked when the terminal only accepts barcodes, and code 1 is
     * the scanner. Other codes do nothing.
     */
    override fun onClick(cdOpcao: Int, titulo: String?) {
        when (cdOpcao) {
            0 -> {
                if (PDVApplication.pdvSoLancaProdComCodBarras) {
                    UtilsDialog.criarInfoDialog(
                        this,
                        "ATENÇÃO",
                        "PDV só permite lançar produtos com código de barras"
                    ) { }.show()
                } else {
                    val intent = Intent(this, ProdutoActivity::class.java)
                    intent.putExtra(
                        "vender_produtos",
                        this.intent.getBooleanExtra("vender_produtos", false)
                    )

                    // Sends the current state so ProdutoActivity can return the updated list under
                    // request code 2. "EXTRA_FLUXO" is forwarded only when it equals 25.
                    intent.putParcelableArrayListExtra("PRODUTOS", ArrayList(produtosSalvos))
                    if (kitsVariaveis.isNotEmpty()) {
                        intent.putParcelableArrayListExtra(
                            "PRODUTOS_VARIAVEIS",
                            ArrayList(kitsVariaveis)
                        )
                    }
                    intent.putExtra("VALOR_ABASTECIMENTOS", valorAbastecimento)

                    if (this.intent.getIntExtra("EXTRA_FLUXO", -1) == 25) {
                        intent.putExtra("EXTRA_FLUXO", 25)
                    }

                    startActivityForResult(intent, 2)
                }
            }
            1 -> try {
                val intent = Intent(this, BarCodeScannerActivity::class.java)
                // The scanner's result arrives under REQUEST_FLUXO_BARCODE and goes to
                // buscarProdutoPorBarcode.
                startActivityForResult(intent, Constantes.REQUEST_FLUXO_BARCODE)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Aplicativo BarcodeScanner não encontrado.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only an ArrayList is saved; a list of any other type, such as emptyList(), is saved as
        // empty. The amount is saved as text and parsed back with toBigDecimal.
        outState.putParcelableArrayList("PRODUTOS", (produtosSalvos as? ArrayList<Produto>) ?: ArrayList())
        if (kitsVariaveis.isNotEmpty()) {
            outState.putParcelableArrayList("PRODUTOS_VARIAVEIS", ArrayList(kitsVariaveis))
        }
        outState.putString("VALOR_ABASTECIMENTOS", valorAbastecimento.toString())
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        produtosSalvos =  savedInstanceState.getParcelableArrayList("PRODUTOS") ?: listOf()
        // Variable kits are saved only when non-empty, so a missing key gives an empty list.
        kitsVariaveis = savedInstanceState.getParcelableArrayList("PRODUTOS_VARIAVEIS") ?: listOf()
        valorAbastecimento =  savedInstanceState.getString("VALOR_ABASTECIMENTOS")?.toBigDecimal()
    }

    /**
     * A product not yet held is added. A held product is removed when its quantity == ZERO; for
     * BigDecimal that uses equals, so 0 matches but 0.00 does not.
     */
    internal fun adicionaProdutos(produto: Produto) {
        if (!produtos.contains(produto)) {
            produtos = produtos.plus(produto)
        } else if (produtos.contains(produto) && produto.quantidade == BigDecimal.ZERO) {
            produtos = produtos.minus(produto)
        }
    }

    internal fun atualizarProdutosVariaveis(produto: List<Produto>) {
        kitsVariaveis = produto
    }

    /**
     * indexOf returns the first equal element, so duplicates by equals share an index, and a
     * repeated idProduto keeps the last one written. For example, [A(id 7), B(id 9)] gives {7=0,
     * 9=1}.
     */
    private fun listToMap(produtos: List<Produto>): HashMap<Long, Int> {
        val hash = hashMapOf<Long, Int>()
        produtos.forEach {
            hash[it.idProduto] = produtos.indexOf(it)
        }
        return hash
    }

    /**
     * Sends the products with positive quantity, the kits, the flow marker, the client and
     * TOTAL_PAGAR without the fuelling amount; for example, 125.50 - 100.00 sends 25.50. A sale
     * outside request code 5 opens the cart under code 3, and an OK result from the cart closes
     * this screen too. Every other case returns the intent to the caller and finishes.
     */
    internal fun btnSalvarClick() {

        val vendaProdutos = this.intent.getBooleanExtra("vender_produtos", false)

        val finalIntent = Intent(this, CarrinhoComprasRefactorActivity::class.java)

        val produtosComQuantidade = produtosSalvos!!.filter { produto -> produto.quantidade > BigDecimal.ZERO }

        finalIntent.putParcelableArrayListExtra("PRODUTOS", ArrayList(produtosComQuantidade))
        val kitsVariaveisExist = kitsVariaveis.isNotEmpty()

        if (kitsVariaveisExist) {
            finalIntent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", ArrayList(kitsVariaveis))
        }

        if (this.intent.getIntExtra("EXTRA_FLUXO", -1) == 25) {
            finalIntent.putExtra("EXTRA_FLUXO", 25)
        }

        if (this.intent.hasExtra("CLIENTE")) {
            // A value under "CLIENTE" that is not a Cliente is replaced by an empty Cliente.
            val cliente = (this.intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
            finalIntent.putExtra("CLIENTE", cliente)
        }

        finalIntent.putExtra("TOTAL_PAGAR", totalPagar - valorAbastecimento)
        finalIntent.putExtra("vender_produtos", vendaProdutos)

        if (vendaProdutos && requestCode != 5) {
            if ((totalPagar - valorAbastecimento).ehIgual(BigDecimal.ZERO)) {
                Toast.makeText(this, "Ao menos um produto deverá ser selecionado.", Toast.LENGTH_SHORT).show()
            } else {
                finalIntent.putExtra("vender_produtos", true)
                // The Jet Oil attendance is forwarded only when at least one product has
                // quantidadeOSJetOil set.
                if (produtosSalvos.isNotEmpty() && produtosSalvos.any { it.quantidadeOSJetOil != null}) {
                    finalIntent.putExtra("ATENDIMENTO_JET_OIL", intent.getStringExtra("ATENDIMENTO_JET_OIL"))
                }
                startActivityForResult(finalIntent, 3)
            }
        } else {
            setResult(RESULT_OK, finalIntent)
            finish()
        }
    }

    /**
     * "SCAN_RESULT" is read from the scanner's extras and is null when missing. ProdutoActivity
     * gets the same extras as the manual search plus "barCode", under request code 2.
     */
    private fun buscarProdutoPorBarcode(dados: Intent?) {
        val barCode = dados?.extras?.get("SCAN_RESULT")?.toString()

        val intent = Intent(this, ProdutoActivity::class.java)
        intent.putExtra(
            "vender_produtos",
            this.intent.getBooleanExtra("vender_produtos", false)
        )
        intent.putParcelableArrayListExtra("PRODUTOS", ArrayList(produtosSalvos))

        if (kitsVariaveis.isNotEmpty()) {
            intent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", ArrayList(kitsVariaveis))
        }
        intent.putExtra("VALOR_ABASTECIMENTOS", valorAbastecimento)
        intent.putExtra("barCode", barCode)

        if (this.intent.getIntExtra("EXTRA_FLUXO", -1) == 25) {
            intent.putExtra("EXTRA_FLUXO", 25)
        }

        startActivityForResult(intent, 2)
    }

    /**
     * Outside request code 5 it cancels and finishes. Under code 5 during a sale with no quantity,
     * it shows a toast and stays open. Under code 5 with quantity, it runs the permission check
     * and returns the products, and the super implementation is never called.
     */
    override fun onBackPressed() {
        val vendaProdutos = this.intent.getBooleanExtra("vender_produtos", false)
        if (requestCode == 5 && vendaProdutos) {
            val quantidadeTotal = produtosSalvos.fold(BigDecimal.ZERO) { total, produto ->
                total + produto.quantidade
            }
            if (quantidadeTotal <= BigDecimal.ZERO) {
                Toast.makeText(
                    this,
                    "Favor adicionar produtos para retornar ao carrinho.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
        }

        if (requestCode == 5) {
            val quantidadeTotal = produtosSalvos.fold(BigDecimal.ZERO) { total, produto ->
                total + produto.quantidade
            }

            if (quantidadeTotal > BigDecimal.ZERO) {

                val produtosComQuantidade = produtosSalvos!!
                    .filter { produto -> produto.quantidade > BigDecimal.ZERO }

                val produtosValidacao =
                    produtosComQuantidade
                        .map { produto -> IdentificaProdutosPermissaoDTO(produto.referencia, produto.nome) }

                // If permission is refused, nothing happens and the screen stays open. The result
                // built here carries no client or flow marker, unlike btnSalvarClick.
                verificaPermissoesProdutos(produtosValidacao) { permitido ->

                    if (permitido) {
                        val vendaProdutos = intent.getBooleanExtra("vender_produtos", false)

                        val quantidadeTotal = produtosSalvos.fold(BigDecimal.ZERO) { total, produto ->
                            total + produto.quantidade
                        }
                        if (quantidadeTotal <= BigDecimal.ZERO && vendaProdutos) {
                            Toast.makeText(
                                this,
                                "Verifique os produtos adicionados",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            val vendaProdutos = this.intent.getBooleanExtra("vender_produtos", false)

                            val finalIntent = Intent(this, CarrinhoComprasRefactorActivity::class.java)

                            val produtosComQuantidade =
                                produtosSalvos.filter { produto -> produto.quantidade > BigDecimal.ZERO }

                            finalIntent.putParcelableArrayListExtra(
                                "PRODUTOS",
                                ArrayList(produtosComQuantidade)
                            )
                            val kitsVariaveisExist = kitsVariaveis.isNotEmpty()

                            if (kitsVariaveisExist) {
                                finalIntent.putParcelableArrayListExtra(
                                    "PRODUTOS_VARIAVEIS",
                                    ArrayList(kitsVariaveis)
                                )
                            }

                            finalIntent.putExtra("TOTAL_PAGAR", totalPagar - valorAbastecimento)
                            finalIntent.putExtra("vender_produtos", vendaProdutos)
                            setResult(RESULT_OK, finalIntent)
                            finish()
                        }
                    }
                }

                // verificaPermissoesProdutos may answer later through a dialog or a repository
                // callback; that callback sets the result and finishes the activity.
                return
            }
        }

        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Checked before resultCode. The chosen client is also written into this activity's own
        // intent, so later reads of "CLIENTE", such as the permission checks and btnSalvarClick,
        // see it.
        if(data != null && data.getIntExtra("REQUEST_CLIENTE_ID", 0) == Constantes.REQUEST_CLIENTE_ID) {
            clienteEscolhido = (data.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
            intent.putExtra("CLIENTE", clienteEscolhido)
        } else if (resultCode == RESULT_OK) {
            when (requestCode) {
                2 -> {
                    // Both lists are replaced, and missing keys become empty lists before the
                    // screen is rebuilt.
                    produtosSalvos = data?.extras?.getParcelableArrayList("PRODUTOS") ?: listOf()
                    kitsVariaveis = data?.extras?.getParcelableArrayList("PRODUTOS_VARIAVEIS") ?: listOf()

                    setarConfiguracoes()
                }
                // Request code 3 is the cart; an OK result closes this screen with RESULT_OK and
                // no data.
                3 -> {
                    setResult(RESULT_OK)
                    finish()
                }
                Constantes.REQUEST_FLUXO_BARCODE -> buscarProdutoPorBarcode(data)
            }
        }
    }

    fun iniciarInsumosVariaveisFragment(grupos: Map<String, List<ProdutoInsumoModel>>) {
        val insumosFragment = InsumoVariavelFragment()
        // The cast requires ProdutoAdapter to implement MyFragmentObserver, otherwise it throws
        // ClassCastException; adapterProduto is set only after the runnable has run.
        insumosFragment.setObserver(adapterProduto as InsumoVariavelFragment.MyFragmentObserver)
        insumosFragment.grupos = grupos

        insumosFragment.show(supportFragmentManager, "insumo_varivel_fragment")
    }

    /**
     * The client is read from the intent, and the default client passes at once without a network
     * call. Otherwise the DTO carries the client code, the plate or "" when none, and the
     * products. The vehicle check runs only after the client check passes, and each path calls
     * callback once.
     */
    private fun verificaPermissoesProdutos(produtos: List<IdentificaProdutosPermissaoDTO>, callback: (Boolean) -> Unit) {
        val cliente = (this.intent.getSerializableExtra("CLIENTE") as? Cliente) ?: Cliente()
        if (cliente.isClientePadrao()) {
            callback(true)
            return
        }
        val dados = PermissoesProdutoDTO(cliente.codigo, cliente.placa ?: "", produtos)

        verificarPermissaoClienteProduto(cliente, dados) { permitido ->
            if (permitido) {
                verificarPermissaoVeiculoProduto(dados) { permitido ->
                    callback(permitido)
                }
            } else {
                callback(false)
            }
        }
    }

    /**
     * A non-empty reply lists disallowed products as "code - name " entries; for example, 10 Oleo
     * and 20 Filtro give "10 - Oleo 20 - Filtro ". After that dialog's action the callback gets
     * false. An empty reply or a "404" status counts as allowed, other errors show a dialog and
     * then false, and the success payload must not be null.
     */
    fun verificarPermissaoClienteProduto(cliente: Cliente, dados: PermissoesProdutoDTO, callback: (Boolean) -> Unit) {
        Repository.verificarPermissaoClienteProduto(dados,
            { produtos ->
                if (produtos!!.isNotEmpty()) {

                    var produtosNaoPermitidos = ""

                    produtos.forEach { produto ->
                        produtosNaoPermitidos += "${produto.codProduto} - ${produto.nomProduto} "
                    }

                    DialogConstrutor.criarMensagemDialog(
                        this,
                        produtosNaoPermitidos,
                        "Este produto não está na lista dos permitidos para o cliente ${cliente.nome}."
                    ) { callback(false) }.show()
                } else {
                    callback(true)
                }
            },
            { error ->
                if (error.status == "404") {
                    callback(true)
                } else {
                    DialogConstrutor.criarMensagemDialog(
                        this,
                        "Erro",
                        "Ocorreu um erro ao validar permissões dos produtos"
                    ) { callback(false) }.show()
                }
            }
        )
    }

    /**
     * Same rules as the client check, but it names the vehicle by dados.placa, which is "" when
     * the client had no plate.
     */
    fun verificarPermissaoVeiculoProduto(dados: PermissoesProdutoDTO, callback: (Boolean) -> Unit) {
        Repository.verificarPermissaoVeiculoProduto(dados,
            { produtos ->
                if (produtos!!.isNotEmpty()) {

                    var produtosNaoPermitidos = ""

                    produtos.forEach { produto ->
                        produtosNaoPermitidos += "${produto.codProduto} - ${produto.nomProduto} "
                    }

                    DialogConstrutor.criarMensagemDialog(
                        this,
                        produtosNaoPermitidos,
                        "Este produto não está na lista dos permitidos para o veículo ${dados.placa}."
                    ) { callback(false) }.show()
                } else {
                    callback(true)
                }
            },
            { error ->
                if (error.status == "404") {
                    callback(true)
                } else {
                    DialogConstrutor.criarMensagemDialog(
                        this,
                        "Erro",
                        "Ocorreu um erro ao validar permissões dos produtos"
                    ) { callback(false) }.show()
                }
            }
        )
    }

    /**
     * Runs only when the "ATENDIMENTO_JET_OIL" extra exists. The extra must parse as JSON with an
     * "atendimento" object, or a JSONException is thrown; a missing or null "valorTotalDesconto"
     * counts as zero. For example, a total of 150.00 and a discount of 30.5 give 119.500, shown as
     * "Resta a pagar: R$ 119,50" under a Brazilian locale. A discount of zero or less leaves the
     * label as it was.
     */
    private fun calculaValorDescontoVoucherJetOil() {
        if (intent.getStringExtra("ATENDIMENTO_JET_OIL") != null) {
            val atendimento = intent.getStringExtra("ATENDIMENTO_JET_OIL")
            val totalDescontoJetOil = atendimento?.let {
                if (!JSONObject(it).getJSONObject("atendimento").isNull("valorTotalDesconto")) {
                    BigDecimal(JSONObject(it).getJSONObject("atendimento").getDouble("valorTotalDesconto"))
                } else BigDecimal.ZERO
            }!!
            if (totalDescontoJetOil > BigDecimal.ZERO) {
                binding.restoAPagarJetOil.visibility = View.VISIBLE
                binding.restoAPagarJetOil.text =
                    String.format(Locale.getDefault(), "Resta a pagar: R$ %1\$,.2f", (totalPagar - totalDescontoJetOil).setScale(3, RoundingMode.HALF_UP))
            }
        }
    }
}
