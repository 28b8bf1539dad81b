/*
 * Shows the restaurant's open tables as a two-column card grid and lets the user search, create,
 * open, pay for and delete them. While the screen is started, ConsultaMesasService reloads the
 * list from Repository every 15 seconds, and every 60 seconds it also runs verificarPedidosAbrahao
 * when utilizaAbrahao is set. Each successful fetch or search replaces the shared mesas list and
 * rebuilds the adapter through initRecyclerView. Scanner results come back through
 * onActivityResult and tratarBarCodeResult. A scanned search number is parked in
 * codMesaBuscaBarCode and is consumed on the next onResume. MesaFragment, OptionsMesaFragment, the
 * couvert fragment and the client-identification screen call back into the public methods here.
 */
package com.cylenor.qualitypdv.restaurante.activity

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.MarginDecoration
import com.cylenor.qualitypdv.adapter.MesasAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ContentListaMesasBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarClienteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MesaRefactorActivity
import com.cylenor.qualitypdv.restaurante.RestauranteBusiness
import com.cylenor.qualitypdv.restaurante.fragment.MesaCouvertFragment
import com.cylenor.qualitypdv.restaurante.fragment.MesaFragment
import com.cylenor.qualitypdv.restaurante.fragment.OptionsMesaFragment
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Implements CouvertInterface so the couvert fragment can hand the table back here once the
 * couvert is added or cancelled.
 */
class ListaMesasActivity : AppCompatActivity() , MesaCouvertFragment.CouvertInterface{

    private lateinit var recyclerView: RecyclerView
    /**
     * Each fetch or search replaces this list with a new one. deletaMesa, fechaMesa and
     * retrieveNewMesa change it in place and then notify the adapter.
     */
    private var mesas:MutableList<Mesa> = mutableListOf()
    /**
     * Set only by initRecyclerView, so popMesaFromRecyclerview and retrieveNewMesa need a
     * completed fetch first; before that, Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerViewAdapter : MesasAdapter
    private var dialogFragment : MesaFragment?=null
    private var couvertFragment: MesaCouvertFragment? = null
    private val fragmentManager = supportFragmentManager
    private val consultaMesas = ConsultaMesasService()
    /**
     * Starts from the application setting and is flipped by the eye button; it is passed as
     * onTheBeach on every getMesas call.
     */
    private var buscaApenasMesaFuncionario = PDVApplication.buscaApenasMesaFuncioario()
    private val binding by lazy { ContentListaMesasBinding.inflate(layoutInflater)}
    /**
     * Table number from a search scan, waiting for onResume to run the search; null means nothing
     * is pending.
     */
    private var codMesaBuscaBarCode:String ?=null
    private lateinit var clienteEscolhido: Cliente

    /**
     * Table held between identificarEpagarMesa and the REQUEST_CLIENTE_ID result, where payment
     * resumes with the chosen client.
     */
    internal var mesaEscolhida: Mesa? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        recyclerView = binding.mainRecMesas
        binding.addTable.setOnClickListener {
            openMesaOnClick()
        }

