/*
 * Main menu of the point-of-sale app, from which every sales, table, report and TEF flow starts.
 * onCreate builds the drawer and a one-column list of buttons, each chosen by a PDVApplication
 * flag and wired to an initFluxo method. While the screen is resumed, a Timer polls the Repository
 * every ten seconds for the concentrator-blocked flag, which PDVApplication.bloquearVenda reads
 * and which toggles the warning banner. Most flows refuse to start while bloquearVenda is true.
 * Sale flows started with request code 2 can close this activity on return, and every finish first
 * sends a logout through the Repository.
 */
package com.cylenor.qualitypdv.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.cylenor.qualitypdv.PermissionsManager
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.adapter.ButtonMainAdapter
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.databinding.ActivityMainBinding
import com.cylenor.qualitypdv.databinding.AppBarMainBinding
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.MenuButtonData
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.produto.FiltroProdutoActivity
import com.cylenor.qualitypdv.restaurante.RestauranteBusiness
import com.cylenor.qualitypdv.restaurante.activity.ListaMesasActivity
import com.cylenor.qualitypdv.restaurante.fragment.MesaCouvertFragment
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.isOnlyDigits
import com.cylenor.qualitypdv.view.operadoras.SitefActivity
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    MesaCouvertFragment.CouvertInterface {

    /**
     * Created in onResume and cancelled in onPause, so a new Timer thread exists only while the
     * screen is in the foreground; onPause relies on onResume having assigned it first.
     */
    private lateinit var timerTask: Timer
    private var drawer: DrawerLayout? = null
    /**
     * Filled once by getMenuOptions in onCreate. Its order is the button order on screen, and
     * ButtonMainAdapter receives this same list.
     */
    private val menuOptions = mutableListOf<MenuButtonData>()
    private var recyclerView: RecyclerView? = null
    private var recyclerViewAdapter: ButtonMainAdapter? = null
    /**
     * Set by the first back press and cleared again 2500 ms later, so only a second press inside
     * that window leaves the screen.
     */
    private var sairNoProximoBackPress = false
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of binding sees the views already on screen.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Gives access to the included app bar, whose aviso view the polling task shows or hides.
     */
    private val includedView by lazy { binding.appBarMainInclude }

    companion object {
        private const val MENU_TEF_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the log sync routine each time the menu is created; onActivityResult runs it
        // again after every child screen returns.
        Logger.syncLogsRotine()

        setContentView(binding.root)

        // Configuração do rodapé
        UtilsDevice(this).configRodape(binding.root.findViewById(R.id.footer_textView))

        // Configuração do Navigation Drawer
        drawer = binding.drawerLayout
        // drawer must be assigned before this call, because the ActionBarDrawerToggle built inside
        // attaches itself to drawer.
        configuraNavDrawer()
        binding.navView.setNavigationItemSelectedListener(this)
        // The menu is built before the pularMenuPrincipal check, so the button list already exists
        // when the activity returns from the abastecimento flow opened below.
        getMenuOptions()

        // With this flag set, the fuel flow opens at once without a tap, but the usual
        // bloquearVenda check still applies.
        if (PDVApplication.pularMenuPrincipal) {
            initFluxoAbastecimento()
        }

        if (PermissionsManager.isMarshmallowOrAbove()) {
            PermissionsManager.requestAllPermissions(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If even one permission is denied, a single warning toast appears. An empty result array,
        // as when the request is interrupted, shows nothing.
        if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
            showToast("webPostoPay não irá funcionar adequadamente sem as devidas permissões de sistema.")
        }
    }

    override fun onResume() {
        super.onResume()

        timerTask = Timer()
        // Delay 0 and period 10 * 1000 ms, so the check runs as soon as the screen resumes and
        // then every 10000 ms on the Timer thread. A null result counts as not blocked, and errors
        // are ignored, which leaves the last known state unchanged.
        timerTask.schedule(object : TimerTask() {
            override fun run() {
                Repository.verificarConcentradorBloqueado(
                    responseResult = { flBloqueado ->
                        runOnUiThread {
                            PDVApplication.flConcentradorBloqueado = flBloqueado ?: false

                            if (PDVApplication.bloquearVenda()) {
                                includedView.aviso.visibility = View.VISIBLE
                            } else {
                                includedView.aviso.visibility = View.GONE
                            }
                        }
                    },
                    errorResult = {
                    }
                )
            }
        }, 0, 10 * 1000L)
    }

    override fun onPause() {
        timerTask.cancel()

        super.onPause()
    }

    /**
     * Button order is fixed: ABASTECIMENTOS, then MESAS and PAGAR MESA if usaRestaurante, then
     * PRODUTOS, then RPS if usaRps, then OPERAÇÕES if permitePlayStoreOperacoes. With every flag
     * off, only two buttons remain.
     */
    private fun getMenuOptions() {
        menuOptions.add(
            MenuButtonData(
                menuText = "ABASTECIMENTOS",
                drawableId = R.drawable.ic_bomba,
                listener = ::initFluxoAbastecimento
            )
        )

        if (PDVApplication.usaRestaurante) {
            menuOptions.add(
                MenuButtonData(
                    menuText = "MESAS",
                    drawableId = R.drawable.ic_cardapio,
                    listener = ::initFluxoMesas
                )
            )
            menuOptions.add(
                MenuButtonData(
                    menuText = "PAGAR MESA",
                    drawableId = R.drawable.ic_pay,
                    listener = ::initFluxoPagar
                )
            )
        }

        menuOptions.add(
            MenuButtonData(
                menuText = "PRODUTOS",
                drawableId = R.drawable.ic_cart,
                listener = ::initFluxoProduto
            )
        )

        if (PDVApplication.usaRps) {
            menuOptions.add(
                MenuButtonData(
                    menuText = "RPS",
                    drawableId = R.drawable.ic_services,
                    listener = ::initFluxoRps
                )
            )
        }

        if (PDVApplication.permitePlayStoreOperacoes) {
            menuOptions.add(
                MenuButtonData(
                    menuText = "OPERAÇÕES",
                    drawableId = R.drawable.ic_gear,
                    listener = ::initFluxoOperacoes
                )
            )
        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.main_rec_menu_options)
        recyclerViewAdapter = ButtonMainAdapter(menuOptions)
        recyclerView?.adapter = recyclerViewAdapter
        // A span count of 1 lays the grid out as a single column, one button per row.
        recyclerView?.layoutManager = GridLayoutManager(
            this,
            1
        )
    }

    /**
     * Shows PDV reference and name, repository IP, app version and device serial in a dialog with
     * no action on close.
     */
    private fun exbibirInfo() {
        val msgDialog = """
                PDV: ${PDVApplication.pdvReferencia}    ${PDVApplication.pdvNome}
                
                IP: ${Repository.ip}          
                         
                Versão: ${UtilsDevice(this).versionName}
                
                Serial: ${Build.SERIAL}
                """.trimIndent()
        DialogConstrutor.criarMensagemDialog(
            this,
            "Informações da Sessão",
            msgDialog
        ) {}.show()
    }

    internal fun initFluxoAbastecimento() {
        if (PDVApplication.bloquearVenda()) {
            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
        } else {
            val intent = Intent(this, ListaBicosActivity::class.java)
            intent.putExtra("CODIGO_FLUXO", 6)
            // Request code 2 marks a sale flow. onActivityResult may finish this activity when
            // such a flow returns RESULT_OK.
            startActivityForResult(intent, 2)
        }
    }

    internal fun initFluxoMesas() {
        if (PDVApplication.bloquearVenda()) {
            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
        } else {
            val intent = Intent(this, ListaMesasActivity::class.java)
            intent.putExtra("CODIGO_FLUXO", 9)
            startActivity(intent)
        }
    }

    fun initFluxoPagar() {
        if (PDVApplication.bloquearVenda()) {
            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
        } else {
            // The input allows up to 5 characters, and only digit strings go on. For example, "12"
            // becomes Mesa(cdMesa = 12) in the query, while "1a" shows the invalid-number toast.
            DialogConstrutor.criarTextInputDialog(
                this,
                "Informe o número da mesa:",
                inputType = InputType.TYPE_CLASS_TEXT,
                tamanhoCasasMinimo = 0,
                tamanhoCasasMaximo = 5,
                callBack = {
                    if (it.isOnlyDigits()) {
                        Repository.getMesas(
                            mesa = Mesa(cdMesa = it.toInt()),
                            onTheBeach = false,
                            onResponse = { mesas ->
                                if (!mesas.isNullOrEmpty()) {
                                    // Only the first table returned is used. A total of zero or
                                    // less means there is nothing to charge, so payment is not
                                    // started.
                                    if (mesas.first().valorTotal <= BigDecimal.ZERO) {
                                        showToast("Mesa não possui lançamentos/valor zero")
                                    } else {
                                        RestauranteBusiness.initFluxoPagarMesa(
                                            mesas.first(),
                                            this
                                        )
                                    }
                                } else {
                                    showToast("Mesa não encontrada")
                                }
                            },
                            onError = {
                                showToast("Mesa não encontrada\n${it.message}")
                            }
                        )
                    } else {
                        showToast("Número de mesa inválido")
                    }
                },
                negativeCallback = {
                }
            ).show()
        }
    }

    internal fun initFluxoProduto() {
        if (PDVApplication.bloquearVenda()) {
            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
        } else {
            val intent = Intent(this, FiltroProdutoActivity::class.java)
            // Produtos and RPS both open FiltroProdutoActivity in selling mode. They differ in the
            // extra key and value passed: CODIGO_FLUXO 3 here, EXTRA_FLUXO 25 for RPS.
            intent.putExtra("vender_produtos", true)
            intent.putExtra("CODIGO_FLUXO", 3)
            startActivityForResult(intent, 2)
        }
    }

    internal fun initFluxoRps() {
        if (PDVApplication.bloquearVenda()) {
            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
        } else {
            val intent = Intent(this, FiltroProdutoActivity::class.java)
            intent.putExtra("vender_produtos", true)
            intent.putExtra("EXTRA_FLUXO", 25)
            startActivityForResult(intent, 2)
        }
    }

    internal fun initFluxoOperacoes() {
        // The order shown is Sangria, optional Suprimento, closing report, sales report. The value
        // numbers do not follow that order (3 comes before 2), and the when below switches on the
        // value, not on the position. The default value 0 preselects Sangria.
        val operacoes = mutableListOf(
            DialogConstrutor.ItemRadioGroup("Sangria", 0)
        )

        if (PDVApplication.permSuprimento) {
            operacoes.add(DialogConstrutor.ItemRadioGroup("Suprimento", 1))
        }

        operacoes.add(DialogConstrutor.ItemRadioGroup("Relatório de Fechamento de Caixa", 3))
        operacoes.add(DialogConstrutor.ItemRadioGroup("Relatório de vendas", 2))

        DialogConstrutor.criarRadioGroupDialog(
            this,
            "Selecionar Operação:",
            itens = operacoes,
            defaultValue = 0,
            listener = { operacao ->
                when (operacao) {
                    // Only Sangria and Suprimento check bloquearVenda. Both reports open even
                    // while sales are blocked.
                    0 -> {
                        if (PDVApplication.bloquearVenda()) {
                            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
                        } else {
                            startActivityForResult(
                                Intent(this, SangriaActivity::class.java),
                                0
                            )
                        }
                    }

                    1 -> {
                        if (PDVApplication.bloquearVenda()) {
                            showToast("Não é possivél completar a solicitação.\nLeitura Automação Bloqueada.")
                        } else {
                            startActivityForResult(
                                Intent(
                                    this,
                                    SuprimentoActivity::class.java
                                ), 0
                            )
                        }
                    }

                    2 -> {
                        startActivityForResult(Intent(this, RelatorioVendaActivity::class.java), 0)
                    }

                    3 -> {
                        startActivityForResult(
                            Intent(this, RelatorioFechamentoCaixaActivity::class.java),
                            0
                        )
                    }
                }
            }
        ).show()
    }

    /**
     * Back closes an open drawer first. Otherwise the first press only shows the exit message and
     * arms the flag, and a second press within 2500 ms calls super, which finishes the activity
     * and so sends the logout.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (sairNoProximoBackPress) {
            super.onBackPressed()
        } else {
            sairNoProximoBackPress = true
            Toast.makeText(this, R.string.mensagem_sair, Toast.LENGTH_SHORT).show()
            Handler().postDelayed({ sairNoProximoBackPress = false }, 2500)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val idItemSelecionado = item.itemId
        // MENU_TEF_ID is 0, the id that configuraNavDrawer gives the TEF item it adds at runtime,
        // so this branch can only match when utilizaTef was set at creation time.
        if (idItemSelecionado == R.id.main_menu_vendas) {
            btnHistoricoVendasOnClick()
        } else if (idItemSelecionado == MENU_TEF_ID) {
            startActivity(Intent(this, SitefActivity::class.java))
        } else if (idItemSelecionado == R.id.main_menu_dados_contato) {
            dadosFaleConosco()
        } else if (idItemSelecionado == R.id.main_menu_dados_info) {
            exbibirInfo()
        }

        // Fecha o Navigation Drawer
        drawer?.closeDrawer(GravityCompat.START)

        // Returning true marks every item as handled, even one matching none of the branches, and
        // the drawer closes in every case.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.writeLog("Sync Logs Rotine")
        Logger.syncLogsRotine()

        // All three conditions must hold: the child returned RESULT_OK, it was started with
        // request code 2 (fuel, product or RPS sale), and loginPosVenda is set. Sangria,
        // Suprimento, reports and history use code 0, so they never close the menu.
        if (resultCode == Activity.RESULT_OK
            && requestCode == 2
            && PDVApplication.loginPosVenda
        ) {
            finish()
        }
    }

    private fun dadosFaleConosco() {
        // Builds the contact text from the email string resource and the representative's phone in
        // PDVApplication, with a fixed site line.
        val dadosTv = "Email: \n${resources.getString(R.string.quality_email)}" +
                "\n\nTelefone:\n${PDVApplication.telefoneRepresentante}" +
                "\n\nSite:\nwww.empresa.example"
        UtilsDialog.criarInfoDialog(
            this, "Fale Conosco",
            dadosTv
        ) {}.show()
    }

    private fun btnHistoricoVendasOnClick() {
        val intent = Intent(this, HistoricoVendasActivity::class.java)
        startActivityForResult(intent, 0)
    }

    /**
     * Configuração do Navigation Drawer
     */
    private fun configuraNavDrawer() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarMain)
        setSupportActionBar(toolbar)

        // The TEF entry is added in code rather than from the menu resource, in group main_menu,
        // with id MENU_TEF_ID and order 0. It therefore exists only if utilizaTef is true when
        // onCreate runs.
        if (PDVApplication.utilizaTef) {
            binding.navView
                .menu
                .add(R.id.main_menu, MENU_TEF_ID, 0, "Menu Tef")
                .setIcon(R.drawable.credit_card)
        }

        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer?.addDrawerListener(toggle)
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState()

        binding.navView.setNavigationItemSelectedListener(this)
    }

    /**
     * Posts through runOnUiThread, so network callbacks on any thread can call it. Callers use the
     * long display time.
     */
    fun showToast(texto: String) {
        runOnUiThread {
            Toast.makeText(this, texto, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        // The payment operator's service is unbound when the screen is destroyed, except when
        // tipoTef is "GETNET". If operadora is null, the call is skipped.
        if (PDVApplication.tipoTef != "GETNET") PDVApplication.operadora?.unbindService()

        super.onDestroy()
    }

    /**
     * Whether the couvert is added or cancelled, the couvert fragment is popped and payment for
     * the same table goes on, so both callbacks end in pagarMesa.
     */
    override fun onCouvertAdicionado(mesa: Mesa) {
        supportFragmentManager.popBackStack()
        RestauranteBusiness.pagarMesa(mesa, this)
    }

    override fun onCouvertCancelado(mesa: Mesa) {
        supportFragmentManager.popBackStack()
        RestauranteBusiness.pagarMesa(mesa, this)
    }

    override fun finish() {
        // The logout request is fire and forget: both callbacks are empty, and super.finish runs
        // without waiting for a reply. Every path that closes this activity through finish,
        // including the post-sale close in onActivityResult, sends it.
        Repository.registrarLogout(
            codRegistro = PDVApplication.codRegistro,
            success = {},
            error = {}
        )
        super.finish()
    }
}
