/*
 * Shows one restaurant table and keeps it in sync with the server through Repository. initMesa
 * loads the table, updateMesaInfo recomputes the total and header, and initRecyclerView splits the
 * items into open and cancelled lists whose adapter calls back into this activity for edits, stock
 * checks, reprints and deletions. Tapping an item opens PedidoFragment, and its returnPedido
 * callback saves that item and reloads the table. Leaving through back or any menu item goes
 * through fluxoFinalAcitivity, which saves the table with updateMesaDB and may first ask whether
 * to send the order to the kitchen printer, unless the table was locked when it was first loaded.
 */
package com.cylenor.qualitypdv.restaurante.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.ItensMesaAdapter
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.adapter.holder.ItensCanceladosMesaAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityMesaBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.restaurante.fragment.PedidoFragment
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.arredOrTruncByModeloFiscal
import com.cylenor.qualitypdv.utils.ehMenorIgual
import com.cylenor.qualitypdv.view.DialogConstrutor
import androidx.appcompat.app.AppCompatActivity
import java.math.BigDecimal

class MesaActivity : AppCompatActivity(), PedidoFragment.ActivityBinder {

    private val binding: ActivityMesaBinding by lazy {
        ActivityMesaBinding.inflate(layoutInflater)
    }

    private lateinit var mesa: Mesa
    private var itensMesa: MutableList<ItemRestaurante> = mutableListOf()
    private var pedidoFragment: PedidoFragment? = null
    private lateinit var recyclerViewItens: RecyclerView
    private lateinit var recyclerViewItensCancelados: RecyclerView
    private val fragmentManager = this.supportFragmentManager
    /**
     * Null until the first updateMesaInfo, then set once from isMesaTravada and never recomputed,
     * so later reloads keep the first value. When true the screen is read-only and leaving skips
     * the save.
     */
    private var isMesaOnViewMode: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        // The table must come in the launching intent under "MESA"; a missing extra throws here.
        this.mesa = intent.getParcelableExtra<Mesa>("MESA")!!
        initMesa()