        // Visibility is decided once from the starting setting, so toggling the filter later never
        // hides the button.
        binding.visibilityMesasButton.visibility = if (buscaApenasMesaFuncionario) View.VISIBLE else View.GONE
        updateButtonVisibility()
        binding.visibilityMesasButton.setOnClickListener {
            buscaApenasMesaFuncionario = !buscaApenasMesaFuncionario
            updateButtonVisibility()
            initTables()
        }
    }

    /**
     * The icon shows the current filter state; when the button is gone, no drawable is loaded.
     */
    private fun updateButtonVisibility(){
        if (binding.visibilityMesasButton.visibility != View.GONE) {
            binding.visibilityMesasButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (buscaApenasMesaFuncionario) R.drawable.visibility_off_24px else R.drawable.visibility_24px
                )
            )
        }
    }

    /**
     * Radio choice 0 opens the manual table form and choice 1 opens the scanner; the dialog starts
     * with 0 selected.
     */
    private fun openMesaOnClick() {
        val data = ArrayList<DialogConstrutor.ItemRadioGroup>()

        data.add(DialogConstrutor.ItemRadioGroup("Informar o número da mesa.",0))
        data.add(DialogConstrutor.ItemRadioGroup("Utilizar código de barras.",1))

        DialogConstrutor.criarRadioGroupDialog(this, "Escolha uma opção:", data, 0)
            { typeOption ->
                if (typeOption == 0) {
                    // With a MORPHEUS collector, manual creation is only warned about, not
                    // blocked; the form opens only if the user confirms.
                    if (PDVApplication.utilizaRecolhedora && PDVApplication.tipoRecolhedoraMorpheus) {
                        DialogConstrutor.criarMensagemDialog(
                            this,
                            "Atenção",
                            "PDV configurado para utilizar recolhedora MORPHEUS, mesas criada manualmente não irão funcionar de forma adequada"
                        ) { ok ->
                            if (ok) {
                                openMesaFragment()
                            }
                        }.show()
                    }
                else {openMesaFragment()}
                }
                else {
                    // The scan returns under REQUEST_INSERIR_MESA_BAR_CODE and is parsed into a
                    // table number by tratarBarCodeResult.
                    val intent = Intent(this, BarCodeScannerActivity::class.java)
                    startActivityForResult(intent,Constantes.REQUEST_INSERIR_MESA_BAR_CODE)
                }
            }.show()

    }

    override fun onStart() {
        super.onStart()
        // When a scanned search is pending, the first poll waits 15 seconds, so an immediate full
        // reload does not replace the search results.
        if (codMesaBuscaBarCode != null) { consultaMesas.iniciarServicoComDelay() }
        else { consultaMesas.iniciaServico() }

    }

    override fun onResume() {
        super.onResume()
        // Runs the pending barcode search, if there is one, after returning from the scanner.
        buscarMesaBarCode()
    }

    override fun onBackPressed() {
        if (couvertFragment != null){
            // While the couvert fragment is attached, back is refused; it leaves only through
            // onCouvertAdicionado or onCouvertCancelado.
            if (supportFragmentManager.fragments.contains(couvertFragment!!)) {
                showToast("Não é Possível Retornar")
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        val item = R.id.msb_buscar
        inflater.inflate(R.menu.menu_busca, menu)
        inflater.inflate(R.menu.menu_bar_code, menu)
        val itemSearch = menu.findItem(item)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as? SearchManager
        // The search menu item must carry an appcompat SearchView; if it does not, menu creation
        // throws.
        val searchView = itemSearch?.actionView as? SearchView ?: throw IllegalStateException("Required value was null.")

        searchView.setSearchableInfo(searchManager?.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(false)
        // This scan uses the search request code, so its result filters the grid instead of
        // opening a table.
        menu.findItem(R.id.bar_code).setOnMenuItemClickListener {
            val intent = Intent(this, BarCodeScannerActivity::class.java)
            startActivityForResult(intent,Constantes.REQUEST_BUSCAR_MESA_BAR_CODE)
            return@setOnMenuItemClickListener true
        }

        val textView = searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as? EditText
        textView?.inputType = InputType.TYPE_CLASS_NUMBER
        // Pressing the keyboard action also searches with the full query text.
        textView?.setOnEditorActionListener { _, actionId, event ->
            val query = searchView.query.toString()
            searchMesasPeloNumero(query)
            true

        }
        // Every text change sends a repository search. Results last only until the next 15-second
        // poll replaces mesas with the full list.
        textView?.addTextChangedListener(textWatcher)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        consultaMesas.stopService()
        super.onStop()
    }
    private fun searchMesasPeloNumero(numero: String) {

        // A null result list is ignored and the grid is left as it is; errors show the throwable
        // message.
        Repository.pesquisaMesaPeloNumero(numero, { mesaList ->
           mesaList?.let {
               mesas = it.toMutableList()
               initRecyclerView()
            }
            }) { throwable ->
            showToast(throwable.message)    }
    }

    private fun initTables() {
        // The spinner hides the add button until the fetch succeeds or fails.
        habilitarCarregando()
            Repository.getMesas(onTheBeach = buscaApenasMesaFuncionario, onResponse = { listMesas ->
            listMesas?.let {
                mesas = it.toMutableList()
                initRecyclerView()
                desabilitarCarregando()
            }
        }) {
            desabilitarCarregando()
            showToast("erro ao buscar mesas")
        }
    }

    private fun verificarPedidosAbrahao(){

            // Success only rebuilds the grid from the current mesas and does not fetch tables
            // again.
            Repository.verificarPedidosAbrahao({
                initRecyclerView()
            }, {
                desabilitarCarregando()
                showToast("erro ao buscar mesas")
            })

    }

    /**
     * Same fetch as initTables, but it does not show the spinner first.
     */
    fun refreshMesas(){

        Repository.getMesas(onTheBeach = buscaApenasMesaFuncionario, onResponse = { listMesas ->
            listMesas?.let {

                mesas = it.toMutableList()
                initRecyclerView()
                desabilitarCarregando()
            }
        }) {
            desabilitarCarregando()
            showToast("erro ao buscar mesas")
        }
    }

    fun pagarMesa(mesa: Mesa) {

        // The table's items are loaded before payment starts, and the open table dialog is popped
        // so payment runs on a clean back stack.
        Repository.getItensFromMesa(mesa.cdMesa.toString(),{
            mesa.itens = it as MutableList<ItemRestaurante>
            clearMesaFragment()
            RestauranteBusiness.initFluxoPagarMesa(mesa,this)
        },{
            showToast("Erro ao carregar itens da mesa")
        })
    }

    /**
     * Same as pagarMesa, except payment waits for a client to be chosen; the result arrives in
     * onActivityResult under REQUEST_CLIENTE_ID.
     */
    fun identificarEpagarMesa(mesa: Mesa) {

        Repository.getItensFromMesa(mesa.cdMesa.toString(),{
            mesa.itens = it as MutableList<ItemRestaurante>
            clearMesaFragment()
            mesaEscolhida = mesa
            val intent = Intent(this, IdentificarClienteRefactorActivity::class.java)
            intent.putExtra("CODIGO_FLUXO", 9)
            startActivityForResult(intent,Constantes.REQUEST_CLIENTE_ID)
        },{
            showToast("Erro ao carregar itens da mesa")
        })
    }

    fun deletaMesa(mesa: Mesa, onFinished : () -> Unit) {
        verificarPermissao {
            // The position is taken before removal so the adapter can be told which slot vanished.
            // For example, deleting the third card gives index 2.
            val itemOldIndex = mesas.indexOf(mesa)
            mesas.remove(mesa)
            Repository.deleteMesa(mesa.cdMesa.toString(), PDVApplication.utilizaAbrahao,{
                showToast("MESA ${mesa.cdMesa} DELETADA")
                popMesaFromRecyclerview(itemOldIndex)
                // onFinished runs on both success and failure, so the caller can always release
                // its own state.
                onFinished()
                clearMesaFragment()
            },{
                onFinished()
                showToast("MESA ${mesa.cdMesa} ERRO AO DELETAR\n$it")
            }
            )
        }
    }
    /**
     * When the terminal may not cancel coupons, an employee login holding the CANCELAR_CUPOM
     * permission must approve first. Otherwise the action runs at once. A null authorization
     * response counts as a refusal.
     */
    private fun verificarPermissao( callback: () -> Unit ){
        if (!PDVApplication.permiteCancelarCupom){
            DialogConstrutor.createLoginFuncionarioDialog(
                this,
                "Autorizar Exclusão",
                { login, senha ->

                    val jsonObject = JsonObject()
                    jsonObject.addProperty("login", login)
                    jsonObject.addProperty("senha", senha)
                    jsonObject.addProperty("permissao", "CANCELAR_CUPOM")

                    Repository.autorizarFuncionario(jsonObject, {
                        if (it != null) { callback() }
                        else {
                            showToast("Usuario não autorizado")
                            desabilitarCarregando()
                        }
                    },{
                        showToast("Usuario não autorizado")
                        desabilitarCarregando()
                    })
                }).show()
        }
        else {callback()}
    }

    /**
     * After the local removal, the whole list is fetched again, so the grid ends up matching the
     * server.
     */
    private fun fechaMesa(mesa: Mesa,onFinished: () -> Unit = {}) {
        mesas.remove(mesa)
        showToast("MESA ${mesa.cdMesa} FINALIZADA")
        initTables()
        onFinished()
        clearMesaFragment()
    }

    internal fun popMesaFromRecyclerview(itemOldIndex: Int) {
        recyclerViewAdapter.notifyItemRemoved(itemOldIndex)
        // Items after the removed slot are rebound so that their positions shift down by one.
        recyclerViewAdapter.notifyItemRangeChanged(itemOldIndex, recyclerViewAdapter.itemCount)
    }

    fun retrieveNewMesa(mesa: Mesa) {
        mesas.add(mesa)
        // The list is kept ordered by cdMesa, so the new table may land anywhere.
        // notifyDataSetChanged then redraws every card, whatever the earlier insert notice said.
        if (mesas.size > 1) mesas.sortBy { it.cdMesa }

        recyclerViewAdapter.notifyItemInserted(mesas.size - 1)
        recyclerViewAdapter.notifyDataSetChanged()
    }

    private fun openMesaFragment(mesa: Mesa? = null, barCode: Boolean = false, barCodeComanda : String? = null){

        val transaction = fragmentManager.beginTransaction()
        // Adding the dialog to the back stack is what lets clearMesaFragment dismiss it with
        // popBackStack.
        transaction.addToBackStack(null)
        // barCode marks a table that came from a scan, and barCodeComanda carries the full scanned
        // code when one was read.
        dialogFragment = MesaFragment(mesa,barCodeComanda, barCode)
        dialogFragment?.show(transaction, "Opções")

    }

    /**
     * The current dialog is popped and reopened, so its contents show the given table.
     */
    fun updateMesa(mesa: Mesa? = null){
        clearMesaFragment()
        openMesaFragment(mesa)
    }

    internal fun clearMesaFragment(){
        // This pops the newest back-stack entry, whichever fragment it belongs to.
        fragmentManager.popBackStack()
        dialogFragment = null
    }

    private fun openOptionsMesaFragment( mesa: Mesa ){

        val args = Bundle()
        // The long-pressed table is handed to the options dialog as a Parcelable argument under
        // MESA.
        args.putParcelable("MESA", mesa)

        val transaction = fragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        val dialogFragment = OptionsMesaFragment()
        dialogFragment.arguments = args
        dialogFragment.show(transaction, "Opções")
    }
    private fun initRecyclerView(){
        // A new adapter is built on every call, so the grid always reflects the current mesas
        // list.
        recyclerViewAdapter = MesasAdapter(mesas,
            mesaOnClick = { mesa -> openMesaActivity(mesa) },
            mesaOnLongClickListener = { mesa -> openOptionsMesaFragment(mesa) })
        recyclerView.adapter = recyclerViewAdapter
        recyclerView.layoutManager = GridLayoutManager(this, 2)

        // The count check adds the margin decoration once, so spacing does not grow with each
        // rebuild.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(MarginDecoration(this, R.dimen.default_card_margin, 2))
    }

    private fun openMesaActivity(mesa:Mesa){
        val intent = Intent(this, MesaRefactorActivity::class.java)
        // The detail screen gets the table under MESA. Its result reaches the else branch of
        // onActivityResult, which reloads the list.
        intent.putExtra("MESA", mesa)
        startActivityForResult(intent,9 )
    }

    /**
     * Posting to the UI thread lets repository callbacks and executor tasks show toasts from any
     * thread.
     */
    fun showToast(message: String) = runOnUiThread { Toast.makeText(this,message, Toast.LENGTH_LONG).show() }

    fun habilitarCarregando() {
        runOnUiThread {
            binding.addTable.hide()
            binding.progressbarListaMesas.visibility = View.VISIBLE
        }
    }

    fun desabilitarCarregando() {
        runOnUiThread {
            binding.progressbarListaMesas.visibility = View.INVISIBLE
            binding.addTable.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 2 closes the returned table, client and scan results are handled as
        // follows, and any other code, including the detail screen, reloads the list.
        when(requestCode){
            2 -> {
                // A result without a MESA extra closes nothing.
                val mesa = data?.getParcelableExtra<Mesa>("MESA")
                mesa?.let {
                    fechaMesa(it)
                }
            }
            Constantes.REQUEST_CLIENTE_ID -> {
                val cliente = data?.getSerializableExtra("CLIENTE")
                // A missing or non-Cliente extra becomes an empty Cliente, and a missing
                // mesaEscolhida becomes an empty Mesa, so payment always starts.
                clienteEscolhido = if( cliente is Cliente) cliente else Cliente()
                RestauranteBusiness.initFluxoPagarMesa(mesaEscolhida?: Mesa(),this,clienteEscolhido)
            }
            Constantes.REQUEST_BUSCAR_MESA_BAR_CODE -> { tratarBarCodeResult(data,requestCode)   }
            Constantes.REQUEST_INSERIR_MESA_BAR_CODE -> { tratarBarCodeResult(data,requestCode)   }
            else -> {   initTables() }
        }
    }

    private fun tratarBarCodeResult(data: Intent?,requestCode: Int) {
        // A cancelled scan gives no SCAN_RESULT, and the method then does nothing.
        var scanResult = data?.extras?.get("SCAN_RESULT") as? String
        if (scanResult != null) {

            // Códigos de 13 dígitos com "1111111" trazem o número da mesa nas posições 7 a 11
            if (requestCode == Constantes.REQUEST_BUSCAR_MESA_BAR_CODE){
                scanResult = if (scanResult.length == 13 && scanResult.contains("1111111")) scanResult.substring(7, 12) else scanResult
                // Only stored here. onResume then runs the search and clears the value.
                codMesaBuscaBarCode = scanResult
            }
            else{
                if (PDVApplication.utilizaRecolhedora && PDVApplication.tipoRecolhedoraMorpheus) {
                    if (scanResult.length == 13 && scanResult.contains("1111111")) {
                        val mesaCode = scanResult.substring(7, 12)
                        // parseInt drops leading zeros, so "00123" opens table 123. A non-numeric
                        // code is reported as invalid.
                        val mesaCodeFinal = try { Integer.parseInt(mesaCode) } catch (e: NumberFormatException) { null }
                        // Scans from the collector open the table form flagged as a barcode table
                        // and also pass the whole scanned code.
                        if (mesaCodeFinal != null) openMesaFragment(Mesa(cdMesa = mesaCodeFinal), true, scanResult)
                        else showToast("Código de barra inválido")
                    } else showToast("Código de barra inválido")

                } else {
                    // When no MORPHEUS collector is in use, the whole scan is parsed as the table
                    // number. A non-numeric or overlong code is reported as invalid.
                    val mesaCodeFinal = try { Integer.parseInt(scanResult) } catch (e: NumberFormatException) { null }
                    // Here only the table number is passed; no comanda code goes to the form.
                    if (mesaCodeFinal != null) openMesaFragment(Mesa(cdMesa = mesaCodeFinal), true)
                    else showToast("Código de barra inválido")
                }
            }
        }
    }

    private fun buscarMesaBarCode(){
        if (codMesaBuscaBarCode != null){
            searchMesasPeloNumero(codMesaBuscaBarCode as String)
            // Clearing the value makes each scan search just once.
            codMesaBuscaBarCode = null
        }
    }

    /**
     * The getter builds a fresh watcher on each read; it is read once, when the menu is created.
     */
    private val textWatcher: TextWatcher
        get() = object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    searchMesasPeloNumero(s.toString())
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        }



    /**
     * The fragment is popped before payment, which also lifts the back-button block in
     * onBackPressed.
     */
    override fun onCouvertAdicionado(mesa: Mesa) {
        supportFragmentManager.popBackStack()
        RestauranteBusiness.pagarMesa(mesa, this)
    }

    /**
     * Cancelling leads to the same payment step as adding; only the fragment's handling of the
     * couvert differs.
     */
    override fun onCouvertCancelado(mesa: Mesa) {
        supportFragmentManager.popBackStack()
        RestauranteBusiness.pagarMesa(mesa, this)
    }

    /**
     * An inner class, so the scheduled tasks can reach the activity's runOnUiThread, initTables
     * and verificarPedidosAbrahao.
     */
    private inner class ConsultaMesasService {
        private var scheduler: ScheduledExecutorService? = null
        private var abrahaoScheduler: ScheduledExecutorService? = null

        fun iniciaServico() {
            // Each start creates new executors. onStop shuts the previous ones down, so only one
            // set keeps polling at a time.
            scheduler = Executors.newSingleThreadScheduledExecutor()

            // The task runs on the executor thread and only posts the fetch to the UI thread. A
            // zero initial delay loads the grid as soon as the screen starts.
            scheduler?.scheduleAtFixedRate({
                runOnUiThread { initTables() }
            }, 0, 15, TimeUnit.SECONDS)

            // The setting is read only at start; a change takes effect on the next onStart.
            if (PDVApplication.utilizaAbrahao) {
                abrahaoScheduler = Executors.newSingleThreadScheduledExecutor()
                abrahaoScheduler?.scheduleAtFixedRate({
                    runOnUiThread { verificarPedidosAbrahao() }
                }, 0, 60, TimeUnit.SECONDS)
            }
        }
        fun stopService() {
            // shutdown stops future runs without interrupting a task already running, and work it
            // already posted to the UI thread may still run.
            scheduler?.shutdown()
            abrahaoScheduler?.shutdown()
        }
        /**
         * Same cadence as iniciaServico, but the first table fetch waits 15 seconds and the first
         * order check waits 60.
         */
        fun iniciarServicoComDelay() {
            scheduler = Executors.newSingleThreadScheduledExecutor()

            scheduler?.scheduleAtFixedRate({
                runOnUiThread { initTables() }
            }, 15, 15, TimeUnit.SECONDS)

            if (PDVApplication.utilizaAbrahao) {
                abrahaoScheduler = Executors.newSingleThreadScheduledExecutor()
                abrahaoScheduler?.scheduleAtFixedRate({
                    runOnUiThread { verificarPedidosAbrahao() }
                }, 60, 60, TimeUnit.SECONDS)
            }
        }

    }
}
