package com.cylenor.qualitypdv

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ListaMesasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MenuRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MesaRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PedidoRefactorActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal
import java.net.URL
import java.util.concurrent.TimeUnit

/** The restaurant's tables, one table's items, the menu, a kit item and paying a table. */
@RunWith(RobolectricTestRunner::class)
class RestaurantTest {

    private lateinit var service: PdvService.Running

    @Before
    fun startService() {
        // Each test starts its own stub service and stops it in stop(). URLs below read the port
        // back from port() rather than assuming one.
        service = PdvService.start(0)
        // Build.SERIAL is a static final field, so it is set through reflection. Every test sees
        // the same device serial before any screen is built.
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
    }

    @After
    fun stop() = service.stop()

    /** Logs [matricula] in on PDV 3 (the restaurant's) and opens the main menu the login starts. */
    private fun mainMenu(matricula: String = "00001", senha: String = "1234"): MainRefactorActivity {
        val flow = PartnerFlow(service)
        flow.entrar(pdv = 3L, matricula = matricula, senha = senha)
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        // Taking this Intent off the queue keeps next() and forResult() from returning the
        // permission request instead of the screen under test.
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        return main
    }

    /** The main menu's "Mesas" (PDV 3's grid: Produtos, Mesas, Pagar Mesa, Operações, RPS). */
    private fun listaMesas(main: MainRefactorActivity = mainMenu()): ListaMesasRefactorActivity {
        val menu = ComposeScreen(main)
        // Index 1 among the "Botoes menu" nodes is Mesas in PDV 3's grid order. Reordering that
        // grid shifts it.
        menu.clickDescribed("Botoes menu", 1)
        // next() needs the started Intent to be there, so this waits until the tap has produced
        // it.
        menu.awaitIdle { shadowOf(main).peekNextStartedActivity() != null }
        val lista = next<ListaMesasRefactorActivity>(main)
        val screen = ComposeScreen(lista)
        // Table 12 appearing means the list has loaded, not just drawn its first frame.
        screen.waitFor { "12" in screen.texts() }
        return lista
    }

    /** Opens the screen [from] started, as the system would. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        // nextStartedActivity removes the Intent from the queue, so a second call sees the one
        // after it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Runs the main thread's work for a few frames, so Compose recomposes what the state changed. */
    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * The looper is idled on every poll. Without frames() a state change never recomposes and
     * done() stays false.
     */
    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

    /** Answers the platform dialog on top with its [button] (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    private fun answer(button: Int) {
        // Both appcompat and platform AlertDialogs are handled because the app shows both. Any
        // other dialog is left unanswered.
        when (val dialog: Dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(button).performClick()
            is android.app.AlertDialog -> dialog.getButton(button).performClick()
        }
        // The click's effect is posted to the main thread. These frames let it run before the
        // caller looks.
        frames()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The screen [from] started for a result, with the Intent that started it (to hand the result back). */
    private inline fun <reified A : Activity> forResult(from: Activity): Pair<Intent, ActivityController<A>> {
        // Peeking first lets the assertion check the Intent before nextStartedActivity drops it.
        // The returned Intent is what receiveResult() later matches the request against.
        val intent = shadowOf(from).peekNextStartedActivity()
        assertEquals(A::class.java.name, intent.component!!.className)
        shadowOf(from).nextStartedActivity
        return intent to Robolectric.buildActivity(A::class.java, intent).setup()
    }

