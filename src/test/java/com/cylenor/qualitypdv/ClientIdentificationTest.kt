/*
 * Drives, under Robolectric and against a stub PdvService started for each test, the sale's client
 * identification: the basket opens the client screen, which leads to the driver and vehicle screen
 * and then to the address screen. Each test checks what these screens show, and the first also
 * checks what the basket gets back. The tests start activities by hand: next() builds the activity
 * a screen asked for, and returnResult hands a finished screen's result back to its caller. The
 * ComposeScreen extensions below find fields by the title above them and icons by where they lie.
 * Every test logs in first, builds a basket holding one water, and opens the identification
 * through identificacao(), which keeps the basket's request in pedidoCliente.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarClienteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarEnderecoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarMotoristaActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PesquisaProdutosActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.PdvService
import java.util.concurrent.TimeUnit

/** Identifying the sale's client from the basket (client, driver and vehicle, address). */
@RunWith(RobolectricTestRunner::class)
class ClientIdentificationTest {

    /**
     * The stub service for the current test, started in loggedIn and stopped in stop.
     */
    private lateinit var service: PdvService.Running

    @Before
    fun loggedIn() {
        service = PdvService.start(0)
        // cesta() runs after this, so the product screens it opens find the session entrar leaves
        // behind.
        PartnerFlow(service).entrar()
    }

    @After
    fun stop() = service.stop()

    /**
     * Moves the main looper's clock 100 ms ahead, so delayed posts also run; a plain
     * idleMainLooper runs only what is already due.
     */
    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * Each try advances 100 ms of looper time before asking [done]. awaitIdle returns quietly when
     * its 20 seconds of real time run out, so a timeout shows up as the failure of the assertion
     * that follows.
     */
    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

    /** Opens the screen [from] started, as the system would. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        // The intent is only peeked here, so the class check does not consume it;
        // nextStartedActivity below then takes it, and a later peek sees whatever is started after
        // it.
        val intent = shadowOf(from).peekNextStartedActivity()
        assertEquals(A::class.java.name, intent.component!!.className)
        // setup() takes the new activity through create, start and resume, so its Compose content
        // is there to read.
        return Robolectric.buildActivity(A::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** Hands the result [done] finished with back to [caller], which started it. */
    private fun returnResult(caller: Activity, started: Intent, done: Activity) {
        // The screen must already have called finish; otherwise it has set no result to pass on.
        assertTrue(done.isFinishing)
        // Robolectric finds the request code by matching [started] against the intents the caller
        // started for a result, so [started] must be that exact intent.
        shadowOf(caller).receiveResult(started, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    /** The basket with a bottle of water, reached from the main menu's "Produtos" as in ProductSaleTest. */
    private fun cesta(): CestaProdutosRefactorActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoriaProdutoActivity::class.java)
            .putExtra("EXTRA_FLUXO", 3)
        val categorias = Robolectric.buildActivity(CategoriaProdutoActivity::class.java, intent).setup().get()
        val grupos = ComposeScreen(categorias)
        // The groups come from the service after the screen opens, so the click waits until they
        // show.
        grupos.waitFor { "BEBIDAS" in grupos.texts() }
        grupos.click("BEBIDAS")
        val pesquisa = next<PesquisaProdutosActivity>(categorias)
        ComposeScreen(pesquisa).click("AGUA MINERAL 500ML")
        // The add-item dialogs are confirmed in turn, after which the search screen must have
        // started the basket that next() returns.
        with(PartnerFlow(service)) { clickInDialog("Adicionar item"); clickInDialog("Confirmar") }
        return next(pesquisa)
    }

    /** What the basket asked for when it opened the identification. */
    private lateinit var pedidoCliente: Intent

    /** The basket's "Adicionar Cliente": the identification screen it starts (request 43). */
    private fun identificacao(cesta: CestaProdutosRefactorActivity): IdentificarClienteRefactorActivity {
        ComposeScreen(cesta).click("Adicionar Cliente")
        // Peeked before next() consumes it; the first test uses it last, to return the
        // identification's result to the basket.
        pedidoCliente = shadowOf(cesta).peekNextStartedActivity()
        return next(cesta)
    }

    /** Where [node] lies in its window, scrolled out of sight or not (boundsInRoot is clipped to the screen). */
    private fun box(node: SemanticsNode) = Rect(node.positionInRoot, node.size.toSize())

