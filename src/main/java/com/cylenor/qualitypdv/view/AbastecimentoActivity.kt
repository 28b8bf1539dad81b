/*
 * Shows fueling records (Abastecimento) in a grid, refreshes them every 10 seconds while the
 * screen is started, and hands one or several chosen records to the cart screen as sale items.
 * onCreate reads the filters from the intent, and onStart/onStop start and stop
 * ConsultaAbstService, whose ticks run consultaAbastecimentos on the UI thread and rebuild the
 * adapter. Tap, swipe and long-press lambdas given to the adapter call back into this class, and a
 * long press opens a multi-select ActionMode whose pay action sells every selected record. Both
 * calls that open the next screen run inside verificaProduto's callback, after the customer's
 * vehicle-product permission check. A RESULT_OK from that screen is passed up, and this screen
 * finishes.
 */
package com.cylenor.qualitypdv.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.AbastecimentoAdapter
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.carrinhocompras.CarrinhoComprasActivity
import com.cylenor.qualitypdv.databinding.ActivityAbastecimentoBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Abastecimento
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.model.dto.IdentificaProdutosPermissaoDTO
import com.cylenor.qualitypdv.model.dto.PermissoesProdutoDTO
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsTime
import java.math.BigDecimal
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AbastecimentoActivity : BaseActivity() {

    /**
     * Pump code filter from the intent, empty when absent; the "BICO" title parses it with toInt,
     * and the single-sale path forwards it as CD_BICO.
     */
    private var cdBicoFiltro: String = ""
    /**
     * Employee registration filter, null when the intent has none; sent to the repository and
     * forwarded as MATR_FUN.
     */
    private var matriculaFuncionarioFiltro: String? = null
    /**
     * Filter type: "BICO" and "FUNCIONARIO" pick their titles, any other value the generic one,
     * and any non-empty value sets isFuncionario in the query.
     */
    private lateinit var tipoFiltroAbst: String
    private var produto: String = ""
    private lateinit var bico: Bico

    /**
     * True from a long press until the ActionMode is destroyed; while set, taps toggle selection
     * and the single-sale and swipe-dialog flows do nothing.
     */
    private var isInMultiSelectMode = false
    private var mActionMode: ActionMode? = null
    /**
     * Records chosen in multi-select mode; a long press and onDestroyActionMode give it a new list
     * instead of clearing it.
     */
    private var multiselectList = mutableListOf<Abastecimento>()

    private var abastecimentos = mutableListOf<Abastecimento>()
    private lateinit var adapter: AbastecimentoAdapter

    /**
     * Target of both sale flows, started with request code 2.
     */
    var nextActivity: Class<CarrinhoComprasActivity> = CarrinhoComprasActivity::class.java

    private val binding by lazy { ActivityAbastecimentoBinding.inflate(layoutInflater) }

    private val consultaAbstService = ConsultaAbstService()

    /**
     * onCreateActionMode inflates menu_multiselect, and onPrepareActionMode returns false because
     * the menu never changes while the mode is open.
     */
    private val mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_multiselect, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

            // Only action_menu_pagar is handled; it returns true even when permission is denied,
            // so the click counts as consumed either way.
            return if (item.itemId == R.id.action_menu_pagar) {
                // Items are built from the selection as it is at click time, one Item per selected
                // record, in selection order.
                val itensVenda = criarItens()
                val produtos: List<IdentificaProdutosPermissaoDTO> =
                    itensVenda.map { IdentificaProdutosPermissaoDTO(it.prodReferencia, it.nome) }

                verificaProduto(produtos) { permissao, _ ->
                    if (permissao) {
                        // Without a CLIENTE extra a new default Cliente is sent, the same fallback
                        // verificaProduto uses.
                        val cliente = intent.getSerializableExtra("CLIENTE") as Cliente? ?: Cliente()
                        val nextActivityIntent = Intent(applicationContext, nextActivity)
                        nextActivityIntent.putExtra("CLIENTE", cliente)
                        nextActivityIntent.putExtra("ITENS", itensVenda)
                        // This path sends CD_BICO as the Long 0 and no MATR_FUN, while the
                        // single-record path sends the String cdBicoFiltro and the registration.
                        nextActivityIntent.putExtra("CD_BICO", 0L)
                        startActivityForResult(nextActivityIntent, 2)
                    }
                }
                true
            } else false
        }

        private fun criarItens(): ArrayList<Item> {
            return ArrayList(multiselectList.map { abastecimento -> getItem(abastecimento) })
        }

        // Reached when the user dismisses the mode or montarTituloBicos finishes it at zero
        // selections; the adapter's selection is emptied and only positions that held a selected
        // record are redrawn.
        override fun onDestroyActionMode(mode: ActionMode) {
            isInMultiSelectMode = false
            adapter.setAbastecimentosSelecionados(arrayListOf())
            if (multiselectList.size > 0) {
                adapter.abastecimentosParser.forEachIndexed { index, it ->
                    if (multiselectList.contains(it)) {
                        adapter.notifyItemChanged(index)
                    }
                }
                multiselectList = mutableListOf()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The same column count feeds the grid and MarginDecoration, so the margins fit the number
        // of columns.
        val columnCount = resources.getInteger(R.integer.num_colunas_card_abastecimento)

        binding.abasRecAbastecimentos.layoutManager = GridLayoutManager(this, columnCount)
        binding.abasRecAbastecimentos.addItemDecoration(
            MarginDecoration(this, R.dimen.default_card_margin, columnCount)
        )
        binding.abasRecAbastecimentos.itemAnimator = DefaultItemAnimator()
        UtilsDevice(this).configRodape(binding.root.findViewById<TextView>(R.id.footer_textView))

        // Filters are read from the intent whenever this instance has not set them yet, including
        // after recreation, so setSupportActionBarTitle always finds tipoFiltroAbst and bico.
        if (!::tipoFiltroAbst.isInitialized) {
            cdBicoFiltro = intent.getStringExtra("CD_BICO") ?: ""
            matriculaFuncionarioFiltro = intent.getStringExtra("MATR_FUN")
            tipoFiltroAbst = intent.getStringExtra("TIPO_FILTRO") ?: ""
            produto = intent.getStringExtra("DS_PRODUTO") ?: ""
            bico = intent.getParcelableExtra("BICO_MODEL") ?: Bico()
        }

        // Runs after the filter block, so tipoFiltroAbst is always set at this point.
        setSupportActionBarTitle()
    }

    private fun setSupportActionBarTitle() {
        this.supportActionBar?.title = when (tipoFiltroAbst) {
            "BICO" -> {
                // Pads to two digits, e.g. "7" becomes "07" and "12" stays "12"; toInt throws on
                // an empty or non-numeric code.
                val stringBico = "%02d".format(cdBicoFiltro.toInt())
                resources.getString(R.string.title_activity_abastecimento_custom_bico) + stringBico
            }
            "FUNCIONARIO" -> {
                // The employee title ends with the pump model's codigoBico, not with the
                // registration.
                resources.getString(R.string.title_activity_abastecimento_custom_funcionario) + bico.codigoBico
            }
            else -> {
                resources.getString(R.string.title_activity_abastecimento_custom_todos)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The first refresh runs right away, because the schedule has no initial delay.
        consultaAbstService.iniciaServico()
    }

    override fun onStop() {
        // The scheduler is shut down before super.onStop, so no new tick is queued once the screen
        // stops.
        consultaAbstService.stopService()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK closes this screen with RESULT_OK too; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Sells one record; swipe callers pass isSwipe true and a prazo of 1, 2 or 3. Because &&
     * short-circuits, the aferição check and its toast run only after permission is granted and
     * outside multi-select mode.
     */
    internal fun abastecimentoOnClick(
        abastecimentoClicado: Abastecimento,
        isSwipe: Boolean = false,
        swipePrazo: Int = 0
    ) {
        verificaProduto(
            listOf(
                IdentificaProdutosPermissaoDTO(
                    abastecimentoClicado.proReferencia, abastecimentoClicado.produto
                )
            )
        ) { permissao, _ ->
            if (permissao && !isInMultiSelectMode && verificaPermissaoAfericao(abastecimentoClicado)) {
                val itensVenda: ArrayList<Item> = arrayListOf(getItem(abastecimentoClicado))
                val cliente = intent.getSerializableExtra("CLIENTE") as Cliente? ?: Cliente()
                val nextActivityIntent = Intent(this, nextActivity)
                nextActivityIntent.putExtra("CLIENTE", cliente)
                nextActivityIntent.putExtra("ITENS", itensVenda)
                nextActivityIntent.putExtra("CD_BICO", cdBicoFiltro)
                nextActivityIntent.putExtra("MATR_FUN", matriculaFuncionarioFiltro)
                // IS_SWIPE and FORMA_PGTO_SWIPE are added only for swipes, so a plain tap sends
                // neither extra.
                if (isSwipe) {
                    nextActivityIntent.putExtra("IS_SWIPE", isSwipe)
                    nextActivityIntent.putExtra("FORMA_PGTO_SWIPE", swipePrazo)
                }
                startActivityForResult(nextActivityIntent, 2)
            }
        }
    }

    /**
     * Maps a record to a sale item: volume becomes quantity, valor becomes price, cd becomes
     * tipoVenda, and original price and discount start at zero.
     */
    private fun getItem(abastecimentoClicado: Abastecimento) = Item(
        codigoProduto = abastecimentoClicado.codigoProduto,
        nome = abastecimentoClicado.produto,
        prodReferencia = abastecimentoClicado.proReferencia,
        quantidade = abastecimentoClicado.volume,
        preco = abastecimentoClicado.valor,
        precoOriginal = BigDecimal.ZERO,
        desconto = BigDecimal.ZERO,
        tipoVenda = abastecimentoClicado.cd,
        precoPadrao = abastecimentoClicado.precoPadrao
    )

    /**
     * The progress view is hidden on both success and failure, and on success the status text
     * shows the current time even when the result is null and the list stays as it was.
     */
    private fun consultaAbastecimentos() {
        binding.progressAbstActivityHolder.visibility = View.VISIBLE

        Repository.getAbastecimentosBico(
            codBico = cdBicoFiltro,
            codFun = matriculaFuncionarioFiltro,
            isFuncionario = tipoFiltroAbst.isNotEmpty(),
            onTaskSuccess = {
                if (it != null) carregaAbastecimentos(it.toMutableList())
                binding.abasTxtStatus.text = UtilsTime.dataHoraAtual
                binding.progressAbstActivityHolder.visibility = View.INVISIBLE
            },
            onTaskFailure = {
                showToast(it.message)
                binding.abasTxtStatus.setText((R.string.falha_ao_carregar))
                binding.progressAbstActivityHolder.visibility = View.INVISIBLE
            }
        )
    }

    /**
     * Each non-empty refresh builds a new adapter over the new list and the current
     * multiselectList, so the grid is rebound in full every 10 seconds.
     */
    private fun carregaAbastecimentos(dadosJsonArray: MutableList<Abastecimento>) {
        // An empty result after an adapter exists replaces the list, so sold cards are cleared.
        // If the first result is empty, adapter stays uninitialized and a long click would throw.
        if (dadosJsonArray.isEmpty() && !::adapter.isInitialized) return
        try {
            abastecimentos = dadosJsonArray
            // The third lambda starts a swipe sale with prazo 1, and the fourth opens the dialog
            // that picks prazo 2 or 3.
            adapter = AbastecimentoAdapter(
                this, abastecimentos,
                { onAbastecimentoLongClickListener(it) },
                { onAbastecimentoClickListener(it) },
                { abastecimento -> abastecimentoOnClick(abastecimento, true, 1) },
                { abastecimento -> swipeDefinirPrazoCartao(abastecimento) },
                multiselectList
            )
            binding.abasRecAbastecimentos.adapter = adapter
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * In multi-select mode the clicked record is checked first against other attendants, then
     * toggled, then added only while under PDVApplication.qtdMaxAbstCupom. With a limit of 3 and 3
     * selected, a fourth new record only shows the limit toast. A record that fails the aferição
     * check goes to abastecimentoOnClick, whose multi-select check stops the sale.
     */
    private fun onAbastecimentoClickListener(abastecimento: Abastecimento) {
        if (isInMultiSelectMode && verificaPermissaoAfericao(abastecimento)) {
            when {
                verificaFrentista(abastecimento) -> showToast("não é permitido selecionar múltiplos abastecimentos de frentistas diferentes")
                multiselectList.contains(abastecimento) -> multiselectList.remove(abastecimento)
                multiselectList.size < PDVApplication.qtdMaxAbstCupom -> multiselectList.add(
                    abastecimento
                )
                else -> showToast("Número máximo de abastecimentos selecionado.")
            }
            // Updates the count in the ActionMode title; if the last record was deselected, this
            // ends the mode.
            montarTituloBicos()
        } else {
            abastecimentoOnClick(abastecimento)
        }
    }

    /**
     * Only when PDVApplication.regVendaOperadorIdentifd is set: returns true if any selected
     * record has a non-empty funcionario different from the clicked one. Selected records with an
     * empty attendant never conflict, while a clicked record with no attendant conflicts with any
     * selected record that has one.
     */
    private fun verificaFrentista(abastecimento: Abastecimento): Boolean {
        if (PDVApplication.regVendaOperadorIdentifd) {
            for (abast in multiselectList) {
                val funcionarioAbast = abast.funcionario
                if (!funcionarioAbast.isNullOrEmpty()
                    && funcionarioAbast != abastecimento.funcionario
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Blocks a record that carries an aferição card when PDVApplication.permiteBaixaAfericao is
     * false, showing a toast; every other record passes.
     */
    private fun verificaPermissaoAfericao(abastecimento: Abastecimento): Boolean {
        if (abastecimento.temCartaoAfericao() && !PDVApplication.permiteBaixaAfericao) {
            showToast("Funcionário não tem permissão para dar baixa na aferição")
            return false
        }
        return true
    }

    /**
     * Returns true when the record has a price-change card and some selected record has a
     * non-empty codigoCartaoPreco that differs from the record's own.
     */
    private fun verificaCartaoDePreco(abastecimento: Abastecimento): Boolean {
        val abastecimentoTemCartaoTrocaPreco: Boolean =
            abastecimento.abastecimentoTemCartaoTrocaPreco()
        if (abastecimentoTemCartaoTrocaPreco) {
            for (abast in multiselectList) {
                val cartaoPreco = abast.codigoCartaoPreco
                if (!cartaoPreco.isNullOrEmpty()) {
                    if (!cartaoPreco.equals(abastecimento.codigoCartaoPreco)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Ignored while already in multi-select mode or when the record fails the aferição check;
     * otherwise the pressed record becomes the only selection.
     */
    private fun onAbastecimentoLongClickListener(abastecimento: Abastecimento) {
        if (!isInMultiSelectMode && verificaPermissaoAfericao(abastecimento)) {
            mActionMode = startActionMode(mActionModeCallback)
            multiselectList = mutableListOf()
            multiselectList.add(abastecimento)
            adapter.setAbastecimentosSelecionados(multiselectList)
            isInMultiSelectMode = true
            montarTituloBicos()
        }
    }

    /**
     * Zero selections finish the mode, which runs onDestroyActionMode; one gives the singular
     * label, more the plural.
     */
    private fun montarTituloBicos() {
        when (multiselectList.size) {
            0 -> {
                mActionMode?.finish()
            }
            1 -> {
                mActionMode?.title = multiselectList.size.toString() + " selecionado"
            }
            else -> {
                mActionMode?.title = multiselectList.size.toString() + " selecionados"
            }
        }
    }

    /**
     * The product permission is checked here before the dialog and again inside
     * abastecimentoOnClick once a prazo is chosen.
     */
    private fun swipeDefinirPrazoCartao(abastecimento: Abastecimento) {
        verificaProduto(
            listOf(
                IdentificaProdutosPermissaoDTO(
                    abastecimento.proReferencia, abastecimento.produto
                )
            )
        ) { permissao, _ ->
            if (permissao && !isInMultiSelectMode) {
                val listaPrazos: MutableList<DialogConstrutor.ItemRadioGroup> = arrayListOf()
                listaPrazos.add(DialogConstrutor.ItemRadioGroup("DEBITO", 3))
                listaPrazos.add(DialogConstrutor.ItemRadioGroup("CREDITO", 2))
                // A callback value of 2, the number given to CREDITO, sells with prazo 2, and any
                // other value sells with 3, the number of DEBITO.
                DialogConstrutor.criarRadioGroupDialog(
                    this, "Selecionar prazo", listaPrazos, 3, 20.0f
                ) { posicaoClicada: Int ->
                    if (posicaoClicada == 2) {
                        abastecimentoOnClick(abastecimento, true, 2)
                    } else {
                        abastecimentoOnClick(abastecimento, true, 3)
                    }
                }.show()
            }
        }
    }

    private fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A default customer passes with no request. Otherwise the code, the plate (empty if null) and
     * the products go to the repository; any returned product means denial. Callers ignore msg.
     */
    private fun verificaProduto(
        produtos: List<IdentificaProdutosPermissaoDTO>,
        callback: (permissao: Boolean, msg: String) -> Unit
    ) {
        val cliente = intent.getSerializableExtra("CLIENTE") as Cliente? ?: Cliente()
        if (cliente.isClientePadrao()) {
            callback.invoke(true, "")
        } else {
            val consultaProdPermissoesDTO = PermissoesProdutoDTO(
                codCliente = cliente.codigo,
                placa = cliente.placa ?: "",
                produtos = produtos
            )

            Repository.verificarPermissaoVeiculoProduto(
                dto = consultaProdPermissoesDTO,
                onTaskSuccess = {
                    if (it.isNotEmpty()) {
                        callback.invoke(false, "Sem permissão!")
                        // Shadows the produtos parameter; each entry adds "code - name " to the
                        // dialog text.
                        var produtos = ""
                        it.forEach { produto ->
                            produtos += produto.codProduto + " - " + produto.nomProduto + " "
                        }
                        DialogConstrutor.criarMensagemDialog(
                            this,
                            produtos,
                            "Este produto não está na lista dos permitidos para o veículo ${consultaProdPermissoesDTO.placa}."
                        ) {
                        }.show()
                    } else callback.invoke(true, "")
                },
                onTaskFailure = {
                    if (it.status == "404") callback.invoke(true, "")
                    else {
                        callback.invoke(false, "Erro: ${it.message}")
                    }
                }
            )
        }
    }

    // Atualiza a lista de abastecimentos a cada 10 segundos enquanto a tela está visível
    private inner class ConsultaAbstService {
        /**
         * Null until the first start; each start makes a new single-thread executor, and
         * stopService shuts down the current one.
         */
        private var scheduler: ScheduledExecutorService? = null
        fun iniciaServico() {
            scheduler = Executors.newSingleThreadScheduledExecutor()
            // The executor thread only posts to the UI thread, because consultaAbastecimentos
            // touches views and the adapter.
            val runnable = Runnable {

                runOnUiThread {
                    consultaAbastecimentos()
                }

            }
            // Fixed rate: ticks start 10 seconds apart, counted from the first one, which runs
            // right away.
            scheduler?.scheduleAtFixedRate(runnable, 0, 10, TimeUnit.SECONDS)
        }

        fun stopService() {
            scheduler?.shutdownNow()
        }
    }
}
