/*
 * Shows the restaurant tables as a two-column grid of cards, with a search field, a barcode scan
 * button, an add-table button and a set of modal dialogs. Screen state sits in
 * ListaMesasViewModel: composables read its flags, and LiveData observers react to its events by
 * starting other activities, showing toasts or printing. ConsultaMesasService polls initTables
 * every 15 seconds and, when enabled, verificarPedidosAbrahao every 60 seconds. It starts in
 * onStart and stops in onStop or when pauseService emits true. Results from the cart, client,
 * table and scanner screens come back through onActivityResult, and the conference print chain
 * ends by opening the cart.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.MenuButtonData
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.refatorando.viewmodels.ListaMesasViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SearchFieldByChar
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.SolicitaAutorizacaoFuncionarioDialog
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.imprimirTextoGenerico
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.RoundingMode
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListaMesasRefactorActivity : ComponentActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same view model outlives configuration
     * changes while the activity and its polling service are recreated.
     */
    internal val viewModel: ListaMesasViewModel by viewModels()
    /**
     * Created once per activity instance; its schedulers are replaced each time polling starts.
     */
    internal val consultaMesas = ConsultaMesasService()

    /**
     * Built on first read and then reused by every later call to getItens.
     */
    internal val itens: List<MenuButtonData> by lazy { ListaMesasRefactorActivityItens() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Observers are attached before the content is set, so their targets are in place before
        // any composable can trigger a view model event.
        setObservers()
        super.onCreate(savedInstanceState)
        setContent {
            ScreenView()
        }
    }

    override fun onStart() {
        // Empties the view model's table list on every start, before polling is restarted.
        viewModel.mesas = emptyList()
        super.onStart()

        // After a barcode return, the first table refresh waits 15 seconds and the Abrahao check
        // waits 60 seconds instead of running at once. Resetting the flag makes the next start
        // poll immediately again.
        if (viewModel.utilizouBarCode) {
            consultaMesas.iniciarServicoComDelay()
            viewModel.utilizouBarCode = false

        } else {
            consultaMesas.iniciaServico()

        }
    }

    /**
     * Polling stops whenever the screen is no longer visible, including while the cart, table or
     * scanner screens opened for result are on top.
     */
    override fun onStop() {
        consultaMesas.stopService()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 2 is the cart started by initCarrinho; the table it returns, if any, is passed
            // to fechaMesa. resultCode is not read in any branch.
            2 -> {
                val mesa = data?.getParcelableExtra<Mesa>("MESA")

                mesa?.let {
                    viewModel.fechaMesa(mesa)
                }
            }

            Constantes.REQUEST_CLIENTE_ID -> {
                // A missing extra or one of another type yields an empty Cliente, so
                // initFluxoPagarMesa always runs with a non-null client.
                viewModel.clienteEscolhido = data?.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                viewModel.initFluxoPagarMesa()
            }

            Constantes.REQUEST_BUSCAR_MESA_BAR_CODE, Constantes.REQUEST_INSERIR_MESA_BAR_CODE -> {
                // Both scanner request codes go to one handler, which receives requestCode to tell
                // search from insertion.
                viewModel.tratarBarCodeResult(data, requestCode)
            }

            else -> {
                // Any other code, including 9 from openMesaActivity, reloads the tables at once
                // instead of waiting for the next poll.
                viewModel.initTables()
            }
        }
    }

    @Composable
    private fun ScreenView() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .safeContentPadding(),
            color = Color(0xFF00144E)
        ) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Header()

                MainContainer()
            }
        }
    }

    @Composable
    private fun Header() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow runs the same path as the system back button.
            SnapBar(
                icon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "Voltar",
                        tint = Color.White
                    )
                },
                onClick = { onBackPressed() },
                title = "Mesas",
            )

            Row(
                modifier = Modifier
                    .padding(start = 20.dp, top = 0.dp, end = 10.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(0.1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Changes in the search field are handed to searchMesasPeloNumero through
                // getPublisher.
                SearchFieldByChar(
                    searchMessage = viewModel.buscarMesaTextController,
                    getPublisher = { viewModel.searchMesasPeloNumero(it) }
                )

                // The Surface and the IconButton inside it both open the scanner with
                // REQUEST_BUSCAR_MESA_BAR_CODE. Taps on the icon are taken by the button and taps
                // around it by the Surface, and both end in tratarBarCodeResult.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .clickable {
                            startActivityForResult(Intent(this@ListaMesasRefactorActivity, BarCodeScannerRefactorActivity::class.java), Constantes.REQUEST_BUSCAR_MESA_BAR_CODE)
                        },
                    shape = RoundedCornerShape(5.dp),
                    color = Color(0xFF4C5A83),
                ) {
                    IconButton(onClick = { startActivityForResult(Intent(this@ListaMesasRefactorActivity, BarCodeScannerRefactorActivity::class.java), Constantes.REQUEST_BUSCAR_MESA_BAR_CODE) }) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_barcode),
                            contentDescription = "Ler",
                            modifier = Modifier
                                .height(40.dp)
                                .padding(start = 0.dp),
                            tint = Color(0xFF3BD5FB)
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun MainContainer() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = Color.White,
        ) {
            // Two fixed columns; the grid items come from MainContainerGridContent, which is given
            // the activity and then applied to the grid scope.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(10.dp),
            ) {
                MainContainerGridContent(this@ListaMesasRefactorActivity)(this)
            }

            // The add button and dialogs are drawn after the grid inside the same Surface, so they
            // are laid over it.
            AddButon()

            Dialogs()
        }
    }

    @Composable
    private fun Dialogs() {
        // The first true flag in this order wins, so at most one of these is shown at a time. For
        // example, with showAddMesaDialog and loading both true only the add dialog appears, and
        // the loading screen shows once that flag is cleared.
        when {
            viewModel.showOpcoesMesaDialog ->
                OpcoesMesaDialog()

            viewModel.showConfirmarCouvertModal ->
                ModalConfirmarCouvert()

            viewModel.showCancelarCouvertDialog ->
                CancelarCouverDialog()

            viewModel.showInformarComissaoDialog ->
                InformarComissaoDialog()

            viewModel.showAddMesaDialog ->
                AdicionarMesaDialog()

            viewModel.loading -> {
                TransparentLoadScreen()
            }

            viewModel.showPerguntaImprimirConferenciaDialog -> {
                // This opens a platform dialog from inside composition. It clears the flag only
                // after an answer (or at once when no question is asked), and a field marks the
                // open dialog so later recompositions do not show it again.
                verificaImprimirConferencia()
            }

            viewModel.showPermicaoFuncionarioDialog -> {
                // The typed user and password go straight to autorizarFuncionario.
                SolicitaAutorizacaoFuncionarioDialog { usuario, senha ->
                    viewModel.autorizarFuncionario(usuario, senha)
                }
            }
        }
    }

    private fun setObservers() {
        // Null or empty messages are skipped, so the view model can reset the event with an empty
        // string without a toast.
        viewModel.showToast.observe(this) {
            if (it.isNullOrEmpty().not())
                showToast(it)
        }

        viewModel.startIdentfClienteActivity.observe(this) { value ->
            if (value) {

                // Opens client identification with CODIGO_FLUXO 9; its result comes back under
                // REQUEST_CLIENTE_ID, which stores the client and calls initFluxoPagarMesa.
                Intent(this, IdentificarClienteRefactorActivity::class.java)
                    .apply { putExtra("CODIGO_FLUXO", 9) }
                    .also { startActivityForResult(it, Constantes.REQUEST_CLIENTE_ID) }
            }
        }

        // Non-empty text starts the print chain. imprimirConferenciaMesa sets the value back to an
        // empty string when it finishes, and this check ignores that value.
        viewModel.imprimirConferenciaMesa.observe(this) {
            if (it.isNullOrEmpty().not())
                imprimirConferenciaMesa(it)
        }

        // Only true stops polling, and only for both schedulers at once; they are created again on
        // the next onStart.
        viewModel.pauseService.observe(this) {
            if (it) {
                consultaMesas.stopService()
            }
        }
    }

    private fun showToast(it: String) =
        Toast.makeText(this, it, Toast.LENGTH_LONG).show()

    @Composable
    internal fun MesaCard(index: Int, mesa: Mesa) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp)
                .pointerInput(mesa) {
                    // A tap opens the table; a long press opens the table's options dialog.
                    detectTapGestures(
                        onLongPress = MesaCardOnLongPress(this@ListaMesasRefactorActivity, mesa),
                        onTap = MesaCardOnTap(this@ListaMesasRefactorActivity, mesa)
                    )
                },
            shape = RoundedCornerShape(10.dp),
            elevation = 16.dp,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.padding(start = 10.dp, top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_person_res),
                        contentDescription = "Voltar",
                        modifier = Modifier
                            .height(75.dp),
                        tint = getTablesColors(index)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Box(modifier = Modifier.padding(top = 5.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = mesa.cdMesa.toString().padStart(2, '0'),
                            color = getTablesColors(index),
                            fontSize = 38.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        Text(
                            text = mesa.funcionarioNome,
                            color = Color(0xFF00144E),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Light,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier.offset(x = 0.dp, y = 25.dp),
                        )
                    }
                }

                Divider()

                Spacer(modifier = Modifier.height(5.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp, end = 5.dp, bottom = 7.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_dinner_res),
                        contentDescription = "Voltar",
                        modifier = Modifier.size(30.dp),
                        tint = Color(0xFF7EBB4F)
                    )

                    // Two decimals with HALF_EVEN rounding: 12.345 shows as 12.34 and 12.355 as
                    // 12.36.
                    Text(
                        text = "Total a pagar:\nR$ ${mesa.valorTotal.setScale(2, RoundingMode.HALF_EVEN)}",
                        color = Color(0xFF646464),
                        fontSize = 10.sp)

                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_gray),
                        contentDescription = "Voltar",
                        modifier = Modifier.size(15.dp),
                        tint = Color(0xFF646464)
                    )
                }
            }
        }
    }

    @Composable
    private fun AddButon() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End,
        ) {
            // A 60dp circle (30dp corners on 60dp) in the bottom-end corner. The tap goes through
            // showRecolhedoraMorpheusDialog instead of setting the add flag directly.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color(0xFF7EBB4F))
                    .clickable { showRecolhedoraMorpheusDialog() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp),
                    tint = Color.White
                )
            }
        }
    }

    @Composable
    private fun OpcoesMesaDialog() {
        // Dismiss requests are ignored, so the dialog stays until its flag in the view model is
        // cleared. The other dialogs in this class follow the same rule.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DialogScreen(widthFraction = .7f) {
                ListaMesasRefactorActivityOpcoesDialogContent(this@ListaMesasRefactorActivity)()
            }
        }
    }

    @Composable
    private fun CancelarCouverDialog() {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DialogScreen(widthFraction = .7f) {
                CancelarCouverDialogContent(this@ListaMesasRefactorActivity)
            }
        }
    }

    private fun initCarrinho() {
        // The client extra is added only when one was chosen and is then cleared. The table is
        // read into the extra before mesaEscolhida is reset to an empty Mesa, so the next flow
        // starts without the previous choice. Request code 2 sends the cart's result to fechaMesa.
        Intent(this, CarrinhoComprasRefactorActivity::class.java)
            .apply {
                viewModel.clienteEscolhido?.let {
                    putExtra("CLIENTE", viewModel.clienteEscolhido)
                }
                viewModel.clienteEscolhido = null
                putExtra("MESA", viewModel.mesaEscolhida)
                viewModel.mesaEscolhida = Mesa()
                putExtra("FLUXO_RESTAURANTE", true)
            }.also {
                startActivityForResult(it,2)
            }
    }

    @Composable
    private fun InformarComissaoDialog() {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DialogScreen(widthFraction = .75f) {
                InformarComissaoDialogContent(this@ListaMesasRefactorActivity)
            }
        }
    }

    @Composable
    private fun AdicionarMesaDialog() {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Read inside the Dialog content, so it is the focus manager of the dialog's own
            // composition, and it is passed to AdicionarMesaContent.
            val manager = LocalFocusManager.current
            DialogScreen(widthFraction = .8f) {
                AdicionarMesaContent(this@ListaMesasRefactorActivity, manager)()
            }
        }
    }

    @Composable
    private fun ModalConfirmarCouvert() {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DialogScreen(widthFraction = .35f) {
                ModalConfirmarCouvertContent(this@ListaMesasRefactorActivity).Content()
            }
        }
    }

    internal fun openMesaActivity(mesa: Mesa) {
        // Request code 9 has no branch of its own in onActivityResult, so returning from the table
        // screen reloads the tables.
        Intent(this, MesaRefactorActivity::class.java)
            .apply { putExtra("MESA",mesa) }
            .also{
                startActivityForResult(it, 9)
            }
    }

    /**
     * The five colors repeat by index, so index 7 gives 7 % 5 = 2, the third color. index must be
     * non-negative, because a negative remainder would be out of range for the list.
     */
    private fun getTablesColors(index: Int): Color {
        return listOf(
            Color(0xFFD82B2B),
            Color(0xFF4F4CFA),
            Color(0xFFDF6066),
            Color(0xFFE5AA17),
            Color(0xFF7FA611)
        )[index % 5]
    }

    /**
     * numeroImpressoes counts the copies already printed. Each copy is printed on the IO
     * dispatcher, and its completion callback calls this method again on the UI thread with the
     * count plus one. With numeroViasConferencia 2, calls with 0 and 1 print and the call with 2
     * ends the chain. With 0 nothing is printed and the chain ends at once.
     */
    internal fun imprimirConferenciaMesa(textoConferencia: String, numeroImpressoes: Int = 0) {
        // Runs on every step, but only acts on the first call, when the count is 0.
        verificaQuantidadeVias(numeroImpressoes)

        if (numeroImpressoes < PDVApplication.numeroViasConferencia) {

            CoroutineScope(Dispatchers.IO).launch {
                // The blank lines appended to the text are printed after the conference on every
                // copy.
                imprimirTextoGenerico(
                    contexto = this@ListaMesasRefactorActivity,
                    txt = "$textoConferencia\n \n \n",
                ) {
                    // Prints the next copy once the current one is done
                    runOnUiThread {
                        imprimirConferenciaMesa(textoConferencia, numeroImpressoes + 1)
                    }
                }
            }

        } else {
            // The LiveData is cleared in both branches so the observer does not restart printing.
            // The cart opens only when apenasImpressao is false.
            if (viewModel.apenasImpressao) {
                viewModel.imprimirConferenciaMesa.value = ""

            } else {
                initCarrinho()

                viewModel.imprimirConferenciaMesa.value = ""
            }
        }
    }

    private var perguntaConferenciaAberta = false

    /**
     * When the question is turned off, the flag is cleared and the conference is requested
     * directly. Otherwise "Sim" requests the conference, whose text later reaches the print chain,
     * and "Não" opens the cart without printing.
     */
    private fun verificaImprimirConferencia() {
        if (perguntaConferenciaAberta) return
        if (PDVApplication.perguntaImprimirConferencia) {
            perguntaConferenciaAberta = true

            UtilsDialog.criarConfirmacaoDialog(
                context = this,
                titulo = "ATENÇÃO",
                mensagem = "Deseja Imprimir Conferência?",
                positivo = "Sim",
                negativo = "Não",
            ) {
                if (it) {
                    viewModel.getConferencia()
                } else {
                    initCarrinho()
                }

                viewModel.showPerguntaImprimirConferenciaDialog = false
                perguntaConferenciaAberta = false
            }.also {
                // The dialog cannot be cancelled, so its callback always runs and always clears
                // both flags.
                it.setCancelable(false)
                it.show()
            }
        } else {
            viewModel.showPerguntaImprimirConferenciaDialog = false
            viewModel.getConferencia()
        }
    }

    private fun verificaQuantidadeVias(numeroImpressoes: Int) {
        // Only when more than three copies are configured, and only before the first copy.
        // imprimirConferenciaMesa reads the count again after this call, so whatever
        // setQuantidadeViasConferencia sets decides how many copies are printed.
        if (PDVApplication.numeroViasConferencia > 3 && numeroImpressoes == 0) {
            showToast("Impressão de conferencia.\nLimite máximo de 3 vias.                                        ")
            PDVApplication.setQuantidadeViasConferencia()
        }
    }

    /**
     * The JVM name is needed because the getter of the property itens already compiles to
     * getItens, and a second method with that signature would clash.
     */
    @JvmName("itensDoMenu")
    internal fun getItens() = itens

    /**
     * Indexes 0 to 2 get their own colors; every other index, including negative ones, gets red.
     */
    internal fun getIconColor(index: Int): Color {
        return when (index) {
            0 -> Color(0xFF7EBB4F)
            1 -> Color(0xFFE5AA17)
            2 -> Color(0xFF4F4CFA)
            else -> Color(0xFFF23E54)
        }
    }

    /**
     * Indexes 0 and 2 get end padding and all others start padding; only 0 and 1 get top padding.
     * The padding is chained after the receiver, so the caller's modifiers come first.
     */
    internal fun Modifier.paddingValues(index: Int): Modifier {

        val paddingModifier = when (index) {
            0 -> Modifier.padding(top = 10.dp, end = 5.dp, bottom = 10.dp)
            1 -> Modifier.padding(start = 5.dp, top = 10.dp, bottom = 10.dp)
            2 -> Modifier.padding(end = 5.dp, bottom = 10.dp)
            else -> Modifier.padding(start = 5.dp, bottom = 10.dp)
        }

        return this.then(paddingModifier)
    }

    private fun showRecolhedoraMorpheusDialog() {
        // The warning appears only when both settings are on; its callback opens the add dialog
        // only on a true answer. Otherwise the dialog opens at once.
        if (PDVApplication.utilizaRecolhedora && PDVApplication.tipoRecolhedoraMorpheus) {

            DialogConstrutor.criarMensagemDialog(
                context = this,
                titulo = "Atenção",
                mensagem = "PDV configurado para utilizar recolhedora MORPHEUS, mesas criada manualmente não irão funcionar de forma adequada",
            ) {
                if (it)  viewModel.showAddMesaDialog = true
            }.show()


        } else {
            viewModel.showAddMesaDialog = true
        }
    }

    inner class ConsultaMesasService {
        private var scheduler: ScheduledExecutorService? = null
        private var abrahaoScheduler: ScheduledExecutorService? = null

        fun iniciaServico() {
            // A single-thread executor whose task only posts initTables to the UI thread, so the
            // view model is touched only on the main thread. The first run has no delay and then
            // it repeats every 15 seconds.
            scheduler = Executors.newSingleThreadScheduledExecutor()

            val task = Runnable {
                runOnUiThread {
                    viewModel.initTables()
                }
            }

            scheduler?.scheduleAtFixedRate(task, 0, 15, TimeUnit.SECONDS)

            iniciarServicoAbrahao()
        }

        /**
         * Both the table scheduler and abrahaoScheduler are shut down here; onStart creates new
         * executors on the next start.
         */
        fun stopService() {
            scheduler?.shutdown()
            abrahaoScheduler?.shutdown()
        }

        fun iniciarServicoComDelay() {
            // Same as iniciaServico, but the first table refresh comes after 15 seconds and the
            // first Abrahao check after 60.
            scheduler = Executors.newSingleThreadScheduledExecutor()

            val task = Runnable {
                runOnUiThread {
                    viewModel.initTables()
                }
            }

            scheduler?.scheduleAtFixedRate(task, 15, 15, TimeUnit.SECONDS)

            iniciarServicoAbrahao(60)
        }

        private fun iniciarServicoAbrahao(delay: Long = 0) {
            // Runs only when utilizaAbrahao is on. The check repeats every 60 seconds after the
            // given delay and, like the table task, posts its work to the UI thread.
            if (PDVApplication.utilizaAbrahao) {
                abrahaoScheduler = Executors.newSingleThreadScheduledExecutor()
                val task = Runnable {
                    runOnUiThread {
                        viewModel.verificarPedidosAbrahao()
                    }
                }
                abrahaoScheduler?.scheduleAtFixedRate(task, delay, 60, TimeUnit.SECONDS)
            }
        }

        /**
         * Null before any start; true once stopService has shut the table scheduler down.
         */
        fun servicoFinalizado(): Boolean? = scheduler?.isShutdown
    }
}
