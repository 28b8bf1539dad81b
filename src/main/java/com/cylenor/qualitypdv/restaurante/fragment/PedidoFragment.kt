/*
 * Shows one restaurant order item for editing: on start it reads the item from its arguments,
 * fetches the item's insumos, complements and preparation notes from the Repository, and builds
 * one view-pager tab for each non-empty group. The tab fragments and the sub-complement dialog
 * send their selections back through the sync methods and callBack, which replace the lists kept
 * here and refresh the total on screen. The plus and minus buttons, or a typed value for
 * fractional products, change the quantity label and move saldoEstoque the other way, with
 * increases going through verificaEstoque first. Finishing first fetches sub-complements for the
 * selected variable insumos when that tab exists. It then validates quantity and stock, rebuilds
 * the ItemRestaurante and hands it to the host through ActivityBinder.returnPedido.
 */
package com.cylenor.qualitypdv.restaurante.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.adapter.InsumoVariavelFragment
import com.cylenor.qualitypdv.adapter.TabPagerAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.FragmentPedidoBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.fragments.SubInsumoComplementoFragment
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.RestauranteComplemento
import com.cylenor.qualitypdv.model.RestaurantePreparo
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.utils.arredOrTruncByModeloFiscal
import com.cylenor.qualitypdv.utils.ehMenorIgual
import com.cylenor.qualitypdv.view.DialogConstrutor

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Implements the tab and dialog callback interfaces so the child fragments can push their
 * selections back into this fragment's lists.
 */
