/*
 * Shows a searchable list of products for a sale and turns taps on each row into changes of the
 * selected quantity, the stock and a running total to pay. The row buttons share one click
 * listener that finds the row by tag and sends the tap to addProduto, subProduto or a quantity
 * dialog. Those methods change Produto objects in place, refresh the row and report the new total
 * and product through the constructor callbacks. Kits move the stock of their insumos instead of
 * the product's own balance, and variable kits first open a selection fragment, are added later in
 * onFragmentBtnClicked and keep one saved copy per unit in produtosSalvos. A swipe reveals a
 * discount button that can replace a product with a repriced copy in both the full and the
 * filtered list.
 */
package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ItemProdutoBinding
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.IntTextWatcher
import com.cylenor.qualitypdv.utils.ehMaior
import com.cylenor.qualitypdv.utils.ehMenorIgual
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import kotlin.math.roundToInt

/**
 * Products are held in two lists: dadosTotal is the full list and dadosFiltrados is the subset on
 * screen, and adapter positions index dadosFiltrados. produtosSalvos is changed in place and
 * handed back through salvaKitsVariaveis after kit changes.
 */
class ProdutoAdapter(
    val context: Context,
    rec: RecyclerView,
    private var dadosTotal: List<Produto>,
    totalPagarActivity: BigDecimal,
    private val totalPagarConsumer: (BigDecimal) -> Unit,
    private val produtoConsumer: (Produto) -> Unit,
    private val salvaKitsVariaveis: (List<Produto>) -> Unit,
    private var produtosSalvos: MutableList<Produto>,
    private val iniciarKitsVariaveisFragment: (Map<String, List<ProdutoInsumoModel>>) -> Unit,
) :
    RecyclerView.Adapter<ProdutoAdapter.Holder>(), AdapterFiltravel, InsumoVariavelFragment.MyFragmentObserver {


    /**
     * Running sale total. It starts from totalPagarActivity only when that is above zero, and each
     * add or removal adjusts it by preco times the quantity moved before it is passed to
     * totalPagarConsumer.
     */
    private var totalPagar: BigDecimal = BigDecimal.ZERO
    /**
     * Number of variable-kit units waiting for the insumo choice; onFragmentBtnClicked adds that
     * many units, one at a time.
     */
    private var qtdProdutosAdicionados = BigDecimal.ZERO
    /**
     * Set to the count of distinct variable insumo descriptions of the kit being added, or null
     * when the kit has no estoqueInsumo.
     */
    private var qtdInsumosVariaveis: BigDecimal? = BigDecimal.ZERO
    private var dadosFiltrados: MutableList<Produto>? = null
    /**
     * Kit saved by tratarAdicaoKits for onFragmentBtnClicked, together with its row below. Neither
     * is cleared after use; the next variable kit overwrites both.
     */
    private var produtoComInsumoVariavel: Produto? = null
    /**
     * One listener shared by the add, subtract and quantity buttons of all rows; the button's tag
     * tells it which position was tapped.
     */
    private val btnOnClickListener: View.OnClickListener
    private var produtoComInsumoVariavelHolder: Holder? = null

    init {
        totalPagar =
            if (totalPagarActivity.ehMaior(BigDecimal.ZERO)) totalPagarActivity else BigDecimal.ZERO

        dadosFiltrados = dadosTotal.toMutableList()

        // rec is captured here so the listener can look up the row view and its Holder from the
        // tapped button.
        btnOnClickListener = View.OnClickListener { rec.adicionarRemoverProdutoListener(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemProdutoBinding.inflate(LayoutInflater.from(context), parent, false)
        return Holder(binding)
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (!PDVApplication.permiteVisualizarSaldoEstoque) {
            holder.txtQtdEstoque.visibility = View.INVISIBLE
        }

        // Declared var because a discount replaces it with a new Produto inside the dialog
        // callback below.
        var produto: Produto = checkNotNull(dadosFiltrados)[position]

        holder.preencherDados(position, produto)


        val frameLayout = holder.itemView.findViewById<View>(R.id.frame_swipe) as? FrameLayout


        val buttonDesconto = holder.itemView.findViewById<View>(R.id.desconto_atalho) as? ImageView


        // When the library reports that the row opened or closed, the listener opens or closes it
        // again with animation.
        holder.swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SimpleSwipeListener() {
            override fun onOpened(view: SwipeRevealLayout?) {
                super.onOpened(view)
                view?.open(true)
            }

            override fun onClosed(view: SwipeRevealLayout?) {
                super.onClosed(view)
                view?.close(true)
            }
        })


        // The discount shortcut needs both the global permission and the product's own permission;
        // otherwise the button is hidden and the frame is resized.
        if (PDVApplication.permiteDesconto && produto.permiteDesconto()) {

            buttonDesconto?.setOnClickListener {

                // Taps are ignored while the row is closed, so the button only acts after a swipe.
                if (holder.swipeRevealLayout.isOpened) {

                    // The dialog starts from precoPadrao and returns the typed value as a whole
                    // number of cents; validarPreco and the conversion below both shift it two
                    // places left.
                    DialogConstrutor.criarDoubleInputDialog(
                        context,
                        "Informe valor com desconto/acréscimo:",
                        produto.precoPadrao,
                        BigDecimal.valueOf(1000000L),
                        { inputValue ->

                            val validacao = validarPreco(produto, inputValue)

                            // validarPreco returns the literal "0" for an accepted price and an
                            // error message otherwise.
                            if (validacao == "0") {
                                // For example, an input of 1250 becomes 12.50 with scale 2.
                                val novoPreco: BigDecimal =
                                    BigDecimal(inputValue).movePointLeft(2).setScale(2)

                                // addDesconto returns a new Produto that replaces the local one.
                                // atualizarHolder also writes it into dadosFiltrados and
                                // dadosTotal so later binds and filters see the new price.
                                produto = produto.addDesconto(novoPreco)

                                atualizarHolder(holder, produto, position)

                            } else {
                                showToast(validacao)
                            }


                        },
                        DecimalTextWatcher.Formatador.MONETARIO
                    ).show()

                }

            }

        } else {

            buttonDesconto?.visibility = View.GONE

            // With no discount button, the swipe frame gets a fixed width from dpToPx, 70 dp by
            // default.
            val layoutParams = LinearLayout.LayoutParams(
                holder.dpToPx(), LinearLayout.LayoutParams.MATCH_PARENT
            )

            frameLayout?.layoutParams = layoutParams

        }

    }


    /**
     * Moves insumo stock when qtd kits are added and tells addProduto whether to go on. A fixed
     * kit is checked in one full pass and debited in a second pass, so a shortage on any insumo
     * leaves all stock untouched. A variable kit is not added here: the method records what is
     * pending, opens the selection fragment and returns false.
     */
    private fun tratarAdicaoKits(
        produto: Produto, qtd: BigDecimal = BigDecimal(1),
        holder: Holder
    ): Boolean {

        //TODO: KITS FAZEM ALTERACOES DIRETA NO ARRAY LIST DE ESTOQUE
        if (!produto.isVariavel()) {
            produto.estoqueInsumo?.forEach {
                val posicaoAtual = it.estoque
                // An insumo is short when its stock is null or below quantidade × qtd. The
                // shortage only blocks when negative stock is blocked globally or for this
                // product. Example: quantidade 2 and qtd 3 need 6, so a stock of 5 blocks.
                if ((posicaoAtual == null || posicaoAtual.compareTo(it.quantidade?.multiply(qtd)) < 0)
                    && (PDVApplication.bloqueiaEstoqueNegativo || produto.produtoNaoVendeNegativo())
                ) {

                    showToast("Insumos insuficientes para vender o KIT")

                    // Callers add qtd to quantidade only after a true return, so the quantity is
                    // left as it was.
                    return false

                }
            }

            produto.estoqueInsumo?.forEach {
                val posicaoAtual = it.estoque
                // Example: stock 10, quantidade 2 and qtd 3 leave 4.
                it.estoque = posicaoAtual?.minus(qtd.times(it.quantidade!!))
            }

            return true
        } else {

            qtdProdutosAdicionados = qtd
            produtoComInsumoVariavel = produto
            produtoComInsumoVariavelHolder = holder

            // Only variable insumos are grouped, by descricaoInsumo, so insumos sharing a
            // description fall into one entry of the map given to the fragment.
            val agrupadoPorInsumo = produto.estoqueInsumo
                ?.filter { it.variavel }
                ?.groupBy { it.descricaoInsumo ?: "" }

            qtdInsumosVariaveis = agrupadoPorInsumo?.size?.toBigDecimal()

            try {
                // A kit with no variable insumos shows an error instead of opening the fragment.
                // Exceptions from the callback are caught and shown as a toast.
                if (agrupadoPorInsumo?.isEmpty() == false) iniciarKitsVariaveisFragment(
                    agrupadoPorInsumo
                )
                else showToast("Erro ao adicionar kit variável")
            } catch (e: Exception) {
                showToast(e.message ?: "Ocorreu um erro durante a adição do kit")
            }

            // false stops addProduto before it changes quantity or total; those changes happen
            // later in addProdutoVariavel.
            return false

        }


    }


    /**
     * Adds qtd units of a product to the sale. It passes the stock test when the balance is
     * positive and covers qtd, or negative stock is allowed both globally and for the product, or
     * the product is a kit whose insumos are checked in tratarAdicaoKits. Example: with balance 2,
     * qtd 3 and blocking on, the insufficient-stock toast is shown and nothing changes.
     */
    internal fun addProduto(
        holder: Holder, produto: Produto, qtd: BigDecimal = BigDecimal(1)
    ) {

        if (!produto.saldoEstoque.ehMenorIgual(BigDecimal.ZERO) && produto.saldoEstoque >= qtd
            || !PDVApplication.bloqueiaEstoqueNegativo && !produto.produtoNaoVendeNegativo()
            || produto.temInsumos()
        ) {


            if (produto.temInsumos()) {

                if (!tratarAdicaoKits(produto, qtd, holder)) return

            } else {
                // Plain products debit their own balance; kits have already debited insumo stock.
                produto.saldoEstoque -= qtd
            }

            produto.quantidade = produto.quantidade.plus(qtd)



            if (PDVApplication.permiteVisualizarSaldoEstoque) {
                holder.txtQtdEstoque.text = if (produto.temInsumos())
                    produto.getTextoEstoqueInsumo() else produto.formataSaldoQuantidadeEstoque()
                holder.setStatusEstoque(produto)
            }

            holder.btnQuantidade.text = produto.formataQuantidadeSelecionada()

            // Example: preco 4.50 and qtd 2 raise the total by 9.00.
            totalPagar += produto.preco * qtd

            totalPagarConsumer(totalPagar)
            produtoConsumer(produto)

        } else showToast("Produto com estoque insuficiente.")
    }


    internal fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * Removes one unit, or the whole remainder when a fractional quantity is below one. For
     * example, 2.5 becomes 1.5 and 0.4 becomes 0. subProd then returns stock and lowers the total.
     * At zero nothing changes.
     */
    private fun subProduto(holder: Holder, produto: Produto) {

        val qtdAntesDaSubtracao = produto.quantidade

        if (produto.quantidade > BigDecimal.ZERO && produto.quantidade >= BigDecimal.ONE) {

            produto.quantidade -= BigDecimal.ONE

            subProd(holder, produto, qtdAntesDaSubtracao)

        } else if (produto.quantidade > BigDecimal.ZERO && produto.quantidade < BigDecimal.ONE) {

            produto.quantidade -= produto.quantidade
            subProd(holder, produto, qtdAntesDaSubtracao)
        }

        holder.btnQuantidade.text = produto.formataQuantidadeSelecionada()

    }


    /**
     * qtd is the new quantity, not the amount removed. The difference from the old quantity goes
     * back to stock and off the total. Example: going from 5 to 2 returns 3 units and subtracts
     * preco × 3. The callers in this adapter pass values no higher than the current quantity.
     */
    internal fun subManyProds(holder: Holder, produto: Produto, qtd: BigDecimal = BigDecimal.ONE) {

        if (produto.quantidade > BigDecimal.ZERO) {

            val qtdAntesDaSubtracao: BigDecimal = produto.quantidade


            produto.quantidade = qtd

            holder.btnQuantidade.text = produto.formataQuantidadeSelecionada()

            if (produto.temInsumos()) {

                if (produto.isVariavel()) {

                    // Devolve ao estoque os insumos de cada kit removido e o retira dos produtos salvos
                    repeat(qtdAntesDaSubtracao.minus(qtd).toInt()) {

                        // For each removed unit, the last saved copy with the same referencia is
                        // found, one unit of its chosen insumos plus the fixed ones is refunded,
                        // and that copy is removed. The repeat count truncates the difference to
                        // an Int.
                        val produtoNoArrayProdutosSalvos =
                            produtosSalvos.lastOrNull { it.referencia == produto.referencia }

                        val insumoVariavelEscolhido =
                            produtoNoArrayProdutosSalvos?.insumosEscolhidos

                        produto.estoqueInsumo?.filter {
                            !it.variavel || insumoVariavelEscolhido!!.contains(it)
                        }?.forEach {
                            it.estoque = it.estoque?.plus(BigDecimal.ONE.times(it.quantidade!!))
                        }

                        val produtoARemover = produtosSalvos.lastOrNull {
                            it.referencia == produto.referencia
                        }

                        produtosSalvos.remove(produtoARemover)

                    }

                    // The shortened list is reported once, after all removals.
                    salvaKitsVariaveis(produtosSalvos)

                } else {
                    produto.estoqueInsumo?.forEach {

                        // Fixed kits refund quantidade × removed units for each insumo. For
                        // example, 2 × 3 gives back 6.
                        it.estoque =
                            it.estoque?.plus(qtdAntesDaSubtracao.minus(qtd).times(it.quantidade!!))
                    }
                }

            } else {
                produto.saldoEstoque += qtdAntesDaSubtracao - qtd
            }

            if (PDVApplication.permiteVisualizarSaldoEstoque) {

                holder.txtQtdEstoque.text = if (produto.temInsumos())
                    produto.getTextoEstoqueInsumo() else produto.formataSaldoQuantidadeEstoque()

                holder.setStatusEstoque(produto)
            }

            totalPagar -= produto.preco * (qtdAntesDaSubtracao - qtd)

            totalPagarConsumer(totalPagar)

        }

    }


    /**
     * Opens a quantity dialog and turns the typed value into an add of the difference or a
     * reduction to the new value. Fractional products take a decimal and do nothing when the value
     * is unchanged. Other products take an integer, capped at the stock balance only when the
     * product does not sell negative, is not a KIT and negative stock is blocked globally.
     */
    private fun addSubManyProds(holder: Holder, produto: Produto) {
        if (produto.vendeFracionado()) {

            val saldoEstoqueString = String.format("%.2f", produto.saldoEstoque)
            val mensagemDialog = "Quantidade - Limite máximo de $saldoEstoqueString"

            DialogConstrutor.criarIntInputDialogVendaFracionada(
                context,
                mensagemDialog,
                produto.quantidade.toDouble()
            ) {

                // An empty input counts as zero, so clearing the field removes all units.
                val quantidadeInserida = BigDecimal(it.ifEmpty { "0" }.toDouble().toString())

                if (quantidadeInserida > produto.quantidade) {
                    addProduto(holder, produto, quantidadeInserida.minus(produto.quantidade))

                } else if (quantidadeInserida < produto.quantidade) {
                    subManyProds(holder, produto, quantidadeInserida)
                }
            }.show()

        } else {

            // The limit in the message is the balance rounded to whole units.
            val saldoEstoqueString = String.format("%.0f", produto.saldoEstoque)
            val mensagemDialog = "Quantidade - Limite máximo de $saldoEstoqueString"

            DialogConstrutor.criarIntInputDialog(
                context,
                mensagemDialog,
                produto.quantidade.toInt(),
                if (produto.vendeEstoqueNegativo == "N" && produto.tipoProduto != "KIT"
                    && PDVApplication.bloqueiaEstoqueNegativo
                ) produto.saldoEstoque.toInt()
                else Int.MAX_VALUE,
                {
                    val quantidadeInserida = BigDecimal(it.ifEmpty { "0" })

                    if (quantidadeInserida > produto.quantidade) {

                        addProduto(holder, produto, quantidadeInserida.minus(produto.quantidade))

                    } else if (quantidadeInserida <= produto.quantidade) {

                        // An equal value also goes through subManyProds, which then moves zero
                        // units but reports the unchanged total again.
                        subManyProds(holder, produto, quantidadeInserida)
                    }
                },
                IntTextWatcher.FormatadorInt.INTEIRO,
                "Sem estoque suficiente"
            ).show()

        }
    }


    /**
     * Handles taps on the shared row buttons. The button's tag holds the position from the last
     * bind. The row is found by the matching swipe tag, its Holder is taken from the RecyclerView,
     * and the product is read from dadosFiltrados at that position.
     */
    private fun RecyclerView.adicionarRemoverProdutoListener(v: View) {

        val childView: View = this.findViewWithTag("swipe: " + v.tag)
        // A tag that is not an Int falls back to position 0.
        val produto: Produto = (dadosFiltrados ?: ArrayList())[v.tag as? Int ?: 0]

        val holder = this.getChildViewHolder(childView) as Holder

        when (v.id) {
            R.id.pro_btn_add -> addProduto(holder, produto)

            R.id.pro_btn_sub -> {

                // Subtraction and the quantity dialog are both gated by
                // bloqueiaSubtracaoProdutosJetOil.
                if (bloqueiaSubtracaoProdutosJetOil(produto)) {

                    subProduto(holder, produto)

                } else showToast("Impossivel subtrair\nQuantidade de produtos menor que Ordem de Serviço Jet Oil")
            }

            R.id.pro_btn_qtd -> {

                if (bloqueiaSubtracaoProdutosJetOil(produto)) {
                    addSubManyProds(holder, produto)
                } else showToast("Impossivel subtrair\nQuantidade de produtos menor que Ordem de Serviço Jet Oil")

            }
        }
    }


    /**
     * Applies a repriced copy. It shows the new price, swaps the copy in for the object at this
     * filtered position in dadosTotal and then in dadosFiltrados, and closes the swipe.
     */
    internal fun atualizarHolder(holder: Holder, produto: Produto, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.pro_id_preco).text =
            String.format("R$: %1\$,.2f", produto.preco)

        // The copy replaces the original in the full list too, so filtering keeps the new price.
        dadosTotal = dadosTotal.map { if (it === dadosFiltrados?.get(position)) produto else it }
        // Must run after the map above, which finds the old object by identity at this position.
        dadosFiltrados?.set(position, produto)

        holder.swipeRevealLayout.close(true)
    }

    /**
     * Binds the texts and wires the shared listener. The three buttons and the swipe layout get
     * the position as tag, which adicionarRemoverProdutoListener reads back.
     */
    private fun Holder.preencherDados(position: Int, produto: Produto) {
        txtDescricaoProduto.text = produto.nome
        btnQuantidade.text = produto.formataQuantidadeSelecionada()

        if (PDVApplication.permiteVisualizarSaldoEstoque) {
            txtQtdEstoque.text = if (produto.temInsumos())
                produto.getTextoEstoqueInsumo() else produto.formataSaldoQuantidadeEstoque()

            setStatusEstoque(produto)
        }

        txtPreco.text = String.format("R$: %1\$,.2f", produto.preco)

        btnAdd.setOnClickListener(btnOnClickListener)
        btnSub.setOnClickListener(btnOnClickListener)
        btnQtd.setOnClickListener(btnOnClickListener)

        btnAdd.tag = position
        btnSub.tag = position
        btnQtd.tag = position

        swipeRevealLayout.tag = "swipe: $position"

    }

    /**
     * Checks a price given in cents. The minimum is tested first, and only when going below it is
     * not permitted; after that, a product already in the sale cannot be repriced. Example: 950 is
     * 9.50, which is refused against a precoMinimo of 10.00.
     */
    internal fun validarPreco(produto: Produto, valor: Long): String {
        return if (BigDecimal(valor).movePointLeft(2).setScale(2) < produto.precoMinimo && !PDVApplication.permiteAbaixMinimo) {
            "Valor abaixo do mínimo."
        } else if (produto.quantidade > BigDecimal.ZERO) {
            "Proibido alterar valor de produto adicionado."
        } else "0"
    }

    /**
     * Converts dp to pixels using the horizontal density; for example, 70 dp at an xdpi of 320
     * gives 140.
     */
    private fun Holder.dpToPx(dp: Int = 70): Int {
        return (dp * (itemView.context.resources.displayMetrics.xdpi / 160)).roundToInt()
    }


    /**
     * Shows stock in red when it is at or below QUANTIDADE_MINIMA (10), and in green otherwise.
     * For kits the test is verificaEstoqueInferiorInsumo; for plain products it is saldoEstoque.
     */
    private fun Holder.setStatusEstoque(produto: Produto) {
        if (produto.temInsumos() && produto.verificaEstoqueInferiorInsumo(
                BigDecimal(QUANTIDADE_MINIMA)
            )
        ) {
            txtQtdEstoque.setTextColor(Color.RED)
        } else if (!produto.temInsumos() && produto.saldoEstoque <= BigDecimal(QUANTIDADE_MINIMA)) {
            txtQtdEstoque.setTextColor(Color.RED)
        } else {
            txtQtdEstoque.setTextColor(Color.GREEN)
        }
    }

    override fun getItemCount(): Int {
        // dadosFiltrados is set in init and by both filter methods, so it is not null here.
        return checkNotNull(dadosFiltrados?.size)
    }

    override fun limpaFiltro() {
        // Filtering builds new lists from dadosTotal holding the same Produto objects, so quantity,
        // stock and discounted copies survive filtering.
        dadosFiltrados = this.dadosTotal.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Matches nome without regard to case. Positions change, so the full rebind re-tags each row.
     */
    override fun filtra(busca: String) {
        dadosFiltrados =
            this.dadosTotal.filter { it.nome.contains(busca, ignoreCase = true) }.toMutableList()
        notifyDataSetChanged()
    }


    /**
     * btnQuantidade and btnQtd both come from proBtnQtd, the same view: one shows the quantity,
     * the other receives the click.
     */
    inner class Holder(binding: ItemProdutoBinding) : RecyclerView.ViewHolder(binding.root) {


        val txtDescricaoProduto: TextView = binding.proIdDesc
        val btnQuantidade: TextView = binding.proBtnQtd
        val txtPreco: TextView = binding.proIdPreco
        val txtQtdEstoque: TextView = binding.proEstoqueId
        val btnAdd: TextView = binding.proBtnAdd
        val btnSub: TextView = binding.proBtnSub
        val btnQtd: TextView = binding.proBtnQtd
        val swipeRevealLayout: SwipeRevealLayout = binding.swipeLayoutProduto

    }

    /**
     * Adds qtd units of a variable kit with the chosen insumos. Chosen and fixed insumos are
     * checked before any change, so a shortage leaves stock, quantity and total as they were. Each
     * call that gets past the check appends one copy with quantidade 1 to produtosSalvos, the list
     * that subProd and subManyProds take from the end on removal.
     */
    fun addProdutoVariavel(
        holder: Holder,
        produto: Produto,
        qtd: BigDecimal = BigDecimal(1),
        selecionados: List<ProdutoInsumoModel>
    ) {


        val list = produto.estoqueInsumo

        for (i in list!!.filter {
            selecionados.contains(it) || !it.variavel
        }) {

            val estoqueAtual = i.estoque

            if ((estoqueAtual == null || estoqueAtual.compareTo(i.quantidade?.multiply(qtd)) < 0)
                && (PDVApplication.bloqueiaEstoqueNegativo || produto.produtoNaoVendeNegativo())
            ) {
                showToast("Insumos insuficientes para vender o KIT")
                return
            }

        }

        // The selection is stored on the product before it is copied into produtosSalvos.
        produto.insumosEscolhidos = selecionados.toMutableList()

        produto.estoqueInsumo!!.filter { selecionados.contains(it) || !it.variavel }
            .forEach { insumo ->
                insumo.estoque =
                    insumo.estoque?.minus(qtd.times(insumo.quantidade!!))
            }


        produto.quantidade = produto.quantidade.plus(qtd)

        if (PDVApplication.permiteVisualizarSaldoEstoque) {

            holder.txtQtdEstoque.text = if (produto.temInsumos())
                produto.getTextoEstoqueInsumo() else produto.formataSaldoQuantidadeEstoque()

            holder.setStatusEstoque(produto)
        }

        // Variable kits are counted in whole units, so the label shows no decimals.
        holder.btnQuantidade.text = String.format("%.0f", produto.quantidade)

        totalPagar += produto.preco * qtd

        totalPagarConsumer(totalPagar)
        produtoConsumer(produto)


        produtosSalvos.add(produto.copy(quantidade = BigDecimal.ONE))

        salvaKitsVariaveis(produtosSalvos)
    }

    /**
     * Metodo responsavel por receber os insumos selecionados de um kit variavel e adicionar
     * o produto atual, um a um, na quantidade pendente
     */
    override fun onFragmentBtnClicked(selecionados: MutableList<ProdutoInsumoModel>) {

        // Uses the kit and row stored by tratarAdicaoKits, so it depends on a variable-kit add
        // having started first. For example, a pending 3 adds three units, each with its own saved
        // copy. A shortage stops only the current unit; the loop goes on.
        repeat(qtdProdutosAdicionados.toInt()) {
            addProdutoVariavel(
                produtoComInsumoVariavelHolder!!, produtoComInsumoVariavel!!,
                BigDecimal.ONE, selecionados
            )
        }

    }

    /**
     * Metodo utilizado para devolver ao estoque um item removido
     * do produto atual e atualizar o total a pagar
     */
    fun subProd(holder: Holder, produto: Produto, qtdAntesDaSubtracao: BigDecimal) {
        if (produto.temInsumos()) {

            if (produto.isVariavel()) {

                // Takes the last saved copy with this referencia, refunds one unit of its chosen
                // insumos plus the fixed ones, then removes that copy.
                val produtoNoArrayProdutosSalvos =
                    produtosSalvos.lastOrNull { it.referencia == produto.referencia }

                val insumoVariavelEscolhido =
                    produtoNoArrayProdutosSalvos?.insumosEscolhidos

                produto.estoqueInsumo?.filter {
                    !it.variavel || insumoVariavelEscolhido?.contains(it) == true
                }?.forEach {
                    it.estoque = it.estoque?.plus(it.quantidade ?: BigDecimal.ZERO)
                }

                val produtoARemover = produtosSalvos.lastOrNull {
                    it.referencia == produto.referencia
                }

                produtosSalvos.remove(produtoARemover)

                salvaKitsVariaveis(produtosSalvos)
            } else {
                // Fixed kits get back one kit's worth of each insumo.
                produto.estoqueInsumo?.forEach {
                    it.estoque = it.estoque?.plus(it.quantidade!!)
                }
            }

        } else {
            // Returns what was removed: one unit, or the fraction left below one.
            produto.saldoEstoque += qtdAntesDaSubtracao - produto.quantidade
        }

        if (PDVApplication.permiteVisualizarSaldoEstoque) {
            holder.txtQtdEstoque.text = if (produto.temInsumos())
                produto.getTextoEstoqueInsumo() else produto.formataSaldoQuantidadeEstoque()

            holder.setStatusEstoque(produto)
        }

        // A fractional remainder such as 0.4 lowers the total by 0.4 × preco. Otherwise one full
        // preco is taken off.
        if (produto.vendeFracionado() && qtdAntesDaSubtracao < BigDecimal.ONE && qtdAntesDaSubtracao > BigDecimal.ZERO)
            totalPagar -= qtdAntesDaSubtracao * produto.preco

        else if (qtdAntesDaSubtracao > BigDecimal.ZERO)
            totalPagar -= produto.preco


        totalPagarConsumer(totalPagar)
        produtoConsumer(produto)


    }


    companion object {
        /**
         * Stock at or below this count turns the stock text red in setStatusEstoque.
         */
        private const val QUANTIDADE_MINIMA: Int = 10
    }

    /**
     * Returns true, which allows the subtract and quantity actions, when no Jet Oil order quantity
     * is set or that quantity is below the current quantidade. Example: an order of 2 allows them
     * at quantidade 3 and refuses them at quantidade 2.
     */
    private fun bloqueiaSubtracaoProdutosJetOil(produto: Produto): Boolean {
        return produto.quantidadeOSJetOil == null ||
                produto.quantidadeOSJetOil!! < produto.quantidade
    }

}