    /** The text field under the title [title] (the screens' fields carry their title above them). */
    private fun ComposeScreen.field(title: String): SemanticsNode {
        // box() uses the unclipped position, so a field scrolled out of sight is still compared. A
        // field qualifies when its top is no more than 1 px above the label's bottom and it
        // overlaps the label sideways; the nearest one wins. Example: with a label spanning x
        // 0–200 and a bottom at 100, fields with tops at 110 and 300 across x 0–400 both qualify,
        // and the one at 110 is returned. minBy throws when nothing qualifies.
        val label = box(node(title))
        return nodes().filter { it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .filter { box(it).top >= label.bottom - 1 && box(it).left < label.right && box(it).right > label.left }
            .minBy { box(it).top }
    }

    private fun ComposeScreen.typeIn(title: String, text: String) {
        // SetText replaces the whole content, as a paste does, and frames() then lets the screen's
        // mask and state catch up.
        field(title).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames()
    }

    /** What the field under [title] shows, through its visual transformation (masks included). */
    private fun ComposeScreen.shown(title: String): String = field(title).config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()

    /** The client screen's search and card buttons: the two icons beside "RAZÃO SOCIAL". */
    private fun ComposeScreen.iconBesideRazaoSocial(index: Int) {
        // The search is bounded by the "RAZÃO SOCIAL" label's top and the "CÓDIGO" label's top, so
        // this relies on CÓDIGO lying below. Among clickable nodes that are neither text fields
        // nor text, ordered left to right, index 0 is the search and index 1 is the card.
        val top = node("RAZÃO SOCIAL").boundsInRoot.top
        val bottom = node("CÓDIGO").boundsInRoot.top
        nodes().filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsActions.SetText) == null &&
                node.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() &&
                node.boundsInRoot.top >= top && node.boundsInRoot.bottom <= bottom
        }.sortedBy { it.boundsInRoot.left }[index].config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** Searches in the client search dialog by the [option]-th choice (razão social, nome fantasia, placa, CPF/CNPJ). */
    private fun ComposeScreen.pesquisar(option: Int, text: String) {
        // The choices are the nodes carrying Selected, ordered top to bottom, so [option] follows
        // their order on screen; type() then finds the dialog's field by its own label.
        iconBesideRazaoSocial(0)
        nodes().filter { it.config.getOrNull(SemanticsProperties.Selected) != null }
            .sortedBy { it.boundsInRoot.top }[option].config[SemanticsActions.OnClick].action!!.invoke()
        frames()
        type("Digite p/ pesquisar :", text)
        click("Confirmar")
    }

    /** Opens the list of the drop-down field [title] through its arrow, which must be enabled. */
    private fun ComposeScreen.openList(title: String) {
        // single() fails unless exactly one node carries the description; the absence of Disabled
        // means the arrow is enabled.
        assertNull(described(title).single().config.getOrNull(SemanticsProperties.Disabled))
        clickDescribed(title, 0)
    }