    /**
     * Runs the main thread's tasks one by one until [done]: a screen that finishes behind an endless
     * loader keeps posting frames, so the looper never comes to idle until the system destroys it.
     */
    private fun runTasksUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // Gives up after 10 seconds instead of hanging. The caller's next assertion then fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // An idle looper means nothing is posted yet, so the thread sleeps and lets background
            // work post instead of spinning.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
    }

    /** Whether the screen shows [money] as the app formats it (R$ with a non-breaking space). */
    private fun ComposeScreen.shows(money: String) = texts().any { it.filterNot(Char::isWhitespace) == money }

    /** What the PDV service now keeps for table [mesa]'s items. */
    private fun itensNoServico(mesa: Int): List<JsonObject> =
        URL("http://127.0.0.1:${service.port()}/restaurante/mesas/itens?cd_mesa=$mesa").openStream().reader().use {
            // Items keep the order the service returns them in. Callers destructure them by
            // position.
            JsonParser.parseReader(it).asJsonArray.map { item -> item.asJsonObject }
        }

    /** Table [numero], as a tap on its card in the list opens it. */
    private fun mesa(numero: String): Pair<ListaMesasRefactorActivity, MesaRefactorActivity> {
        val lista = listaMesas()
        ComposeScreen(lista).press(numero)
        val mesa = next<MesaRefactorActivity>(lista)
        // Waiting on both the "Itens" heading and loading turning false means later reads see the
        // loaded items, not a placeholder.
        ComposeScreen(mesa).waitFor { ComposeScreen(mesa).texts().contains("Itens") && !mesa.viewModel.loading }
        return lista to mesa
    }

    @Test
    fun theTableListChargesCouvertAndCommissionAndHandsTheTableToTheCart() {
        val lista = listaMesas()
        val screen = ComposeScreen(lista)
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("03", "07", "12", "MARIA SILVA", "JOAO SOUZA")))
        assertTrue("Total a pagar:\nR$ 35.00" in screen.texts())

        // a new table for the waiter logged in
        screen.nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue("Nova Mesa" in screen.texts())
        screen.fill("20")
        screen.click("Confirmar")
        screen.waitFor { "Nova Mesa" !in screen.texts() && "20" in screen.texts() }
        assertTrue(toast() + screen.texts(), "Nova Mesa" !in screen.texts() && "20" in screen.texts())
        assertEquals(3, screen.texts().count { it == "MARIA SILVA" }) // 03, 12 and the new 20

        // A long press opens the table's action menu. The plain press in mesa() opens the table
        // itself.
        screen.press("03", holdMillis = 800)
        assertTrue("Mesa 3" in screen.texts())
        screen.click("Dar baixa\nem mesa")
        screen.waitFor { screen.texts().any { it.startsWith("Valor couvert") } }
        assertTrue("Valor couvert: R$ 5,00" in screen.texts())
        screen.click("Confirmar")
        // 10 % of the table's 35.00, offered as the commission
        screen.waitFor { "3,50" in screen.texts() }
        screen.click("Confirmar")
        screen.waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        answer(DialogInterface.BUTTON_NEGATIVE) // "Deseja Imprimir Conferência?" no

        // From the list, the cart is started with plain startActivity. Pagar Mesa starts it for a
        // result instead.
        val carrinho = shadowOf(lista).nextStartedActivity
        assertEquals(CarrinhoComprasRefactorActivity::class.java.name, carrinho.component!!.className)
        assertTrue(carrinho.getBooleanExtra("FLUXO_RESTAURANTE", false))
        val mesa = carrinho.getParcelableExtra<Mesa>("MESA")!!
        assertEquals(3, mesa.cdMesa)
        assertEquals(listOf("PORCAO DE FRITAS", "REFRIGERANTE LATA"), mesa.itens!!.map { it.nome })
        assertEquals(BigDecimal("35.00"), mesa.valorTotal)
        // compareTo ignores scale, so 5 and 5.00 both pass. BigDecimal.equals would fail on a
        // scale mismatch.
        assertEquals(0, BigDecimal("5").compareTo(mesa.valorCouvert))
        // 10 % of 35.00 is 3.50, the commission accepted above.
        assertEquals(BigDecimal("3.50"), mesa.totalComissao)
    }

    @Test
    fun aTableIsDeletedOnlyWhenEmptyAndBySomeoneAllowedTo() {
        // 00003 is a waiter who may not cancel: a manager's login is asked for
        val lista = listaMesas(mainMenu("00003", "3333"))
        val screen = ComposeScreen(lista)

        screen.press("03", holdMillis = 800)
        screen.click("Deletar\nmesa")
        // Table 03 has items, so deletion is refused before any login is asked for.
        assertEquals("Mesa possui itens vinculados.", toast())

        screen.press("07", holdMillis = 800)
        screen.click("Deletar\nmesa")
        assertTrue("Entrar com Funcionário Autorizado" in screen.texts())
        // A known matricula with a wrong password; 1234 is what succeeds below.
        screen.fill("00001", "9999")
        screen.click("Confirmar")
        screen.waitFor { toast() == "Usuario não autorizado" }
        assertEquals("Usuario não autorizado", toast())
        // A refused authorisation leaves table 07 in the list.
        assertTrue("07" in screen.texts())

        // The failed attempt closed the menu, so it is opened again with a new long press.
        screen.press("07", holdMillis = 800)
        screen.click("Deletar\nmesa")
        screen.fill("00001", "1234")
        screen.click("Confirmar")
        screen.waitFor { toast() == "MESA 7 DELETADA" }
        // The toast shows before the list refreshes, so the card's removal is waited for on its
        // own.
        screen.waitFor { "07" !in screen.texts() }
        assertFalse("07" in screen.texts())
        assertTrue(screen.texts().containsAll(listOf("03", "12")))
    }

    @Test
    fun theSearchShowsTheTablesWhoseNumberStartsWithTheTypedOne() {
        val lista = listaMesas()
        val screen = ComposeScreen(lista)
        screen.fill("1")
        // Matching is by prefix: "1" keeps 12 and drops 03 and 07.
        screen.waitFor { "03" !in screen.texts() }
        assertTrue(screen.texts().toString(), "12" in screen.texts())
        assertFalse("07" in screen.texts())

        screen.fill("9")
        screen.waitFor { toast() == "Mesa não encontrada." }
        assertEquals("Mesa não encontrada.", toast())
    }

    @Test
    fun oneTableChangesAnItemCancelsAnotherAndSendsTheOrderToTheKitchen() {
        val (_, mesa) = mesa("03")
        val screen = ComposeScreen(mesa)
        assertTrue(screen.texts().containsAll(listOf("Mesa: 3", "PORCAO DE FRITAS", "REFRIGERANTE LATA")))
        // shows() ignores whitespace, so this matches the app's "R$ 35,00" with its non-breaking
        // space.
        assertTrue(screen.shows("R$35,00"))

        // one more can of soda: 3 × 6,50
        screen.clickDescribed("Editar", 1)
        // The "Editar" at index 1 belongs to the second item, the soda. Its "Adicionar item"
        // raises the quantity from 2 to 3.
        screen.clickDescribed("Adicionar item", 0)
        screen.click("Confirmar")
        screen.waitFor { "19,50" in screen.texts() }
        // 35,00 plus one more soda at 6,50 gives 41,50.
        assertTrue(screen.shows("R$41,50"))

        // the fries went to the kitchen already: an employee allowed to cancel authorises it
        screen.clickDescribed("Remover", 0)
        // This login is a platform AlertDialog with views, so its fields are filled by id.
        val login = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        login.findViewById<EditText>(R.id.dinp_edt_login).setText("00001")
        login.findViewById<EditText>(R.id.dinp_edt_senha).setText("1234")
        answer(DialogInterface.BUTTON_POSITIVE)
        screen.waitFor { "Itens Cancelados" in screen.texts() }
        assertEquals("Item removido com sucesso", toast())
        // 41,50 less the fries' 22,00 (35,00 − 2 × 6,50) leaves the soda's 19,50.
        assertTrue(screen.shows("R$19,50"))

        // leaving asks whether the new items go to the kitchen
        mesa.onBackPressed()
        // Waits until the dialog is actually showing, because getLatestDialog() can still return
        // one already dismissed.
        screen.waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        answer(DialogInterface.BUTTON_POSITIVE)
        screen.waitFor { mesa.isFinishing }
        assertTrue(mesa.isFinishing)

        // Destructuring relies on the service listing the fries before the soda.
        val (fritas, refri) = itensNoServico(3)
        // The cancelled item stays on the table, flagged "S" along with who authorised the cancel.
        assertEquals("S" to "00001", fritas["cancelado"].asString to fritas["funcionario_autorizou"].asString)
        assertEquals(BigDecimal(3), refri["quantidade"].asBigDecimal)
        assertTrue(refri["enviado_para_impressao"].asBoolean)
    }

    @Test
    fun theMenuAddsAKitWithItsChoicesToTheTable() {
        val (_, mesa) = mesa("12")
        val screen = ComposeScreen(mesa)
        screen.click("Adicionar produtos")
        // The table screen started the menu for a result. The returned Intent hands that result
        // back below.
        val (pedidoDoMenu, menuController) = forResult<MenuRefactorActivity>(mesa)
        val menu = menuController.get()
        val cardapio = ComposeScreen(menu)
        cardapio.waitFor { "LANCHES" in cardapio.texts() }
        assertTrue(cardapio.texts().containsAll(listOf("BEBIDAS", "LANCHES", "PORCOES")))

        cardapio.click("LANCHES")
        cardapio.click("X-BURGER DA CASA")
        val (pedidoDoKit, pedidoController) = forResult<PedidoRefactorActivity>(menu)
        val pedido = pedidoController.get()
        val kit = ComposeScreen(pedido)
        kit.waitFor { "PONTO DA CARNE" in kit.texts() }
        assertTrue(kit.texts().containsAll(listOf("CARNE AO PONTO", "CARNE BEM PASSADA")))

        // a variable insumo must be chosen before the kit goes on
        kit.click("Confirmar")
        assertEquals("Selecione os insumos variáveis", toast())
        kit.click("CARNE BEM PASSADA")
        kit.scrollTo("MAIONESE VERDE")
        assertTrue("Grátis" in kit.texts())
        kit.clickDescribed("Adicionar complemento", 0) // bacon, 4,00
        kit.scrollTo("SEM CEBOLA")
        kit.click("SEM CEBOLA")
        // The kit's own price plus the bacon at 4,00 comes to 32,00.
        assertTrue(kit.shows("R$32,00"))
        kit.click("Confirmar")
        kit.waitFor { pedido.isFinishing }
        // The kit screen is torn down before the menu receives its result, as happens after
        // finish().
        pedidoController.pause().stop().destroy()

        // the menu posts the item to the table behind its loader, then finishes
        shadowOf(menu).receiveResult(pedidoDoKit, shadowOf(pedido).resultCode, shadowOf(pedido).resultIntent)
        // The menu's loader keeps posting frames, so the looper would never go idle. Tasks are run
        // one at a time instead.
        runTasksUntil { menu.isFinishing }
        menuController.pause().stop().destroy()
        shadowOf(mesa).receiveResult(pedidoDoMenu, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        screen.waitFor { "X-BURGER DA CASA" in screen.texts() }
        // Table 12's existing 9,00 plus the kit's 32,00 makes 41,00.
        assertTrue(screen.shows("R$41,00"))

        // single() also fails if the kit was posted twice.
        val burger = itensNoServico(12).single { it["cd_pro"].asString == "3001" }
        // stripTrailingZeros makes 32.00 and 32 compare equal.
        assertEquals(BigDecimal("32"), burger["vl_total"].asBigDecimal.stripTrailingZeros())
        assertEquals(listOf(21), burger["observacoes_preparo"].asJsonArray.map { it.asInt })
        val complementos = burger["complementos"].asJsonArray.map { it.asJsonObject }
        // Sorted, so the order the service stores complementos in does not matter.
        assertEquals(listOf(11, 401, 403), complementos.map { it["cd_complemento"].asInt }.sorted())
    }

    /** The main menu's "Pagar Mesa": its choice between the table's number (0) and a barcode (1), answered with OK. */
    private fun pagarMesa(main: MainRefactorActivity, opcao: Int) {
        ComposeScreen(main).clickDescribed("Botoes menu", 2)
        // The choice is a platform AlertDialog with a radio group. The child index selects the
        // option.
        val escolha = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        (escolha.findViewById<RadioGroup>(R.id.drg_rgp_radiogroup).getChildAt(opcao) as RadioButton).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * Drains every Intent the screen started, answering true if any was the cart. The drained
     * Intents are gone afterwards.
     */
    private fun startedCart(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }
        .any { it.component?.className == CarrinhoComprasRefactorActivity::class.java.name }

    /** Types [texto] into the input of the platform dialog on top and answers it with OK. */
    private fun informar(texto: String) {
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).findViewById<EditText>(R.id.dinp_edt_input).setText(texto)
        answer(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun pagarMesaTakesTheTableWithItsCommissionToTheCart() {
        val main = mainMenu()
        pagarMesa(main, 0)
        // Kept so the wait below can tell when the commission dialog has replaced it.
        val numero = ShadowDialog.getLatestDialog()
        informar("12")
        val screen = ComposeScreen(main)
        // the commission offered is 10 % of the table's 9,00
        screen.waitFor { ShadowDialog.getLatestDialog() !== numero }
        val comissao = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).findViewById<EditText>(R.id.dinp_edt_input)
        // 10 % of 9,00 is 0,90.
        assertEquals("R$0,90", comissao.text.toString().filterNot(Char::isWhitespace))
        answer(DialogInterface.BUTTON_POSITIVE)
        screen.waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        answer(DialogInterface.BUTTON_NEGATIVE) // "Deseja Imprimir Conferência?" no

        // Pagar Mesa starts the cart for a result, with request code 2.
        val carrinho = shadowOf(main).nextStartedActivityForResult
        assertEquals(CarrinhoComprasRefactorActivity::class.java.name, carrinho.intent.component!!.className)
        assertEquals(2, carrinho.requestCode)
        assertTrue(carrinho.intent.getBooleanExtra("FLUXO_RESTAURANTE", false))
        val mesa = carrinho.intent.getParcelableExtra<Mesa>("MESA")!!
        assertEquals(12, mesa.cdMesa)
        assertEquals(BigDecimal("9.00"), mesa.valorTotal)
        assertEquals(BigDecimal("0.90"), mesa.totalComissao)
        // Quantity scale is not fixed, so trailing zeros are stripped before comparing with ONE.
        assertEquals(listOf("SUCO DE LARANJA" to BigDecimal.ONE), mesa.itens!!.map { it.nome to it.quantidade.stripTrailingZeros() })

        // the cart sells the table's items and its commission; paid in cash, the receipt closes the table
        val cart = Robolectric.buildActivity(CarrinhoComprasRefactorActivity::class.java, carrinho.intent).setup().get()
        val caixa = ComposeScreen(cart)
        // 9,00 from the table plus the 0,90 commission.
        caixa.waitFor { caixa.shows("R$9,90") }
        assertTrue(caixa.texts().toString(), caixa.shows("R$9,90"))
        // single() requires that opening the cart created exactly one sale on the service.
        val venda = CarrinhoEndpoints.carrinhos(service.store()).todos().single()
        assertEquals(listOf("3003", "9001"), venda.itens().map { it.asJsonObject["prodReferencia"].asString })
        // this PDV takes no partial amounts: a term charges what is left at once
        with(PartnerFlow(service)) { caixa.rolarAte("DINHEIRO") }
        caixa.click("DINHEIRO")
        caixa.waitFor { shadowOf(cart).peekNextStartedActivity() != null }
        assertEquals("C", venda.status())
        next<ComprovanteRefactorActivity>(cart)
        caixa.waitFor { toast() == "Mesa finalizada com sucesso" }
        assertEquals("Mesa finalizada com sucesso", toast())
        // Once the table is closed, its lookup returns an empty array.
        assertEquals("[]", URL("http://127.0.0.1:${service.port()}/restaurante/mesas?cd_mesa=12").readText().trim())
    }

    @Test
    fun pagarMesaRefusesUnknownAndEmptyTablesAndAZeroCommission() {
        val main = mainMenu()
        val screen = ComposeScreen(main)
        pagarMesa(main, 0)
        informar("99")
        screen.waitFor { toast() != null }
        assertEquals("Mesa não encontrada", toast())

        // table 07 is open but has nothing on it; here its number comes from the barcode reader
        pagarMesa(main, 1)
        val leitura = shadowOf(main).peekNextStartedActivityForResult()
        val scanner = next<BarCodeScannerActivity>(main)
        // Acts as if the reader scanned "7". The scanner's result is then forwarded by hand, as
        // with any result here.
        scanner.handleResult(Result("7", null, null, BarcodeFormat.CODE_128))
        shadowOf(main).receiveResult(leitura.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The latest toast still reads "Mesa não encontrada" from the first attempt, so the wait
        // is for a different one.
        screen.waitFor { toast() != "Mesa não encontrada" }
        assertEquals("Mesa não possui lançamentos/valor zero", toast())
        assertFalse(startedCart(main))

        // the commission is not optional on this PDV: zero asks again
        pagarMesa(main, 0)
        val numero = ShadowDialog.getLatestDialog()
        informar("3")
        screen.waitFor { ShadowDialog.getLatestDialog() !== numero }
        val primeira = ShadowDialog.getLatestDialog()
        informar("0")
        // Zero is refused at once, without any wait.
        assertEquals("Comissão obrigatória, valor não pode ser zero", toast())
        val segunda = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // A fresh dialog opens, refilled with 3,50, which is 10 % of table 03's 35,00.
        assertTrue(segunda !== primeira && segunda.isShowing)
        assertEquals("R$3,50", segunda.findViewById<EditText>(R.id.dinp_edt_input).text.toString().filterNot(Char::isWhitespace))
        assertFalse(startedCart(main))
    }
}
