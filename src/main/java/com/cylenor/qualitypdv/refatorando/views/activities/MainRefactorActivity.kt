/*
 * Hosts the point-of-sale main menu in Compose and turns the view model's LiveData signals into
 * screen launches, dialogs and toasts. onCreate builds the menu entries, registers one observer
 * per view-model signal, then sets the content: a drawer wrapping a two-column button grid with
 * one overlay chosen by view-model flags. Screens started for a result come back through
 * onActivityResult, which always syncs logs. Request code 2 can close this screen, and the barcode
 * request code pays a table. While resumed, a Timer asks the view model every ten seconds to check
 * the concentrator.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DrawerValue
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.PermissionsManager
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.MenuButtonData
import com.cylenor.qualitypdv.refatorando.utils.FluxoFidelimaxEnum
import com.cylenor.qualitypdv.refatorando.viewmodels.MainViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.DrawerButton
import com.cylenor.qualitypdv.refatorando.views.components.Rodape
import com.cylenor.qualitypdv.refatorando.views.components.SnapBarMenu
import com.cylenor.qualitypdv.refatorando.views.dialogs.FaleConoscoDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.InfoSessaoDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.Loading
import com.cylenor.qualitypdv.refatorando.views.dialogs.OperacoesDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil.InformePlacaDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil.SelecioneAtendimentoDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil.SelecioneFluxoProduto
import com.cylenor.qualitypdv.restaurante.RestauranteBusiness
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.UtilsDevice
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class MainRefactorActivity : ComponentActivity() {


    /**
     * The viewModels() delegate creates the MainViewModel lazily on first access and scopes it to
     * this activity, so its state outlives configuration changes while the observers below are
     * registered again.
     */
    val mainViewModel: MainViewModel by viewModels()

    /**
     * Set only in onResume and cancelled in onPause; onPause relies on onResume having run first
     * so this lateinit field is assigned.
     */
    private lateinit var timerTask: Timer

    /**
     * Filled once by initMenuOptions in onCreate. Each exibeItem flag is read from PDVApplication
     * when its entry is built, so a later change to that flag does not change the entry.
     */
    var menuOptions = mutableListOf<MenuButtonData>()

    // A new lazy instance is created on every access
    private val operacoesItens: List<MenuButtonData>
        get() = lazy { operacoesItensDefault() }.value

    // The menu's click and dialog helpers, each bound to the action class that holds its code.
    private val operacoesItensDefault = MenuOperacoesItensProvider
    private val operacoesDismiss = ::HideOperacoesDialogAction
    private val operacoesSelect = ::OperacoesSelectionAction
    private val drawerHistoricoClick = ::OpenHistoricoVendasAction
    private val drawerPixClick = ::OpenUltimasTransacoesAction
    private val drawerFaleConoscoClick = ::ShowFaleConoscoDialogAction
    private val drawerFaleConoscoDismiss = ::SetFaleConoscoDialogAction
    private val drawerSessaoClick = ::ShowInfoSessaoDialogAction
    private val drawerSessaoDismiss = ::SetInfoSessaoDialogAction
    private val drawerTefClick = ::OpenAdminMenuAction
    private val snapBarOnClick = ::DrawerOpenAction
    private val onTextInputConfirm = ::ConsultaClienteFidelimaxAction
    private val onTextInputCancel = NoOpAction
    /**
     * Builds a MesaDialogAction for the activity and calls it with the radio choice, which is 0 or
     * 1 as set up in the iniciarFluxoPagar observer.
     */
    private fun onRadioGroupChoice(activity: MainRefactorActivity, escolha: Int) = MesaDialogAction(activity)(escolha)
    /**
     * Extension on the grid scope that builds ScreenViewGridContent and calls it on the scope
     * being built, so its items go into this LazyVerticalGrid.
     */
    private fun LazyGridScope.screenViewGridItems(activity: MainRefactorActivity) = ScreenViewGridContent(activity)(this)

    /**
     * The menu is filled before setContent so the grid has its entries on first composition, and
     * the observers are registered before any view-model signal can arrive from user actions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initMenuOptions()
        setLiveDataObservers()

        setContent {
            // safeContentPadding keeps the whole UI clear of system bars and display cutouts; the
            // dark colour shows behind the rounded top of ScreenView's lighter surface.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .safeContentPadding(),
                color = Color(0XFF00144E)
            ) {
                ScreenViewWithDrawer()
            }
        }

        // Permissions are requested only after the content is set and only when this
        // PermissionsManager check passes.
        if (PermissionsManager.isMarshmallowOrAbove()) {
            PermissionsManager.requestAllPermissions(this)
        }

    }

    /**
     * Most observers react only to a true value and launch a screen or dialog. Data the launched
     * screen needs, such as cpfCliente or produtosJetOil, is read from the view model at that
     * moment, so the view model must set it before raising the flag.
     */
    private fun setLiveDataObservers() {

        // The scanner is started for a result with REQUEST_FLUXO_BARCODE, and its scan is read in
        // the matching branch of onActivityResult.
        mainViewModel.startBarCodeActivity.observe(this) { start ->
            if (start)
                startActivityForResult(
                    Intent(
                        this,
                        BarCodeScannerActivity::class.java
                    ), Constantes.REQUEST_FLUXO_BARCODE
                )
        }

        // Null or empty messages are ignored, so a cleared value never shows a blank toast.
        mainViewModel.showToast.observe(this) { message ->
            if (message.isNullOrEmpty().not())
                showToast(message)
        }

        // Opens the Fidelimax screen in CADASTRO_CLIENTE mode with the customer's CPF and phone as
        // extras. It is started without a result, so onActivityResult is not called when it
        // closes.
        mainViewModel.startCadastroClienteFidelimaxActivity.observe(this) { startActivity ->
            if (startActivity) {

                val intent = Intent(this, FidelimaxActivity::class.java)
                intent.putExtra("fluxo", FluxoFidelimaxEnum.CADASTRO_CLIENTE)
                intent.putExtra("cpf", mainViewModel.cpfCliente)
                intent.putExtra("telefone", mainViewModel.telefoneCliente)
                startActivity(intent)

            }
        }

        // Starts the category screen with flow code 33, the product list and the current
        // atendimento. Request code 2 means a RESULT_OK return closes this screen when
        // loginPosVenda is set.
        mainViewModel.startFiltroProdutosActivityFluxoOsJetOil.observe(this) { start ->

            if (start) {
                val intent = Intent(this, CategoriaProdutoActivity::class.java)
                intent.putExtra("EXTRA_FLUXO", 33)
                intent.putParcelableArrayListExtra("PRODUTOS", mainViewModel.produtosJetOil)
                intent.putExtra(
                    "ATENDIMENTO_JET_OIL",
                    mainViewModel.atendimentoJetOil
                )
                startActivityForResult(
                    intent,
                    2
                )
            }

        }


        // This observer and the next one both start CategoriaProdutoActivity with EXTRA_FLUXO 3
        // and request code 2, so either signal leads to the same launch.
        mainViewModel.startFiltroProdutosActivity.observe(this) { start ->
            if (start) {
                val intent = Intent(this, CategoriaProdutoActivity::class.java)
                intent.putExtra("EXTRA_FLUXO", 3)
                startActivityForResult(
                    intent,
                    2
                )
            }
        }

        mainViewModel.startCategoriaProdutoActivityFluxoProdutoEscolhido.observe(this) { startActivity ->

            if (startActivity) {
                val intent = Intent(
                    this,
                    CategoriaProdutoActivity::class.java
                )
                intent.putExtra("EXTRA_FLUXO", 3)
                startActivityForResult(
                    intent,
                    2
                )
            }

        }

        // The nozzle list screen gets CODIGO_FLUXO 6 and shares request code 2 with the product
        // flows, so it follows the same loginPosVenda rule on return.
        mainViewModel.startListaBicosRefactorActivityFluxoAbastecimento.observe(this) { start ->

            if (start) {
                val intent = Intent(
                    this,
                    ListaBicosRefactorActivity::class.java
                )
                intent.putExtra(
                    "CODIGO_FLUXO",
                    6
                )
                startActivityForResult(
                    intent,
                    2
                )
            }

        }

        // Same category screen with flow code 25 and vender_produtos set to true, again under
        // request code 2.
        mainViewModel.startCategoriaProdutoActivityFluxoRps.observe(this) { startActivity ->

            if (startActivity) {

                val intent =
                    Intent(this, CategoriaProdutoActivity::class.java)
                intent.putExtra("vender_produtos", true)
                intent.putExtra("EXTRA_FLUXO", 25)
                startActivityForResult(
                    intent,
                    2
                )

            }
        }

        // Asks how to pick the table to pay: option 0 asks for the table number, option 1 uses a
        // barcode, and 0 is preselected. The chosen index goes to onRadioGroupChoice.
        mainViewModel.iniciarFluxoPagar.observe(this) { start ->

            if (start) {
                val itens = ArrayList<DialogConstrutor.ItemRadioGroup>()
                itens.add(
                    DialogConstrutor.ItemRadioGroup(
                        "Informar o número da mesa.",
                        0
                    )
                )
                itens.add(
                    DialogConstrutor.ItemRadioGroup(
                        "Utilizar código de barras.",
                        1
                    )
                )
                val dialog =
                    DialogConstrutor.criarRadioGroupDialog(
                        this,
                        "Escolha uma opção:",
                        itens,
                        0
                    ) { escolha ->
                        onRadioGroupChoice(this, escolha)
                    }
                dialog.show()
            }
        }

        // The prompt and its error text follow PDVApplication.tipoFidelimaxTelefone. When it is
        // true, the dialog asks for the phone and ConsultaClienteFidelimaxAction gets "Telefone
        // inválido"; when it is false, the dialog asks for the CPF and gets "CPF inválido".
        mainViewModel.iniciarFluxoFidelimax.observe(this) { start ->

            if (start) {

                val label = when (PDVApplication.tipoFidelimaxTelefone) {
                    true -> "Informe o telefone do cliente:"
                    false -> "Informe o CPF do cliente:"
                }
                val errorMessage = when (PDVApplication.tipoFidelimaxTelefone) {
                    true -> "Telefone inválido"
                    false -> "CPF inválido"
                }
                // The confirm callback is built here from the activity and the error text chosen
                // above; cancelling runs NoOpAction.
                DialogConstrutor.criarTextInputDialog(
                    this,
                    label,
                    null,
                    0,
                    11,
                    onTextInputConfirm(
                        this,
                        errorMessage
                    ),
                    onTextInputCancel
                )
                    .show()
            }
        }

        // Only the first table in the emitted list is paid, and a null or empty list does nothing.
        mainViewModel.iniciarPagarMesa.observe(this) { mesas ->
            if (!mesas.isNullOrEmpty())
                RestauranteBusiness.pagarMesa(mesas.first(), this)
        }

        // The table list is started without a result, so returning from it does not pass through
        // onActivityResult.
        mainViewModel.startListaMesasActivityFluxoMesas.observe(this) { start ->

            if (start) {
                val intent = Intent(this, ListaMesasRefactorActivity::class.java)
                intent.putExtra(
                    "CODIGO_FLUXO",
                    9
                )
                startActivity(intent)
            }
        }

        mainViewModel.endMainActivity.observe(this) { end ->
            if (end)
                this@MainRefactorActivity.finish()
        }

        // Like the signup launch, but in RESGATE_PRODUTOS mode, and it also carries the customer
        // data the view model already looked up.
        mainViewModel.startResgateProdutoFidelimaxActivity.observe(this) { startActivity ->
            if (startActivity) {

                val intent = Intent(this, FidelimaxActivity::class.java)
                intent.putExtra("fluxo", FluxoFidelimaxEnum.RESGATE_PRODUTOS)
                intent.putExtra("dados", mainViewModel.dadosCliente)
                intent.putExtra("cpf", mainViewModel.cpfCliente)
                intent.putExtra("telefone", mainViewModel.telefoneCliente)
                startActivity(intent)

            }
        }
    }

    /**
     * The drawer state and coroutine scope are remembered across recompositions. The scope goes to
     * DrawerOpenAction because opening a Compose drawer is a suspending call that needs a
     * coroutine.
     */
    @Composable
    fun ScreenViewWithDrawer() {

        val state = rememberDrawerState(initialValue = DrawerValue.Closed)
        val scope = rememberCoroutineScope()

        // The drawer background is Unspecified, so what shows is the rounded white Surface that
        // Drawer draws.
        ModalDrawer(
            drawerContent = {
                Drawer()
            },
            drawerState = state,
            drawerBackgroundColor = Color.Unspecified
        ) {


            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {

                SnapBarMenu(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    onClick = snapBarOnClick(scope, state)
                )
                ScreenView()

            }

        }
    }

    /**
     * The body has a light rounded sheet with the optional blocked-reading banner and the menu
     * grid. Over it sits at most one overlay, picked by the if/else chain below.
     */
    @Composable
    fun ScreenView() {
        Column(modifier = Modifier.fillMaxSize()) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color(0XFFEEEEEE)
            ) {


                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                )
                {

                    // The red banner sits above the grid and shows only while
                    // showLeituraAutomacaoBloqueada is true.
                    if (mainViewModel.showLeituraAutomacaoBloqueada)
                        Text(
                            text = "Leitura Automação Bloqueada",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                            color = Color.Red,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                    // Two fixed columns; wrapContentSize lets the grid take only the space its
                    // items need within the SpaceBetween column.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.wrapContentSize(),
                        contentPadding = PaddingValues(10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalArrangement = Arrangement.Center
                    ) {

                        screenViewGridItems(this@MainRefactorActivity)

                    }

                }

                // The first flag that is true wins, checked in this order: loading, product flow,
                // plate, atendimento, operations. If showLoadingDialog and showOperacoesDialog are
                // both true, only Loading is drawn, and the footer appears only when all five are
                // false.
                if (mainViewModel.showLoadingDialog)
                    Loading()
                else if (mainViewModel.showDialogFluxoProdutos)
                    SelecioneFluxoProduto(
                        mainViewModel,
                        this@MainRefactorActivity
                    )
                else if (mainViewModel.showInformePlacaDialog)
                    InformePlacaDialog(
                        mainViewModel
                    )
                else if (mainViewModel.showAtendimentosDialog)
                    SelecioneAtendimentoDialog(
                        mainViewModel,
                        this@MainRefactorActivity
                    )
                else if (mainViewModel.showOperacoesDialog)
                    // maxHeight is matched on the exact Build.MODEL string: 0.88 and 0.94 for the
                    // two listed models and 0.84 for any other. A model string that only contains
                    // one of those names gets 0.84. The item list is built again and copied into a
                    // new mutable list each time this branch is composed.
                    OperacoesDialog(
                        maxHeight = if (Build.MODEL == "GPOS720") 0.88f else if (Build.MODEL == "L3") 0.94f else 0.84f,
                        onCloseDialog = operacoesDismiss(this@MainRefactorActivity),
                        onClickConfirmar = operacoesSelect(this@MainRefactorActivity),
                        itens = operacoesItens.toMutableList()
                    )
                else
                    Rodape(this@MainRefactorActivity) {
                        rodapeContent()
                    }

            }
        }
    }

    /**
     * Builds the drawer: a header band with the logo, then action buttons. The Pix and TEF entries
     * are added only when their PDVApplication flags are set. Each optional button is preceded by
     * its own Divider, so no divider is left over when the button is absent.
     */
    @Composable
    fun Drawer() {

        Column {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
                color = Color.White
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp),
                        shape = RoundedCornerShape(30.dp),
                        color = Color(0XFF00144E)
                    ) {
                        drawerHeaderContent()
                    }


                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    )
                    {

                        // Each click callback is built by calling the action constructor with this
                        // activity.
                        DrawerButton(
                            click = drawerHistoricoClick(this@MainRefactorActivity),
                            name = "Histórico de Vendas",
                            icon = R.drawable.ic_cart_red
                        )

                        if (PDVApplication.utilizapix)
                        {

                            Divider()

                            DrawerButton(
                                click = drawerPixClick(this@MainRefactorActivity),
                                name = "Pag Pix - Ultimas Transações",
                                icon = R.drawable.icon_pagpix
                            )

                        }

                        Divider()

                        DrawerButton(
                            click = drawerFaleConoscoClick(this@MainRefactorActivity),
                            name = "Fale Conosco",
                            icon = R.drawable.ic_head_phone
                        )

                        // The Fale Conosco dialog is composed inside the drawer column whenever
                        // the view-model flag is set; the dismiss action is built from this
                        // activity.
                        if (mainViewModel.showFaleConoscoDialog)
                            FaleConoscoDialog(
                                dismiss = drawerFaleConoscoDismiss(this@MainRefactorActivity),
                                mainViewModel = mainViewModel
                            )

                        Divider()

                        DrawerButton(
                            click = drawerSessaoClick(this@MainRefactorActivity),
                            name = "Informações da Sessão",
                            icon = R.drawable.ic_info_sessao
                        )

                        if (mainViewModel.showInfoSessaoDialog) {
                            // The session dialog also gets the app's version name, read through
                            // UtilsDevice for this activity.
                            InfoSessaoDialog(
                                setShowDialog = drawerSessaoDismiss(this@MainRefactorActivity),
                                VersaoContent = UtilsDevice(this@MainRefactorActivity).versionName,
                                viewModel = mainViewModel
                            )
                        }


                        if (PDVApplication.utilizaTef) {

                            Divider()

                            DrawerButton(
                                click = drawerTefClick(this@MainRefactorActivity),
                                name = "Menu Tef",
                                icon = R.drawable.ic_list_all
                            )

                        }




                    }


                }

            }
        }



    }


    /**
     * The drawer's header, like the old MainActivity's nav_header_main: the logo on the dark band.
     */
    @Composable
    private fun drawerHeaderContent() {
        // Fills the 100 dp header band minus padding; ContentScale.Fit keeps the logo's aspect
        // ratio inside that box.
        Image(
            painter = painterResource(R.drawable.new_logo_webposto_pay),
            contentDescription = "Logo",
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 10.dp),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * The old MainActivity's footer held only the configRodape text, which Rodape itself draws
     * below this content, so the menu adds nothing above it.
     */
    @Composable
    private fun rodapeContent() {
    }

    /**
     * Each call appends eight entries, with no reset, so calling it more than once would duplicate
     * the menu. Only onCreate calls it. The Produtos entry passes no exibeItem, so it takes
     * MenuButtonData's default.
     */
    private fun initMenuOptions() {

        menuOptions.add(
            MenuButtonData(
                menuText = "Abastecimentos",
                drawableId = R.drawable.button_menu_abastecimento,
                exibeItem = PDVApplication.cbcUtilizaConcentrador,
                listener = { mainViewModel.initFluxoAbastecimento() }
            )
        )

        menuOptions.add(
            MenuButtonData(
                menuText = "Produtos",
                drawableId = R.drawable.button_menu_produtos,
                listener = {
                    mainViewModel.verificaContratoAtivoServicosJetOil()
                }
            )
        )

        menuOptions.add(
            MenuButtonData(
                menuText = "Mesas",
                drawableId = R.drawable.button_menu_mesas,
                exibeItem = PDVApplication.usaRestaurante,
                listener = {
                    mainViewModel.initFluxoMesas()
                }
            )
        )

        menuOptions.add(
            MenuButtonData(
                menuText = "Pagar Mesa",
                drawableId = R.drawable.button_menu_pagar_mesas,
                exibeItem = PDVApplication.usaRestaurante,
                listener = {
                    mainViewModel.initFluxoPagar()
                }
            )
        )

        // This entry changes the view model's flag directly instead of calling a flow method.
        // ScreenView then shows OperacoesDialog unless an overlay with higher priority is active.
        menuOptions.add(
            MenuButtonData(
                menuText = "Operações",
                drawableId = R.drawable.button_menu_operacoes,
                exibeItem = PDVApplication.permitePlayStoreOperacoes,
                listener = {
                    mainViewModel.showOperacoesDialog = true
                }
            )
        )

        menuOptions.add(
            MenuButtonData(
                menuText = "RPS",
                drawableId = R.drawable.button_menu_rds,
                exibeItem = PDVApplication.usaRps,
                listener = {
                    mainViewModel.initFluxoRps()
                }
            )
        )

        menuOptions.add(
            MenuButtonData(
                menuText = "FIDELIMAX",
                drawableId = R.drawable.button_menu_fidelimax,
                exibeItem = PDVApplication.contratoAtivoFidelimax,
                listener = {
                    mainViewModel.initFluxoFidelimax()
                }
            )
        )

        // This entry has an empty label and uses a reference to iniciarResgateAvulsoKmv as its
        // listener, so clicking it launches KmvResgateActivity.
        menuOptions.add(
            MenuButtonData(
                menuText = "",
                drawableId = R.drawable.kmv_abastece_ai_pastilha_quadrada,
                exibeItem = PDVApplication.usaResgateAvulsoIpiranga,
                listener = ::iniciarResgateAvulsoKmv
            )
        )

    }

    /**
     * Delay 0 and period 10000 ms give a first check at once and then one every ten seconds. The
     * check runs on the Timer's own background thread, not the main thread.
     */
    private fun initConcentradorTimerTask() {

        timerTask = Timer()
        timerTask.schedule(object : TimerTask() {
            override fun run() {
                mainViewModel.verificarConcentradorBloqueado()
            }
        }, 0L, 10000L)

    }

    /**
     * A new Timer is created on each resume because a java.util.Timer cannot schedule tasks after
     * it has been cancelled.
     */
    override fun onResume() {
        super.onResume()
        initConcentradorTimerTask()
    }

    override fun onPause() {
        // Stops the periodic concentrator check while the screen is not in the foreground.
        timerTask.cancel()
        super.onPause()
    }

    /**
     * Toasts default to LENGTH_LONG; showToast is used for view-model messages and barcode errors.
     */
    private fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, message, duration).show()
    }

    fun iniciarResgateAvulsoKmv() {
        // Started for REQUEST_RESGATE_KMV; onActivityResult has no branch for that code, so its
        // return only triggers the shared log sync.
        val intent = Intent(this, KmvResgateActivity::class.java)
        startActivityForResult(intent, Constantes.REQUEST_RESGATE_KMV)
    }

    /**
     * Every returning result, whatever its code or outcome, first writes a log line and runs the
     * log sync.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.writeLog("Main Activity - Sync Logs Rotine")
        Logger.syncLogsRotine()

        // Request code 2 is shared by the category, nozzle-list and RPS launches. A RESULT_OK from
        // any of them closes this screen when loginPosVenda is set. The barcode check still runs
        // afterwards, because finish does not return.
        if (resultCode == RESULT_OK
            && requestCode == 2
            && PDVApplication.loginPosVenda
        ) {
            finish()
        }

        // Request code 15 matches the BarCodeScannerActivity launch made by the
        // startBarCodeActivity observer. This branch runs only for RESULT_OK, so a cancelled
        // scan does not reach pagarMesa.
        if (requestCode == Constantes.REQUEST_FLUXO_BARCODE && resultCode == RESULT_OK) {
            val bundle = data?.extras
            // A missing extra, missing extras or a SCAN_RESULT that is not a String all become
            // "0". On the Morpheus path, "0" fails the 13-character check and shows the invalid
            // barcode toast.
            val codigoBarras = (bundle?.get("SCAN_RESULT") as? String) ?: "0"
            // The Morpheus format is used only when both the collector and the Morpheus type flags
            // are set; otherwise the whole scanned text is parsed.
            if (PDVApplication.utilizaRecolhedora
                && PDVApplication.tipoRecolhedoraMorpheus
            ) {
                // Morpheus barcode: 13 chars containing "1111111", table number at positions 7..11
                if (codigoBarras.length == 13 && codigoBarras.contains("1111111")) {
                    // The barcode must be exactly 13 characters and contain "1111111";
                    // substring(7, 12) takes the five characters at indices 7 to 11. For example,
                    // in a 13-character code whose indices 7 to 11 read "00042", table 42 is paid.
                    // When those five characters are not all digits, an invalid barcode message is
                    // shown.
                    val mesa = codigoBarras.substring(7, 12).toIntOrNull()
                    // toIntOrNull accepts a leading minus, so a field reading "-0042" gives -42,
                    // and that value is passed to pagarMesa without a range check.
                    if (mesa != null)
                        mainViewModel.pagarMesa(mesa)
                    else
                        showToast("Código de barra inválido")
                } else
                    showToast("Código de barra inválido")
            } else {
                // Without a Morpheus collector, the whole scanned text is parsed as the table
                // number. If the scanner returns no SCAN_RESULT, "0" is used, so table 0 is paid.
                // Any non-numeric code, or a number beyond Int range, shows an invalid barcode
                // message.
                val mesa = codigoBarras.toIntOrNull()
                // Any value that parses is passed on, zero or negative included; for example, "-3"
                // calls pagarMesa(-3).
                if (mesa != null)
                    mainViewModel.pagarMesa(mesa)
                else
                    showToast("Código de barra inválido")
            }
        }

    }

}