    /** Closes the confirm dialog through its only button (it has no label). */
    private fun ComposeScreen.closeConfirmDialog() {
        // windows() lists the activity's window before its dialogs, so last() takes the button of
        // the dialog on top.
        nodes().last { node ->
            node.config.getOrNull(SemanticsProperties.Role) == Role.Button && node.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
        }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    @Test
    fun aClientWithDriverVehicleAndAddressReturnsToTheBasket() {
        // Before any search the form holds the default client, 000001.
        val cesta = cesta()
        val identificacao = identificacao(cesta)
        val cliente = ComposeScreen(identificacao)
        assertEquals("000001", cliente.shown("CÓDIGO"))

        // Searches by razão social in lower case. The list names the client by its fantasy name,
        // while the form then shows the razão social.
        cliente.pesquisar(0, "rio verde")
        cliente.waitFor { "RIO VERDE TRANSPORTES" in cliente.texts() }
        cliente.click("RIO VERDE TRANSPORTES")
        // The client loads asynchronously, and its code is shown padded to six digits.
        cliente.waitFor { cliente.shown("CÓDIGO") == "000042" }
        assertEquals("TRANSPORTES RIO VERDE LTDA", cliente.shown("RAZÃO SOCIAL"))

        cliente.click("PRÓXIMO FORMULÁRIO")
        // Kept for returnResult at the end, before next() consumes it.
        val pedidoMotorista = shadowOf(identificacao).peekNextStartedActivity()
        val motorista = next<IdentificarMotoristaActivity>(identificacao)
        val tela = ComposeScreen(motorista)
        // The driver list comes from the service, and opening it any earlier would show nothing to
        // pick.
        tela.waitFor { motorista.viewModel.motoristas.isNotEmpty() }
        tela.openList("MOTORISTA")
        // Drivers are listed as "code - name".
        tela.click("7 - JOAO DA SILVA")
        tela.openList("PLACA")
        tela.click("ABC1D23")
        // Picking the plate fills in that vehicle's limit.
        assertEquals("1500.00", tela.shown("LIM. DO VEÍCULO R$"))
        tela.typeIn("KM", "120500")
        tela.click("PRÓXIMO FORMULÁRIO")
        // This driver has a password, so its dialog comes first; confirming it opens the aggregate
        // dialog, whose two fields fill() types in order.
        tela.waitFor { motorista.viewModel.showSenhaMotoristaDialog }
        tela.fill("4321")
        tela.click("Confirmar")
        assertTrue(motorista.viewModel.showSenhaAgregadoDialog)
        tela.fill("POSTO CENTRAL", "9876")
        tela.click("Confirmar")

        val pedidoEndereco = shadowOf(motorista).peekNextStartedActivity()
        val endereco = next<IdentificarEnderecoActivity>(motorista)
        val form = ComposeScreen(endereco)
        // The address form opens on CAMPINAS.
        assertEquals("CAMPINAS", form.shown("CIDADE"))
        form.openList("ESTADO")
        form.click("BA")
        // Picking another state replaces the city list, and the field moves to SALVADOR.
        form.waitFor { form.shown("CIDADE") == "SALVADOR" }
        form.openList("CIDADE")
        assertTrue(form.texts().containsAll(listOf("SALVADOR", "FEIRA DE SANTANA", "VITORIA DA CONQUISTA")))
        assertFalse("CAMPINAS" in form.texts())
        form.click("FEIRA DE SANTANA")
        form.typeIn("RUA", "AVENIDA GETULIO VARGAS, 200")
        form.click("PRÓXIMO")

        // Results go back innermost first, so each screen has its child's data before it hands its
        // own result up.
        returnResult(motorista, pedidoEndereco, endereco)
        returnResult(identificacao, pedidoMotorista, motorista)
        returnResult(cesta, pedidoCliente, identificacao)
        val escolhido: Cliente = cesta.viewModel.cliente
        // The Cliente carries the code with five digits, while the form showed six.
        assertEquals("00042", escolhido.codigo)
        assertEquals("JOAO DA SILVA", escolhido.motoristaEscolhido?.nome)
        assertEquals("ABC1D23" to "120500", escolhido.placa to escolhido.km)
        assertEquals(listOf("AVENIDA GETULIO VARGAS, 200", "FEIRA DE SANTANA", "BA"), listOf(escolhido.rua, escolhido.cidade, escolhido.estado))

        // The client may take fuel only: the basket refuses to open the cart with the water.
        val basket = ComposeScreen(cesta)
        basket.click("FINALIZAR COMPRA")
        basket.waitFor { !cesta.viewModel.carregando }
        // The basket shows the toast and starts nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Este produto não está na lista dos permitidos"))
        assertNull(shadowOf(cesta).nextStartedActivity)
    }

    @Test
    fun theClientIsFoundByNamePlateDocumentAndCard() {
        val identificacao = identificacao(cesta())
        val cliente = ComposeScreen(identificacao)

        // Choice 1 searches by fantasy name; only matching clients are listed.
        cliente.pesquisar(1, "boa vista")
        cliente.waitFor { "SUPERMERCADO BOA VISTA" in cliente.texts() }
        assertFalse("RIO VERDE TRANSPORTES" in cliente.texts())
        cliente.click("SUPERMERCADO BOA VISTA")
        cliente.waitFor { cliente.shown("CÓDIGO") == "000057" }
        assertEquals("45.678.901/0001-75", cliente.shown("CPF/CNPJ"))

        // Choice 2 searches by plate, typed with a dash and in lower case. The chosen client keeps
        // the plate as "ABC-1D23", while the card scan at the end stores it as "ABC1D23".
        cliente.pesquisar(2, "abc-1d23")
        cliente.waitFor { "RIO VERDE TRANSPORTES" in cliente.texts() }
        cliente.click("RIO VERDE TRANSPORTES")
        cliente.waitFor { cliente.shown("CÓDIGO") == "000042" }
        assertEquals("ABC-1D23", identificacao.viewModel.cliente.placa)

        // Choice 3 takes digits only; the form shows the document with its mask.
        cliente.pesquisar(3, "52998224725")
        cliente.waitFor { "ANA PAULA FERREIRA" in cliente.texts() }
        cliente.click("ANA PAULA FERREIRA")
        cliente.waitFor { cliente.shown("CÓDIGO") == "000063" }
        assertEquals("529.982.247-25", cliente.shown("CPF/CNPJ"))
        assertEquals("12.345.678-9", cliente.shown("RG"))

        // Index 1 is the card button, which starts the scanner. The scanner finishes with what it
        // read, and returning that result loads client 42 along with a plate.
        cliente.iconBesideRazaoSocial(1)
        val pedido = shadowOf(identificacao).peekNextStartedActivity()
        val scanner = next<BarCodeScannerActivity>(identificacao)
        scanner.handleResult(Result("6370950000000421", null, null, BarcodeFormat.QR_CODE))
        returnResult(identificacao, pedido, scanner)
        cliente.waitFor { cliente.shown("CÓDIGO") == "000042" && identificacao.viewModel.cliente.placa == "ABC1D23" }
        assertEquals("TRANSPORTES RIO VERDE LTDA", cliente.shown("RAZÃO SOCIAL"))
    }

    @Test
    fun unknownCodesPlatesAndCardsAndBadDocumentsGetTheirMessages() {
        val identificacao = identificacao(cesta())
        val cliente = ComposeScreen(identificacao)

        // A code with no client: the message shows it padded to six digits, and no next screen is
        // started.
        cliente.typeIn("CÓDIGO", "99")
        cliente.click("PRÓXIMO FORMULÁRIO")
        cliente.waitFor { "Cliente 000099 não encontrado" in cliente.texts() }
        assertTrue("Erro" in cliente.texts())
        assertNull(shadowOf(identificacao).peekNextStartedActivity())
        cliente.closeConfirmDialog()

        cliente.pesquisar(2, "zzz9z99")
        // The message gives the plate in upper case.
        cliente.waitFor { "Nenhum cliente encontrado para a placa ZZZ9Z99" in cliente.texts() }
        cliente.closeConfirmDialog()

        cliente.pesquisar(3, "12a")
        // The letter is refused with a toast, and the dialog stays open until "Cancelar".
        assertEquals("Parâmetro inválido, só é permitdo números.", ShadowToast.getTextOfLatestToast())
        cliente.click("Cancelar")

        // The code is back on the default client, whose CPF/CNPJ the form checks.
        cliente.typeIn("CÓDIGO", "1")
        // Eleven digits are checked as a CPF and fourteen as a CNPJ; both are refused here, and no
        // screen is started.
        cliente.typeIn("CPF/CNPJ", "12345678900")
        cliente.click("PRÓXIMO FORMULÁRIO")
        assertTrue("CPF Inválido" in cliente.texts())
        cliente.closeConfirmDialog()
        cliente.typeIn("CPF/CNPJ", "11222333000182")
        cliente.click("PRÓXIMO FORMULÁRIO")
        assertTrue("CNPJ Inválido" in cliente.texts())
        cliente.closeConfirmDialog()
        assertNull(shadowOf(identificacao).peekNextStartedActivity())

        // An unknown card reports "Usuário não encontrado" and leaves the default client in place.
        cliente.iconBesideRazaoSocial(1)
        val pedido = shadowOf(identificacao).peekNextStartedActivity()
        val scanner = next<BarCodeScannerActivity>(identificacao)
        scanner.handleResult(Result("1111222233334444", null, null, BarcodeFormat.QR_CODE))
        returnResult(identificacao, pedido, scanner)
        cliente.waitFor { "Usuário não encontrado" in cliente.texts() }
        assertEquals("000001", cliente.shown("CÓDIGO"))
    }

    @Test
    fun theCpfCnpjFieldMasksAndChecksWhatIsTyped() {
        val identificacao = identificacao(cesta())
        val cliente = ComposeScreen(identificacao)

        cliente.typeIn("CPF/CNPJ", "1234")
        // The mask is applied as digits arrive: "1234" shows as "123.4".
        assertEquals("123.4", cliente.shown("CPF/CNPJ"))
        // Input with a letter, or with fifteen digits, is ignored, and the field keeps "123.4".
        cliente.typeIn("CPF/CNPJ", "12a45")
        cliente.typeIn("CPF/CNPJ", "112223330001811")
        assertEquals("123.4", cliente.shown("CPF/CNPJ"))
        // Up to eleven digits get the CPF mask. With twelve or more the CNPJ mask takes over:
        // "112223330001" shows as "11.222.333/0001".
        cliente.typeIn("CPF/CNPJ", "390533447")
        assertEquals("390.533.447", cliente.shown("CPF/CNPJ"))
        cliente.typeIn("CPF/CNPJ", "112223330001")
        assertEquals("11.222.333/0001", cliente.shown("CPF/CNPJ"))
        cliente.typeIn("CPF/CNPJ", "11222333000181")
        assertEquals("11.222.333/0001-81", cliente.shown("CPF/CNPJ"))

        // A valid CNPJ lets the default client go on to the driver.
        cliente.click("PRÓXIMO FORMULÁRIO")
        // The Cliente in the "CLIENTE" extra carries the CNPJ as bare digits.
        val motorista = shadowOf(identificacao).nextStartedActivity
        assertEquals(IdentificarMotoristaActivity::class.java.name, motorista.component!!.className)
        assertEquals("11222333000181", (motorista.getSerializableExtra("CLIENTE") as Cliente).cnpj)
    }

    @Test
    fun theDriverScreenChecksPlatePasswordsAndTheClientsRules() {
        val identificacao = identificacao(cesta())
        val cliente = ComposeScreen(identificacao)
        // The lookup is asynchronous, so the test waits for the driver screen to be started.
        cliente.typeIn("CÓDIGO", "42")
        cliente.click("PRÓXIMO FORMULÁRIO")
        cliente.waitFor { shadowOf(identificacao).peekNextStartedActivity() != null }
        val motorista = next<IdentificarMotoristaActivity>(identificacao)
        val tela = ComposeScreen(motorista)
        // The client's vehicles must be loaded before the plate checks below.
        tela.waitFor { motorista.viewModel.veiculosCliente.isNotEmpty() }

        // The client demands a plate, and takes no vehicle but its own.
        tela.click("PRÓXIMO FORMULÁRIO")
        tela.waitFor { "Placa obrigatória para o cliente TRANSPORTES RIO VERDE LTDA" in tela.texts() }
        tela.closeConfirmDialog()
        tela.typeIn("PLACA", "QQQ1")
        // "QQQ1" is typed first, then the full plate with its dash; the field shows the dash,
        // while the message below shows the plate without it.
        tela.typeIn("PLACA", "QQQ-1A11")
        assertEquals("QQQ-1A11", tela.shown("PLACA"))
        tela.click("PRÓXIMO FORMULÁRIO")
        tela.waitFor { "Placa QQQ1A11 não pertence ao cliente TRANSPORTES RIO VERDE LTDA" in tela.texts() }
        tela.closeConfirmDialog()

        // A wrong driver password ends on its message; so does a wrong aggregate password.
        tela.openList("MOTORISTA")
        tela.click("7 - JOAO DA SILVA")
        tela.openList("PLACA")
        tela.click("ABC1D23")
        tela.click("PRÓXIMO FORMULÁRIO")
        tela.waitFor { motorista.viewModel.showSenhaMotoristaDialog }
        // A wrong password; the first test's "4321" passes.
        tela.fill("1234")
        tela.click("Confirmar")
        assertTrue("Senha do motorista inválida" in tela.texts())
        tela.closeConfirmDialog()
        tela.click("PRÓXIMO FORMULÁRIO")
        tela.waitFor { motorista.viewModel.showSenhaMotoristaDialog }
        tela.fill("4321")
        tela.click("Confirmar")
        // The first aggregate field is left empty and the password is wrong, so no address screen
        // follows.
        tela.fill("", "5555")
        tela.click("Confirmar")
        assertTrue("Senha de Agregado inválida" in tela.texts())
        assertNull(shadowOf(motorista).peekNextStartedActivity())

        // A driver with no password of their own: only the client's aggregate password is asked.
        tela.closeConfirmDialog()
        tela.openList("MOTORISTA")
        // Driver 8 is paired with a vehicle that has no limit set, so the limit field stays empty.
        tela.click("8 - MARIA SOUZA")
        tela.openList("PLACA")
        tela.click("XYZ9A87")
        assertEquals("", tela.shown("LIM. DO VEÍCULO R$"))
        tela.click("PRÓXIMO FORMULÁRIO")
        tela.waitFor { motorista.viewModel.showSenhaAgregadoDialog }
        assertFalse(motorista.viewModel.showSenhaMotoristaDialog)
    }
}