class PedidoFragment : Fragment(), ComplementosTabFragment.ComplementoInterface,
    InsumoTabFragment.InsumoInterface,
    ObservacoesPreparoTabFragment.ObservacoesPreparoInterface,
    SubInsumoComplementoFragment.SubInsumoComplementoFragmentObserver {

    /**
     * Set in onCreateView and cleared in onDestroyView. Repository callbacks check it for null,
     * but most other methods use !!, so they must only run while the view exists.
     */
    internal var binding: FragmentPedidoBinding? = null

    /**
     * Stays null when the host context does not implement ActivityBinder. Every call on it uses
     * ?., so in that case nothing, not even returnPedido, reaches the host.
     */
    private var activityBinder: ActivityBinder? = null

    private var abasAdapter: TabPagerAdapter? = null

    /**
     * The three tab fragments are assigned only when their tab is created in startFragmentsTab.
     */
    private lateinit var preparosTabFragment: ObservacoesPreparoTabFragment
    private lateinit var complementosTabFragment: ComplementosTabFragment
    private lateinit var insumosTabFragment: InsumoTabFragment
    /**
     * Complements already recorded for this item, meaning entries whose isInsumo is false.
     * syncListaComplementos and callBack replace this list, and getValorComplementos sums it.
     */
    private lateinit var complementosBanco: List<ItemComplementoMesa>
    /**
     * Recorded entries whose isInsumo is true. syncListaInsumos replaces this list, and
     * buildPedido appends it to the complement list.
     */
    private lateinit var insumosBanco: List<ItemComplementoMesa>
    /**
     * Catalogue of available preparation notes; a null or empty list means no observations tab.
     */
    private var observacoes_preparos: List<RestaurantePreparo>? = null
    private lateinit var observacoesPreparosBanco: List<RestaurantePreparo>
    /**
     * Assigned only in fetchDadosFromJson, so anything that reads it before the repository answers
     * throws an uninitialized-property error.
     */
    private lateinit var insumos: List<ProdutoInsumoModel>
    private var complementos: List<RestauranteComplemento>? = null
    /**
     * Whether this item may sell below zero stock; verificaEstoque reads it together with the
     * global PDVApplication flag.
     */
    private var produtoVendeEstoqueNegativo: Boolean = false

    lateinit var mesa: Mesa
    /**
     * The item being edited. buildPedido and getValorTotal write into this same object, and that
     * object is what returnPedido receives.
     */
    private lateinit var itemRestauranteEdit: ItemRestaurante

    /**
     * Initialised only when at least one insumo is variable; finalizaPedido checks isInitialized
     * before using it.
     */
    lateinit var insumoVariavelFragment: InsumoVariavelFragment

    /**
     * Per-insumo stock values from the last fetch, in the same order as insumos.
     */
    private val estoqueInsumosKit = ArrayList<BigDecimal>()
    /**
     * Stock left as this screen sees it. It starts at the fetched value, drops with each quantity
     * increase and rises with each decrease, so it does not count the quantity already on screen.
     */
    internal var saldoEstoque: BigDecimal = BigDecimal.ZERO
    /**
     * False when the arguments mark a detailed kit; the complements tab is then never added.
     */
    var exibeComplementos = true

    /**
     * The host is captured only when the context implements ActivityBinder; otherwise
     * activityBinder stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityBinder) {
            activityBinder = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPedidoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // A null arguments bundle makes !! throw here. A bundle without the key reads false, which
        // leaves complements visible.
        exibeComplementos = !arguments?.getBoolean("isKitDetalhado")!!
        // Without a parcelled item, a fresh ItemRestaurante is edited instead.
        itemRestauranteEdit = arguments?.getParcelable("ITEM_RESTAURANTE") ?: ItemRestaurante()

        // onStart runs on every restart, so the fetch and the tab rebuild repeat each time.
        getDadosFromRepository()

        // Hides the host's app bar buttons while this screen is shown; onDetach shows them again.
        activityBinder?.setappBarButtonsVisibility(false)
        populaCabecalho()
        setBtnListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks arriving after the view is gone find binding null and stop.
        binding = null
    }

    private fun getDadosFromRepository() {
        habilitarCarregando()
        // An id of 0 is sent as null, so the repository does not look up recorded complements for
        // an unsaved item.
        val id = if (itemRestauranteEdit.id != 0) itemRestauranteEdit.id else null
        // Success parses the response, builds the tabs and hides the spinner; errors hide the
        // spinner and show the message. Both callbacks do nothing once the view is gone.
        Repository.getInsumosComplementos(
            itemRestauranteEdit.codpro,
            id,
            onSuccess = {
                if (binding == null) return@getInsumosComplementos
                fetchDadosFromJson(it)
                startFragmentsTab()
                desabilitarCarregando()
            },
            onError = {
                if (binding == null) return@getInsumosComplementos
                desabilitarCarregando()
                showToast(it.message)
            })
    }

    /**
     * A null response leaves every field unchanged, including the lateinit lists.
     */
    private fun fetchDadosFromJson(jsonObject: JsonObject?) {
        if (jsonObject != null) {
            insumos = Gson().fromJson(
                jsonObject["insumos"]?.asJsonArray,
                Array<ProdutoInsumoModel>::class.java
            ).toMutableList()

            complementos = Gson().fromJson(
                jsonObject["complementos"]?.asJsonArray,
                Array<RestauranteComplemento>::class.java
            ).toMutableList()
            val listObservacoesPreparosTemp = Gson().fromJson(
                jsonObject["observacoes_preparos"]?.asJsonArray,
                Array<RestaurantePreparo>::class.java
            ).toMutableList()
            this.observacoes_preparos = listObservacoesPreparosTemp

            val complementosCadastrados = Gson().fromJson(
                jsonObject["itens_complementos_cadastrados"]?.asJsonArray,
                Array<ItemComplementoMesa>::class.java
            ).asList()

            val observacoesCadastradas = Gson().fromJson(
                jsonObject["observacoes_cadastrados"]?.asJsonArray,
                Array<RestaurantePreparo>::class.java
            ).asList()


            // The recorded entries are split by isInsumo so each tab receives only its own kind.
            complementosBanco = complementosCadastrados.filter { !it.isInsumo }.toMutableList()
            insumosBanco = complementosCadastrados.filter { it.isInsumo }.toMutableList()
            observacoesPreparosBanco = observacoesCadastradas.toMutableList()

            // Each insumo's stock is appended with null read as 0. The list is cleared first, so
            // each fetch starts from an empty list.
            estoqueInsumosKit.clear()
            for (item in insumos) {
                estoqueInsumosKit.add(item.estoque ?: BigDecimal.ZERO)
            }

            // With insumos, the lowest insumo stock becomes the item's stock: stocks of 5, 2 and 8
            // give 2. Without insumos, saldo_estoque_produto is used, or zero when that key is
            // absent or JSON null.
            saldoEstoque = when {
                insumos.isNotEmpty() -> {
                    getLowerValue(estoqueInsumosKit)
                }
                jsonObject.has("saldo_estoque_produto") && !jsonObject.get("saldo_estoque_produto").isJsonNull -> {
                    jsonObject.get("saldo_estoque_produto").asBigDecimal
                }
                else -> {
                    BigDecimal.ZERO
                }
            }

            // A response without the key allows negative stock. With insumos, one insumo marked
            // "S" is enough to allow it; without insumos, the product's own flag must equal "S".
            produtoVendeEstoqueNegativo = if (jsonObject.has("vende_estoque_negativo")) {
                if (insumos.isNotEmpty()) {
                    getVendeEstoqueNegativoInsumos(insumos)
                } else jsonObject.get("vende_estoque_negativo")?.asString == "S"
            } else {
                true
            }
        }
    }

    /**
     * Tabs are added in a fixed order: insumos (plain or variable), then complements, then
     * observations. Each tab gets the item, the catalogue list, and the already recorded entries
     * under the matching _DB key.
     */
    private fun startFragmentsTab() {
        abasAdapter = TabPagerAdapter(childFragmentManager)
        // Without variable insumos, a plain insumo tab is shown when any insumo exists. Otherwise
        // only the variable tab is added, and fixed insumos get no tab of their own.
        if (insumos.filter { it.variavel }.isEmpty()) {
            if (insumos.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putParcelable("ITEM_MESA", itemRestauranteEdit)
                bundle.putParcelableArrayList("INSUMOS", ArrayList(insumos))
                bundle.putParcelableArrayList("INSUMOS_DB", ArrayList(insumosBanco))
                insumosTabFragment = InsumoTabFragment()
                insumosTabFragment.arguments = bundle
                abasAdapter!!.addTab("INSUMOS", insumosTabFragment)
            }
        } else {
            // Variable insumos are grouped by description; insumos without a description share one
            // group.
            val groupingByDescricaoInsumo = insumos.filter { it.variavel }
                .groupBy { it.descricaoInsumo ?: "" }
            insumoVariavelFragment = InsumoVariavelFragment(9)
            insumoVariavelFragment.grupos = groupingByDescricaoInsumo
            abasAdapter!!.addTab("INSUMOS VARIAVEIS", insumoVariavelFragment)
        }
        complementos?.let {
            // Complements get a tab only when the catalogue is non-empty and exibeComplementos
            // allows it.
            if (it.isNotEmpty() && exibeComplementos) {
                val bundle = Bundle()
                bundle.putParcelable("ITEM_MESA", itemRestauranteEdit)
                bundle.putParcelableArrayList("COMPLEMENTOS", ArrayList(it))
                bundle.putParcelableArrayList("COMPLEMENTOS_DB", ArrayList(complementosBanco))
                complementosTabFragment = ComplementosTabFragment()
                complementosTabFragment.arguments = bundle
                abasAdapter!!.addTab("COMPLEMENTOS", complementosTabFragment)

            }
        }

        this.observacoes_preparos.let {
            if (!it.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putParcelable("ITEM_MESA", itemRestauranteEdit)
                bundle.putParcelableArrayList("OBSERVACOES_PREPAROS", ArrayList(it))
                bundle.putParcelableArrayList(
                    "OBSERVACOES_PREPAROS_DB",
                    ArrayList(observacoesPreparosBanco)
                )
                preparosTabFragment = ObservacoesPreparoTabFragment()
                preparosTabFragment.arguments = bundle
                abasAdapter!!.addTab("OBSERVACOES", preparosTabFragment)
            }
        }


        // The card holder is made visible when at least one tab exists; nothing here hides it
        // again.
        if (abasAdapter!!.count > 0) {
            binding!!.complementosCardHolder.visibility = View.VISIBLE
        }

        binding!!.viewPagerComplementos.adapter = abasAdapter
        binding!!.tabComplementos.setupWithViewPager(binding!!.viewPagerComplementos)
    }


    /**
     * Restores the host header and the app bar buttons hidden in onStart.
     */
    override fun onDetach() {
        super.onDetach()
        activityBinder?.rebuildCabecalhoMeru()
        activityBinder?.setappBarButtonsVisibility(true)
    }

    private fun populaCabecalho() {
        binding!!.run {
            pedidoNomeProdutoLabel.text = itemRestauranteEdit.nome
            // Fractional quantities show three decimals, e.g. 1.5 becomes "1.500", while others
            // show none, e.g. 2 becomes "2". validaCampos and getValorTotal later parse this label
            // as a BigDecimal, so it must stay numeric.
            quantidadeValuePedido.text = if (itemRestauranteEdit.vendeFracionado == true) {
                itemRestauranteEdit.quantidade?.setScale(3, RoundingMode.HALF_EVEN).toString()
            } else String.format("%.0f", itemRestauranteEdit.quantidade)
            pedidoObservacaoText.setText(itemRestauranteEdit.observacoes)
            // Once the item has been sent for printing, its observation can no longer be edited.
            pedidoObservacaoText.isEnabled = !itemRestauranteEdit.enviadoParaImpressao
            valorProdutoValue.text = String.format("R$ %.2f", itemRestauranteEdit.valorUnitario)
            valorProdutoFinalValue.text = String.format("R$ %.2f", itemRestauranteEdit.valorTotal)
            pedidoImpressoImage.visibility =
                if (itemRestauranteEdit.enviadoParaImpressao) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * A null vendeFracionado takes the whole-unit path. Both paths install their button listeners
     * before the finish button is wired.
     */
    private fun setBtnListeners() {
        if (itemRestauranteEdit.vendeFracionado == true) {
            addOrDecrProdFracionado()
        } else addOrDecrProdNaoFracionado()
        finalizaPedido()
    }

    /**
     * Sends one repository request per selected insumo and merges all the answers into combined
     * lists for the sub-complement dialog.
     */
    fun getSubComplementos(insumosSelecionados: List<ProdutoInsumoModel>) {
        habilitarCarregando()
        val subInsumos = ArrayList<ProdutoInsumoModel>()
        val subComplementos = ArrayList<RestauranteComplemento>()
        val subInsumosBanco = ArrayList<ItemComplementoMesa>()
        val subComplementosBanco = ArrayList<ItemComplementoMesa>()

        // One request is sent per selected insumo. The combined lists collect each response's
        // non-variable insumos and complements, and the dialog opens once all have arrived.
        var respostas = 0
        for (i in insumosSelecionados.indices) {
            // Every selected insumo must carry a codPro, or !! throws before any request is sent.
            val codInsumo = insumosSelecionados[i].codPro!!
            val id = null

            Repository.getInsumosComplementos(
                codInsumo,
                id,
                onSuccess = {
                    if (binding == null) return@getInsumosComplementos
                    val subInsumosResp = parseLista(it, "insumos", Array<ProdutoInsumoModel>::class.java)
                    val subCadastrados = parseLista(it, "itens_complementos_cadastrados", Array<ItemComplementoMesa>::class.java)
                    subInsumos.addAll(subInsumosResp.filter { item -> !item.variavel })
                    subComplementos.addAll(parseLista(it, "complementos", Array<RestauranteComplemento>::class.java))
                    subComplementosBanco.addAll(subCadastrados.filter { item -> !item.isInsumo })
                    subInsumosBanco.addAll(subCadastrados.filter { item -> item.isInsumo })
                    respostas++
                    if (respostas == insumosSelecionados.size) {
                        // Runs only once the count of successful answers equals the number of
                        // selected insumos: with 3 selected, it runs after the third. Answers can
                        // arrive in any order, so the merged lists follow arrival order.
                        iniciarSubComplementoTab(
                            subInsumos,
                            subComplementos,
                            subComplementosBanco,
                            subInsumosBanco
                        )
                    }
                    desabilitarCarregando()
                },
                onError = {
                    if (binding == null) return@getInsumosComplementos
                    desabilitarCarregando()
                    showToast(it.message)
                })
        }
    }

    /**
     * With nothing to choose, the order is created at once. Otherwise the dialog opens with this
     * fragment as observer, and its callBack later calls createPedido.
     */
    fun iniciarSubComplementoTab(
        insumos: List<ProdutoInsumoModel>,
        complementos: MutableList<RestauranteComplemento>,
        complementosBanco: MutableList<ItemComplementoMesa>,
        insumosBanco: MutableList<ItemComplementoMesa>
    ) {
        if (insumos.isEmpty() && complementos.isEmpty()) {
            createPedido()
        } else {
            SubInsumoComplementoFragment(
                insumos,
                complementos,
                complementosBanco,
                insumosBanco,
                itemRestauranteEdit,
                this
            )
                .show(childFragmentManager, "Dialog Insumo Complemento")
        }
    }

    /**
     * Returns false and shows a toast for items already sent for printing; the quantity buttons
     * use it to refuse changes.
     */
    internal fun isItemEditable(): Boolean {
        if (itemRestauranteEdit.enviadoParaImpressao) {
            showToast("O Item já enviado para impressão, não é possível alterar!")
            return false
        } else {
            return true
        }
    }

    /**
     * Calls getValorTotal, which also copies the label quantity into
     * itemRestauranteEdit.quantidade, and shows the result rounded or truncated by
     * arredOrTruncByModeloFiscal.
     */
    internal fun updateValueLabels() {
        binding!!.valorProdutoFinalValue.text =
            String.format("R$ %.2f", getValorTotal().arredOrTruncByModeloFiscal())
    }

    /**
     * Nothing is returned to the host when validation fails; validaCampos has then already shown
     * its message.
     */
    private fun createPedido() {
        if (validaCampos()) {
            val itemPedido = buildPedido()
            val listInsumoParaComplemento = ArrayList<ProdutoInsumoModel>()
            // buildPedido has just set listaComplementos to the recorded complements and insumos.
            // With variable insumos, the selected variable ones and every fixed insumo are
            // appended to it as insumo entries.
            if (insumos.filter { it.variavel }.isNotEmpty()) {
                val insumosSelecionados = insumoVariavelFragment.getInsumosSelecionados()
                listInsumoParaComplemento.addAll(insumosSelecionados!!.toMutableList())
                listInsumoParaComplemento.addAll(insumos.filter { !it.variavel })
                itemPedido.listaComplementos?.addAll(
                    convertInsumoKitToComplemento(
                        listInsumoParaComplemento,
                        itemPedido
                    )
                )
            }
            activityBinder?.returnPedido(itemPedido)
        }
    }

    /**
     * Each insumo becomes an insumo entry tied to the item's table, priced at its valorUnitario
     * (which must be non-null) and with a null quantity read as zero.
     */
    private fun convertInsumoKitToComplemento(
        insumosVariaveis: List<ProdutoInsumoModel>,
        item: ItemRestaurante
    ): List<ItemComplementoMesa> {
        val list = ArrayList<ItemComplementoMesa>()
        for (insumo in insumosVariaveis) {
            list.add(
                ItemComplementoMesa(
                    codigoMesa = item.cdMesa,
                    isInsumo = true,
                    codPro = insumo.codPro,
                    valorComplemento = insumo.valorUnitario!!,
                    quantidade = insumo.quantidade ?: BigDecimal.ZERO
                )
            )
        }
        return list
    }

    /**
     * Runs the checks in order and stops at the first failure, after showing its message. Each
     * check parses the quantity label again, and vendeFracionado must be non-null here.
     */
    private fun validaCampos(): Boolean {
        if (itemRestauranteEdit.vendeFracionado!!) {
            // Fractional items need at least 0.001, so 0.0005 is rejected.
            if (BigDecimal(binding!!.quantidadeValuePedido.text.toString()) < BigDecimal.valueOf(
                    0.001
                )
            ) {
                showToast("Quantidade não pode ser ZERO.")
                return false
            }
        }
        if (!itemRestauranteEdit.vendeFracionado!!) {
            // Whole-unit items need at least 1.
            if (BigDecimal(binding!!.quantidadeValuePedido.text.toString()) < BigDecimal.ONE) {
                showToast("Quantidade não pode ser ZERO.")
                return false
            }
        }

        // When a variable-insumo tab exists, a null selection blocks the order.
        if (insumos.filter { it.variavel }
                .isNotEmpty() && insumoVariavelFragment.getInsumosSelecionados() == null) {
            showToast("Selecione os insumos variáveis")
            return false
        }

        if (saldoEstoque.ehMenorIgual(BigDecimal.ZERO) && itemRestauranteEdit.vendeFracionado!!) {
            if (BigDecimal(binding!!.quantidadeValuePedido.text.toString())
                < BigDecimal.valueOf(0.001)
            ) {
                showToast("Estoque insuficiente")
                // Besides the toast, the host activity is closed with RESULT_OK and no item is
                // returned.
                returnPedidoComEstoqueInsuficiente()
                return false
            }
        }

        if (saldoEstoque.ehMenorIgual(BigDecimal.ZERO) && !itemRestauranteEdit.vendeFracionado!!) {
            if (BigDecimal(binding!!.quantidadeValuePedido.text.toString())
                < BigDecimal.ONE
            ) {
                showToast("Estoque insuficiente")
                returnPedidoComEstoqueInsuficiente()
                return false
            }
        }

        // Rejects kits whose insumos cannot cover the requested quantity, and closes the host the
        // same way.
        if (verificarInsumosInsuficientes(BigDecimal(binding!!.quantidadeValuePedido.text.toString()))) {
            showToast("Insumos insuficientes para vender o kit")
            returnPedidoComEstoqueInsuficiente()
            return false
        }

        return true
    }

    /**
     * Only insumos that may not go negative are checked: those whose flag is not "S", or all of
     * them when PDVApplication.bloqueiaEstoqueNegativo is set. An insumo using 0.2 per kit, with 3
     * kits ordered, needs 0.6, so a stock of 0.5 makes this return true.
     */
    private fun verificarInsumosInsuficientes(quantidadeProdComposto: BigDecimal): Boolean {
        for (item in insumos) {
            if (item.vendeEstoqueNegativo != "S" || PDVApplication.bloqueiaEstoqueNegativo) {
                if ((item.quantidade
                        ?: BigDecimal.ZERO) * quantidadeProdComposto > (item.estoque
                        ?: BigDecimal.ZERO)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * getValorTotal runs before the complement list is replaced, so the total uses the current
     * complementosBanco and the quantity from the label.
     */
    private fun buildPedido(): ItemRestaurante {
        itemRestauranteEdit.observacoes = binding!!.pedidoObservacaoText.text.toString()
        itemRestauranteEdit.valorTotal = getValorTotal()
        itemRestauranteEdit.valorComplementos = getValorComplementos()
        itemRestauranteEdit.listaComplementos =
            (complementosBanco + insumosBanco).toMutableList()
        itemRestauranteEdit.garcom = PDVApplication.matFuncionario
        itemRestauranteEdit.listaObservacoesPreparo = buildListObs()
        itemRestauranteEdit.valorEstoque = saldoEstoque
        itemRestauranteEdit.produtoVendeEstoqueNegativo = produtoVendeEstoqueNegativo
        return itemRestauranteEdit
    }

    /**
     * Returns null rather than an empty list when no observation was chosen.
     */
    private fun buildListObs(): List<Int>? {
        return if (observacoesPreparosBanco.isNotEmpty()) {
            observacoesPreparosBanco.map { it.id }
        } else null
    }

    /**
     * Adds the complement total to the unit price and multiplies by the label quantity. A unit
     * price of 10, complements worth 3 and a quantity of 2 give 26.
     */
    private fun getValorTotal(): BigDecimal {
        itemRestauranteEdit.quantidade = BigDecimal(binding!!.quantidadeValuePedido.text.toString())
        val totalComplementos = getValorComplementos()
        return (totalComplementos + itemRestauranteEdit.valorUnitario) * itemRestauranteEdit.quantidade!!
    }

    /**
     * For each recorded complement, looks up its catalogue entry. A free complement adds nothing.
     * With a non-zero quantidadeUnitaria, the price is valor × quantity ÷ quantidadeUnitaria,
     * rounded HALF_EVEN at the scale of the product: 4.00 × 3 ÷ 2 gives 6.00. Otherwise it is
     * valor × quantity.
     */
    private fun getValorComplementos(): BigDecimal {
        var totalComplementosValue = BigDecimal.ZERO
        complementosBanco.forEach { pedido ->
            val complemento = returnComplementoById(pedido.codigoComplemento)
            val valorUnitario = if (complemento.gratuito) {
                BigDecimal.ZERO
            } else if (complemento.quantidadeUnitaria?.compareTo(BigDecimal.ZERO) != 0) {
                (complemento.valor * pedido.quantidade!!).divide(
                    complemento.quantidadeUnitaria,
                    RoundingMode.HALF_EVEN
                )
            } else {
                complemento.valor * pedido.quantidade!!
            }
            totalComplementosValue += valorUnitario
        }
        return totalComplementosValue
    }

    /**
     * first throws NoSuchElementException when no catalogue complement has that id, and !! throws
     * when the catalogue was never loaded.
     */
    private fun returnComplementoById(idComplemento: Int?): RestauranteComplemento {
        return complementos!!.first { it.id == idComplemento }
    }

    /**
     * Starts from Int.MAX_VALUE, so an empty list would return that value; fetchDadosFromJson
     * calls it only when insumos exist.
     */
    private fun getLowerValue(numeros: List<BigDecimal>): BigDecimal {
        var menorNumero = BigDecimal(Int.MAX_VALUE)
        for (i in numeros.indices) {
            if (menorNumero > numeros[i]) menorNumero = numeros[i]
        }
        return menorNumero
    }

    /**
     * True as soon as any insumo is marked "S".
     */
    private fun getVendeEstoqueNegativoInsumos(list: List<ProdutoInsumoModel>): Boolean {
        for (item in list) {
            if (item.vendeEstoqueNegativo == "S") {
                return true
            }
        }
        return false
    }

    /**
     * A missing key or a JSON null array gives an empty list instead of null.
     */
    private fun <T> parseLista(jsonObject: JsonObject?, chave: String, tipo: Class<Array<T>>): List<T> =
        Gson().fromJson(jsonObject?.get(chave)?.asJsonArray, tipo)?.toList() ?: emptyList()

    /**
     * The spinner holder is the only loading indicator; both toggles need the view to exist.
     */
    private fun habilitarCarregando() {
        binding!!.pedidoFragProgresHolder.visibility = View.VISIBLE
    }

    internal fun desabilitarCarregando() {
        binding!!.pedidoFragProgresHolder.visibility = View.INVISIBLE
    }

    /**
     * Uses the fragment's current activity as the toast context.
     */
    private fun showToast(msg: String?) =
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()

    /**
     * Called by the complements tab; the total label is refreshed because complements change the
     * price.
     */
    override fun syncListaComplementos(complementosBanco: List<ItemComplementoMesa>) {
        this.complementosBanco = complementosBanco
        updateValueLabels()
    }

    /**
     * The label is not refreshed here, because recorded insumos do not enter getValorTotal.
     */
    override fun syncListaInsumos(insumosBanco: List<ItemComplementoMesa>) {
        this.insumosBanco = insumosBanco
    }

    /**
     * Replaces the recorded complements and the complement catalogue with the dialog's lists
     * before createPedido. getValorComplementos then looks up the returned complements in the
     * dialog's catalogue.
     */
    override fun callBack(
        complementosBanco: MutableList<ItemComplementoMesa>,
        insumosBanco: MutableList<ItemComplementoMesa>,
        insumos: List<ProdutoInsumoModel>,
        complementos: List<RestauranteComplemento>
    ) {
        this.complementosBanco = complementosBanco
        this.complementos = complementos
        createPedido()
    }


    /**
     * Called by the observations tab; buildListObs later reads these ids.
     */
    override fun syncListaObservacoesPreparos(observacoesPreparoBanco: List<RestaurantePreparo>) {
        observacoesPreparosBanco = observacoesPreparoBanco
    }

    /**
     * An item already sent for printing just pops the back stack without saving. With a
     * variable-insumo tab, the selected insumos plus all fixed ones go to getSubComplementos, and
     * a null or empty result shows an error instead. Otherwise the order is created directly.
     */
    private fun finalizaPedido() {
        binding!!.finalizaPedido.setOnClickListener {
            if (itemRestauranteEdit.enviadoParaImpressao) {
                fragmentManager?.popBackStack()
            } else {
                if (::insumoVariavelFragment.isInitialized) {
                    val insumosSelecionados = insumoVariavelFragment.getInsumosSelecionados()
                    val all = insumosSelecionados?.toMutableList()

                    all?.addAll(insumos.filter { it.variavel == false })

                    if (all != null && all.isNotEmpty()) {
                        getSubComplementos(all)
                    } else {
                        showToast("Ocorreu um erro, tente novamente")
                    }

                } else {
                    createPedido()
                }
            }
        }
    }

    /**
     * currentValue is read once from the label and shared by both closures. setScale(3) has no
     * rounding mode, which works here because the whole-unit label has no decimals. After a tap
     * the label shows the Double text, e.g. "3.0", which still parses.
     */
    private fun addOrDecrProdNaoFracionado() {
        var currentValue =
            BigDecimal(binding!!.quantidadeValuePedido.text.toString()).setScale(3).toDouble()
        binding!!.quantidadeMenosPedido.setOnClickListener {
            // Each decrement returns one unit to saldoEstoque; printed items are refused by
            // isItemEditable.
            if (currentValue > 0 && isItemEditable()) {
                currentValue -= 1
                saldoEstoque = saldoEstoque.plus(BigDecimal.ONE)
                binding!!.quantidadeValuePedido.text = currentValue.toString()
                updateValueLabels()
            }

        }
        // Asks verificaEstoque for the current quantity plus one, and the callback applies the
        // step only if the stock check passes.
        binding!!.quantidadeMaisPedido.setOnClickListener {
            verificaEstoque(
                null,
                BigDecimal(currentValue.toString()),
                cb = {
                    currentValue += 1
                    saldoEstoque = saldoEstoque.minus(BigDecimal.ONE)
                    binding!!.quantidadeValuePedido.text = currentValue.toString()
                    updateValueLabels()
                })
        }
    }

    /**
     * Fractional items can be typed in through a dialog and can also be stepped by one unit with
     * the buttons.
     */
    private fun addOrDecrProdFracionado() {
        var currentValue =
            BigDecimal(binding!!.quantidadeValuePedido.text.toString()).setScale(3).toDouble()
        binding!!.quantidadeValuePedido.setOnClickListener {
            DialogConstrutor.criarIntInputDialogVendaFracionada(
                requireContext(),
                "Adicionar produto fracionado:",
                currentValue
            ) { texto ->
                // The dialog hands back the typed text; an empty field counts as zero.
                val valorInserido = (if (texto.isEmpty()) "0" else texto).toDouble()
                // Values below 0.001 are refused with a toast, and the quantity is left unchanged.
                val quantidadePermitidaSelecionada = when {
                    valorInserido < 0.001 -> {
                        showToast("Item não pode ser ZERO.")
                        return@criarIntInputDialogVendaFracionada
                    }
                    valorInserido > currentValue -> {
                        valorInserido
                    }
                    else -> {
                        valorInserido
                    }
                }

                // Increases, or an unchanged value, go through the stock check. With the current
                // value 1.5 and 2.25 typed, the check passes when saldoEstoque is at least 0.75,
                // and saldoEstoque then drops by 0.75.
                if (currentValue <= valorInserido) {
                    verificaEstoque(
                        BigDecimal(valorInserido.toString()),
                        BigDecimal(currentValue.toString()),
                        cb = {
                            saldoEstoque =
                                atualizaEstoqueProdFracionado(
                                    currentValue,
                                    valorInserido
                                )
                            currentValue = valorInserido
                            binding!!.quantidadeValuePedido.text =
                                BigDecimal(quantidadePermitidaSelecionada.toString()).setScale(
                                    3,
                                    RoundingMode.HALF_EVEN
                                ).toString()
                            updateValueLabels()
                        }
                    )
                } else if (valorInserido > 0.0) {
                    // Decreases need no stock check: going from 2.0 to 0.5 returns 1.5 to
                    // saldoEstoque.
                    saldoEstoque =
                        atualizaEstoqueProdFracionado(currentValue, valorInserido)
                    currentValue = valorInserido
                    binding!!.quantidadeValuePedido.text =
                        BigDecimal(quantidadePermitidaSelecionada.toString()).setScale(
                            3,
                            RoundingMode.HALF_EVEN
                        ).toString()
                    updateValueLabels()
                }
            }.show()
        }
        // From 1 or more, one unit is removed. Below 1, the quantity drops to zero and its
        // fraction is returned, e.g. 0.4 gives back 0.4.
        binding!!.quantidadeMenosPedido.setOnClickListener {
            if (currentValue > 0 && currentValue >= 1 && isItemEditable()) {
                currentValue -= BigDecimal.ONE.toDouble()
                saldoEstoque = saldoEstoque.plus(BigDecimal.ONE)
                binding!!.quantidadeValuePedido.text =
                    BigDecimal(currentValue.toString()).setScale(3, RoundingMode.HALF_EVEN)
                        .toString()
                updateValueLabels()
            } else if (currentValue < 1 && isItemEditable()) {
                saldoEstoque =
                    saldoEstoque.plus(BigDecimal(currentValue.toString()))
                currentValue -= currentValue
                binding!!.quantidadeValuePedido.text =
                    BigDecimal(currentValue.toString()).setScale(3, RoundingMode.HALF_EVEN)
                        .toString()
                updateValueLabels()
            }
        }
        // Same one-unit step as the whole-unit plus button, but the label keeps three decimals.
        binding!!.quantidadeMaisPedido.setOnClickListener {
            verificaEstoque(
                null,
                BigDecimal(currentValue.toString()),
                cb = {
                    currentValue += 1
                    saldoEstoque = saldoEstoque.minus(BigDecimal.ONE)
                    binding!!.quantidadeValuePedido.text =
                        BigDecimal(currentValue.toString()).setScale(3, RoundingMode.HALF_EVEN)
                            .toString()
                    updateValueLabels()
                })
        }
    }

    /**
     * Returns the new balance without assigning it; callers store it. The difference goes through
     * the Double's text form: 2.25 − 1.5 = 0.75 is added or subtracted.
     */
    internal fun atualizaEstoqueProdFracionado(currentValue: Double, valorInserido: Double) =
        if (currentValue > valorInserido) {
            saldoEstoque.plus(BigDecimal((currentValue - valorInserido).toString()))
        } else {
            saldoEstoque.minus(BigDecimal((valorInserido - currentValue).toString()))
        }

    /**
     * The target total is the typed quantity, or the current quantity plus one. The step passes
     * when saldoEstoque plus the current quantity reaches it, which means the stock covers the
     * increment. Example: saldo 0.5, current 2, target 3 gives 2.5 < 3, so the negative-stock rule
     * decides.
     */
    internal fun verificaEstoque(qtdAdicInformada: BigDecimal? = null, qtdAdicionada: BigDecimal, cb: () -> Unit) {
        val qtdAdic: BigDecimal = qtdAdicInformada ?: qtdAdicionada.plus(BigDecimal.ONE)
        // Com estoque suficiente segue direto; sem estoque só segue se o produto pode ficar negativo
        when {
            saldoEstoque.ehMenorIgual(BigDecimal.ZERO) && (qtdAdicionada + saldoEstoque) < qtdAdic -> Unit
            (saldoEstoque + qtdAdicionada) >= qtdAdic -> return cb()
        }
        // Either the global block or a product that may not go negative stops the change with a
        // toast; otherwise the callback runs despite the shortage.
        if (PDVApplication.bloqueiaEstoqueNegativo || !produtoVendeEstoqueNegativo) {
            showToast("Produto com estoque insuficiente.")
            return
        }
        return cb()
    }

    /**
     * Runs on the UI thread and finishes the host activity with RESULT_OK, without passing any
     * item to returnPedido.
     */
    private fun returnPedidoComEstoqueInsuficiente() {
        activity?.runOnUiThread {
            activity?.setResult(Activity.RESULT_OK)
            desabilitarCarregando()
            activity?.finish()
        }
    }

    /**
     * Contract the host activity implements; this fragment calls returnPedido,
     * setappBarButtonsVisibility and rebuildCabecalhoMeru.
     */
    interface ActivityBinder {
        /**
         * Receives the same itemRestauranteEdit instance that buildPedido filled in.
         */
        fun returnPedido(itemRest: ItemRestaurante)
        fun setappBarButtonsVisibility(turnVisible: Boolean)
        fun setSupportBarName(nome: String)
        fun displayToast(texto: String)
        fun rebuildCabecalhoMeru()
    }

}