        binding.btnOpenMenuRestaurante.setOnClickListener {
            openMenuItensRestaurante()
        }
        binding.addPessoasMesa.setOnClickListener {
            addPessoa()
        }
        binding.removePessoasMesa.setOnClickListener {
            removePessoa()
        }
        // The lock overlay only reports the lock state and blocks nothing by itself.
        binding.mesaTravadaLayout.setOnClickListener{
            showToast("Mesa Travada")
        }
    }

    @SuppressWarnings("Deprecated")
    private fun openMenuItensRestaurante() {

        val goesToMenuIntent = Intent(this, MenuActivity::class.java).apply {
            this.putExtra("MESA_SELECIONADA", this@MesaActivity.mesa)
        }
        // MenuActivity's answer comes back through onActivityResult, which saves and reloads this
        // table.
        this.startActivityForResult(goesToMenuIntent, Constantes.REQUEST_ADD_ITEM_RESTAURANTE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    /**
     * Every menu item, not just the done action, runs the exit flow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.fluxoFinalAcitivity()

        return super.onOptionsItemSelected(item)
    }
    override fun onBackPressed() {
        this.fluxoFinalAcitivity()
    }
    /**
     * Order matters: a locked table leaves at once; an open PedidoFragment is popped and the table
     * reloaded without leaving; otherwise the table is saved and the activity closes only from the
     * save callback. If all items were already printed, including an empty list where 0 equals 0,
     * it saves directly. Otherwise, with a restaurant printer and at least one item linked to a
     * printer, it asks first.
     */
    private fun fluxoFinalAcitivity(){
        if(isMesaOnViewMode ==true) return super.onBackPressed()
        // This checks whether the current PedidoFragment is still attached to the fragment
        // manager.
        val isFragmentVisible = fragmentManager.fragments.contains(this.pedidoFragment)
        if (isFragmentVisible) {
            super.onBackPressed()
            initMesa()

        } else {
            when {
                itensMesa.count { it.enviadoParaImpressao } == itensMesa.size -> {
                    updateMesaDB({ super.onBackPressed() })
                }
                PDVApplication.temImpressoraRestaurante() && itensMesa.filter { it.impressoraVinculada != null }.isNotEmpty() -> {
                    DialogConstrutor.criarYesNoQuestionDialog(
                        this,
                        "Enviar pedido à cozinha",
                        "Deseja Enviar Pedido para Impressão?"
                    ){
                        // The dialog's yes/no answer becomes enviarParaImpressao, so a "no" still
                        // saves and leaves, only without printing.
                        this.updateMesaDB({super.onBackPressed()}, it)
                    }.show()
                }
                else ->{
                    updateMesaDB({super.onBackPressed()})
                }
            }
        }
    }

    @SuppressWarnings("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result of 280 closes the screen without saving; every other result, cancel included,
        // saves the table and then reloads it so items added in MenuActivity appear.
        when(resultCode){
            280 -> super.onBackPressed()
            else -> updateMesaDB(::initMesa)
        }
    }

    private fun addPessoa() {
        this.mesa.apply {
            numPessoas += 1
        }
        updateMesaInfo()
    }

    private fun removePessoa() {
        // The count never drops below one; at one person the tap does nothing.
        if (mesa.numPessoas > 1) {
            this.mesa.apply {
                numPessoas -= 1
            }
            updateMesaInfo()
        }
    }

    /**
     * The title is set from the current table before the fetch. On response the table is replaced
     * by the first returned one, or a blank Mesa when the list is null, and the item list is
     * rebuilt from it. A fetch error closes the activity.
     */
    internal fun initMesa() {
        supportActionBar?.let {
            val mesaTitle = if(mesa.referenciaMesa != null)
                "Mesa: ${mesa.cdMesa} - Ref.: ${mesa.referenciaMesa}" else "Mesa: ${mesa.cdMesa}"
            it.title = mesaTitle
        }

        habilitarCarregando()
        Repository.getMesas(
            mesa = mesa,
            onTheBeach = true,
            onResponse = { mesa: List<Mesa>? ->
                this.mesa = mesa?.first()?: Mesa()
                this.itensMesa = this.mesa.itens!!.toMutableList()

                this.updateMesaInfo()
                this.initRecyclerView()
                desabilitarCarregando()
            },
            onError = {
                desabilitarCarregando()
                showToast(it.message)
                finish()
            }
        )

    }

    /**
     * Called after each reload and by the adapter after quantity changes. Cancelled items are left
     * out: items of 10.00 and 5.50 plus a cancelled 3.00 give R$ 15.50, shown after fiscal-mode
     * rounding or truncation.
     */
    internal fun updateMesaInfo() {
        val totalParcial = this.itensMesa.filter { !it.isItemCancelado }
            .fold(BigDecimal.ZERO) { acc, item -> acc.add(item.valorTotal) }

        mesa.valorTotal = totalParcial

        if (mesa.dataHoraAbertura != null) binding.datahoraMesa.text =
            mesa.dataHoraAbertura
        binding.valorMesaDado.apply {
            this.text =
                "R$ %.2f".format(mesa.valorTotal.arredOrTruncByModeloFiscal())
        }
        binding.numPessoasMesa.apply {
            text = "${mesa.numPessoas}"
        }
        // The lock check runs only on the first call, so the overlay is not toggled again by later
        // reloads.
        if(isMesaOnViewMode == null){
            isMesaOnViewMode = mesa.isMesaTravada()
            binding.mesaTravadaLayout.visibility =
                if (isMesaOnViewMode == true) View.VISIBLE else View.INVISIBLE
        }


    }

    private fun initRecyclerView() {
        this.recyclerViewItens = binding.itensMesaView
        this.recyclerViewItensCancelados = binding.itensCanceladosMesaView

        val itensCancelados = itensMesa.filter { it.isItemCancelado }
        val itensAbertos = itensMesa.filter { !it.isItemCancelado }
        // Each open item's stock is reduced in place by its own quantity, e.g. stock 5 with
        // quantity 2 becomes 3; verificaEstoque adds the quantity back. The items come fresh from
        // each initMesa, so the subtraction is not repeated on the same object.
        itensAbertos.forEach { it->
            if (it.valorEstoque == null) it.valorEstoque = BigDecimal.ZERO
            else it.valorEstoque = it.valorEstoque!!.subtract(it.quantidade)
        }

        binding.mesaItemLabel.apply {
            visibility = if(itensAbertos.isEmpty()) View.GONE else View.VISIBLE
        }
        binding.itensCanceladosLabel.apply {
            visibility =
                if (itensCancelados.isEmpty()) View.GONE else View.VISIBLE
        }

        val context = this

        // The adapter gets its own copy of the open items; its callbacks route every change back
        // into this activity.
        recyclerViewItens.adapter = ItensMesaAdapter(
            /* itens                 = */ itensAbertos.toMutableList(),
            /* onSumItem             = */ this::addItemToMesa,
            /* onSubItem             = */this::removeItemFromMesa,
            /* onDeleteItem          = */this::deleteItemFromMesa,
            /* onClickItem           = */ this::openPedidoFragment,
            /* onPrintItem           = */ this::enviarSignleItemToImpressao,
            /* onAddItemVariavel     = */ this::addItemVariavel,
            /* runDisplayGeralUpdate =*/ this::updateMesaInfo,
            /* fun isItemEditable    = */ this::isItemEditable,
            /* fun verificaEstoque   = */ this::verificaEstoque,
            /* fun dialogConstructor = */ this::dialogConstructor,
        )

        recyclerViewItensCancelados.adapter =
            ItensCanceladosMesaAdapter(context, itensCancelados.toMutableList())

        // initRecyclerView runs after every reload, so the decoration is added only when none is
        // present; otherwise margins would stack up.
        if (recyclerViewItens.itemDecorationCount == 0)
            recyclerViewItens.addItemDecoration(
                MarginDecoration(
                    context,
                    R.dimen.default_card_margin,
                    RecyclerView.VERTICAL
                )
            )
        if (recyclerViewItensCancelados.itemDecorationCount == 0)
            recyclerViewItensCancelados.addItemDecoration(
                MarginDecoration(
                    context,
                    R.dimen.default_card_margin,
                    RecyclerView.VERTICAL
                )
            )
        recyclerViewItens.layoutManager =
            GridLayoutManager(context, 1)
        recyclerViewItensCancelados.layoutManager = GridLayoutManager(context, 1)
    }

    /**
     * Printed is checked before expedited, so an item that is both shows only the printing
     * message. A blocked item also shows a toast.
     */
    private fun isItemEditable(item: ItemRestaurante): Boolean {

        return when {
            item.enviadoParaImpressao == true -> {
                showToast("O Item já enviado para impressão, não é possível alterar!")
                false
            }
            item.enviadoParaExpedicao == true -> {
                showToast("Item já expedido, não é possível alterar")
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Without qtdAdicao the requested quantity is the current one plus one, as for a single
     * increment; fractional entries pass their own value.
     */
    private fun verificaEstoque(item:ItemRestaurante, qtdAdicao: BigDecimal? = null): Boolean {
        val quantidadeAdicao = qtdAdicao ?: item.quantidade.add(BigDecimal.ONE)
        val semEstoque = (item.valorEstoque ?: BigDecimal.ZERO).ehMenorIgual(BigDecimal.ZERO)
        // valorEstoque already has this item's quantity taken out, so adding it back gives the
        // stock available to this item. For example, a stock of 3 left plus quantity 2 gives 5.
        // Adding more fails once the new quantity exceeds 5.
        val estoqueRestante = (item.valorEstoque ?: BigDecimal.ZERO).add(item.quantidade)

        // Sem estoque, libera se o bloqueio estiver desligado ou se o produto vende com estoque negativo
        if(semEstoque &&
            (!PDVApplication.bloqueiaEstoqueNegativo ||
            item.produtoVendeEstoqueNegativo!!)){
            return true
        }
        // With quantity 2 and stock left 0, the limit is 2, so raising to 3 is refused when
        // blocking applies. With stock left 1 the limit is 3, so 3 passes and 4 is refused.
        return if(quantidadeAdicao > estoqueRestante) {
            showToast("Produto com estoque insuficiente.")
            false
        } else true
    }

    /**
     * Opens a fractional quantity input prefilled with the current quantity and passes the entered
     * text to cb unparsed.
     */
    private fun dialogConstructor(item:ItemRestaurante, cb:(String)->Unit) =
        DialogConstrutor.criarIntInputDialogVendaFracionada(
            this,
            "Adicionar produto fracionado:",
            item.quantidade.toDouble()
        ) { cb(it) }.show()

    /**
     * This and the next two callbacks only refresh the totals on the UI thread and hand back the
     * same item.
     */
    private fun addItemVariavel(item: ItemRestaurante): ItemRestaurante{
        runOnUiThread{
            updateMesaInfo()
        }
        return item
    }

    private fun addItemToMesa(item: ItemRestaurante): ItemRestaurante{
        runOnUiThread{
            updateMesaInfo()
        }
        return item
    }

    private fun removeItemFromMesa(item: ItemRestaurante): ItemRestaurante{
        runOnUiThread{
            updateMesaInfo()
        }
        return item
    }

    /**
     * Deletion needs employee authorization first; the authorizing employee's id goes with the
     * request. Success reloads the whole table from the server.
     */
    private fun deleteItemFromMesa(item: ItemRestaurante){
        verificarPermissao(item) { matrFuncionario ->
            habilitarCarregando()
            Repository.deleteItensMesa(
                idItens = listOf(item.id),
                matriculaFuncionario = matrFuncionario,
                success = {
                    initMesa()
                    desabilitarCarregando()
                    showToast("Item removido com sucesso")
                },
                error = {
                    desabilitarCarregando()
                    if (it.message == "MESA_ENCERRADA"){
                        // A table already closed on the server makes the screen leave without
                        // saving.
                        showToast("Mesa ${mesa.cdMesa} já foi fechada")
                        super.onBackPressed()
                    } else {
                        showToast(it.message)
                    }
                }
            )
        }
    }

    /**
     * Posted to the UI thread so repository callbacks can call it from any thread.
     */
    fun showToast(message: String) {
        runOnUiThread {
            Toast.makeText(
                this,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The menu button is hidden while the fragment is open. The transaction is added to the back
     * stack so back or popBackStack returns to the table. The item gets this table's code before
     * it is parceled into the arguments.
     */
    private fun openPedidoFragment(item:ItemRestaurante) {
        binding.btnOpenMenuRestaurante.hide()
        fragmentManager.beginTransaction().apply {
            pedidoFragment = PedidoFragment()

            this.replace(R.id.mesa_act_pedido_holder, this@MesaActivity.pedidoFragment!!)
            this.addToBackStack(null)
            val bundle = Bundle()
            item.cdMesa = mesa.cdMesa
            bundle.putParcelable("ITEM_RESTAURANTE", item)
            this@MesaActivity.pedidoFragment!!.arguments = bundle
        }.commit()

    }

    /**
     * The people count is read back from the text view, which updateMesaInfo keeps equal to
     * mesa.numPessoas. For a table that was not locked on load, liberaMesa runs on the local
     * object before it is sent.
     */
    private fun updateMesaDB(callback: () -> Unit, enviarParaImpressao: Boolean = false) {
        this.mesa.itens = itensMesa
        this.mesa.numPessoas = binding.numPessoasMesa.text.toString().toInt()

        if(isMesaOnViewMode == false) this.mesa.liberaMesa()

        habilitarCarregando()
        return Repository.updateMesa(
            mesa = this.mesa,
            enviarParaImpressao = enviarParaImpressao,
            onSuccess = {
                desabilitarCarregando()
                callback()
            },
            onError = {
                desabilitarCarregando()
                when{
                    it.message == "MESA_ENCERRADA" ->{
                        showToast("Mesa ${mesa.cdMesa} já foi fechada")
                        // A closed table still runs the callback, so the exit flow leaves even
                        // though nothing was saved.
                        callback()
                    }
                    // A non-empty server message is shown as is; an empty one gets the generic
                    // retry message.
                    it.message!!.isNotEmpty() -> showToast(it.message)
                    else -> showToast("Erro ao salvar alterações, tente novamente.")
                }
            })
    }

    /**
     * Reprints one item after confirmation. On success the item is marked printed and the whole
     * list redrawn, so isItemEditable blocks further edits to it.
     */
    private fun enviarSignleItemToImpressao(item: ItemRestaurante) {
        DialogConstrutor.criarYesNoQuestionDialog(
            this,
            "Reimpressão",
            "Deseja Enviar ${item.nome} para Impressão?"
        ){
            if (!it ) return@criarYesNoQuestionDialog

            runOnUiThread{habilitarCarregando()}
            Repository.postImprimeItens(listOf(item.id),
                success = {
                    item.enviadoParaImpressao = true
                    recyclerViewItens.adapter!!.notifyDataSetChanged()
                    showToast("Enviado Com Sucesso!")
                    runOnUiThread {
                        desabilitarCarregando()
                    }
                },
                error = {
                    Logger.writeLog(it.message)
                    showToast("Erro ao enviar para Impressão")
                    runOnUiThread {
                        desabilitarCarregando()
                    }
                }
            )
        }.show()
    }

    /**
     * This and the next few overrides let PedidoFragment drive the title, toasts and app bar.
     */
    override fun setSupportBarName(nome: String) {
        supportActionBar?.let { it.title = nome }
    }

    override fun displayToast(texto:String){
        this.showToast(texto)
    }

    /**
     * Nothing to rebuild on this screen.
     */
    override fun rebuildCabecalhoMeru(){
    }

    //Call back do fragment
    override fun returnPedido(itemRest: ItemRestaurante) {
        // The fragment is popped before saving, so the table list shows while the item is saved
        // and reloaded.
        fragmentManager.popBackStack()
        binding.btnOpenMenuRestaurante.show()

        habilitarCarregando()
        Repository.updateItemMesa(
            listOf(itemRest),
            success = {
                desabilitarCarregando()
                initMesa()
            },
            error = {
                desabilitarCarregando()
                when{
                    it.message == "MESA_ENCERRADA" ->{
                        showToast("Mesa ${mesa.cdMesa} já foi fechada")
                        // Unlike the exit flow, a closed table here ends the activity directly
                        // with finish.
                        finish()
                    }
                    else -> showToast(it.message)
                }
            })
    }

    /**
     * INVISIBLE keeps the done action's space in the bar while hiding it.
     */
    override fun setappBarButtonsVisibility(turnVisible: Boolean) {
        val menuDoneItem = this.findViewById<View>(R.id.action_menu_done)
        when {
            turnVisible -> {
                menuDoneItem.visibility = View.VISIBLE
            }
            !turnVisible -> {
                menuDoneItem.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The menu button is hidden while a call runs, so the menu cannot be opened mid-request.
     */
    private fun habilitarCarregando() {
        binding.pbarHolderMesaActivity.visibility = View.VISIBLE
        binding.btnOpenMenuRestaurante.hide()
    }

    internal fun desabilitarCarregando() {
        binding.pbarHolderMesaActivity.visibility = View.INVISIBLE
        binding.btnOpenMenuRestaurante.show()
    }

    private fun verificarPermissao(item: ItemRestaurante,callback: (matrFuncionario: String)-> Unit){
        // The login dialog appears only when item deletion is allowed or the item was not yet
        // printed; otherwise the delete tap does nothing.
        if(PDVApplication.permiteExcluirItem || !item.enviadoParaImpressao!!){
            DialogConstrutor.createLoginFuncionarioDialog(
                this,
                "Autorizar Exclusão"
            ) { matrFuncionario, senha ->
                val body = JsonObject().apply {
                    this.addProperty("login", matrFuncionario)
                    this.addProperty("senha", senha)
                    // The server is asked to authorize this login and password for the
                    // CANCELAR_ITEM permission.
                    this.addProperty("permissao", "CANCELAR_ITEM")

                }
                Repository.autorizarFuncionario(
                    senha = body,
                    onResponse = {
                        if(it != null){
                           // Any non-null response counts as authorized and continues the deletion
                           // with the entered employee id.
                           callback(matrFuncionario)
                        }else{
                            showToast("Usuario não autorizado")
                            desabilitarCarregando()
                        }
                    },
                    onError = {
                        showToast("Usuario não autorizado")
                        desabilitarCarregando()
                    }
                )
            }.show()

        }
    }
}
