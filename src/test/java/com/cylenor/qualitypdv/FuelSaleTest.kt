/*
 * Drives the fuel screens under Robolectric against a stub PDV service: the pump list reached from
 * the main menu, a pump's dispensings, the preset screen, and the cart each of them starts. Every
 * activity is built through open, which records its controller so the After step can stop the fuel
 * screens' refresh timers. next checks that a started intent names the expected class before
 * opening it. Tests act on nodes of the Compose semantics tree, then assert on intent extras,
 * toasts, alert dialogs, and the carts and dispensings the stub's store holds. The stub's fixed
 * pumps, attendants and amounts are what the assertions read back.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.model.Item
import com.cylenor.qualitypdv.refatorando.viewmodels.AbastecimentoViewModel
import com.cylenor.qualitypdv.refatorando.views.activities.AbastecimentoRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.IdentificarClienteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ListaBicosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PresetRefactorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.AbastecimentoEndpoints
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** The pump list, a pump's dispensings to the cart, and a preset paid in the cart until the pump dispenses it. */
@RunWith(RobolectricTestRunner::class)
class FuelSaleTest {

    private lateinit var service: PdvService.Running

    /**
     * A new stub per test, so the store's carts and configuration settings start from the stub's
     * own data each time.
     */
    @Before
    fun startService() {
        service = PdvService.start(0)
    }

    @After
    fun stop() {
        // the fuel screens' refresh timers (every 10 s, on threads of their own) stop as they do when the screen goes
        opened.filter { it.get() is ListaBicosRefactorActivity || it.get() is AbastecimentoRefactorActivity }.forEach { it.pause().stop() }
        opened.map { it.get() }.filterIsInstance<PresetRefactorActivity>().forEach { it.viewModel.stopTimerTask() } // its screen never stops it
        ComposeScreen.releaseInfiniteAnimations()
        service.stop()
    }

    /**
     * Every controller open has built, in order, so opened.last() is the newest screen; the
     * rotation test relies on this.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Opens [type] with [intent] as the system would, to be closed after the test. */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** Logs employee 00001 in on PDV 1 and opens the pump list as the main menu's "Abastecimentos" does. */
    private fun pumpList(): ListaBicosRefactorActivity {
        val flow = PartnerFlow(service)
        flow.entrar()
        val main = open(MainRefactorActivity::class.java, flow.menu)
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start

        val menu = ComposeScreen(main)
        // The first "Botoes menu" node (index 0) is Abastecimentos. The wait uses peek so the
        // intent stays queued for next to consume.
        menu.clickDescribed("Botoes menu", 0)
        menu.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val list = next<ListaBicosRefactorActivity>(main)
        val pumps = ComposeScreen(list)
        // The list is returned only once BICO 01 shows, so its first load from the stub has
        // arrived.
        pumps.waitFor { "BICO 01" in pumps.texts() }
        return list
    }

    /** Opens the screen [from] started, as the system would. */
    private inline fun <reified A : Activity> next(from: Activity): A {
        // nextStartedActivity consumes the intent, so each started screen is opened once; the
        // assertion fails the test if the click started a different screen.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return open(A::class.java, intent)
    }

    /** Runs the main thread's work for a few frames, so Compose recomposes what the state changed. */
    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * Each check first runs frames, so that state set by the stub's replies is composed before
     * done reads the tree.
     */
    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

    /** The client the identification screens hand back to the pump list (IdentificarEnderecoActivity's result). */
    private fun identify(list: ListaBicosRefactorActivity, cliente: Cliente) {
        ComposeScreen(list).clickDescribed("Voltar", 1) // the bar's back arrow, then the identify-client icon
        val request = shadowOf(list).nextStartedActivity
        assertEquals(IdentificarClienteRefactorActivity::class.java.name, request.component!!.className)
        assertEquals(11, request.getIntExtra("REQUEST_CLIENTE_ID", 0))
        // receiveResult hands the result to the list under the request's own code of 11, as the
        // system would when the identify screen returns.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra("REQUEST_CLIENTE_ID", 11).putExtra("CLIENTE", cliente))
    }

    /** The dispensings of the pump showing [pump], opened by a tap on its card. */
    private fun dispensings(list: ListaBicosRefactorActivity, pump: String): Pair<AbastecimentoRefactorActivity, ComposeScreen> {
        ComposeScreen(list).click(pump)
        val activity = next<AbastecimentoRefactorActivity>(list)
        val screen = ComposeScreen(activity)
        // Waits until a card shows a value in reais, which means the dispensings from the stub
        // have loaded.
        screen.waitFor { screen.texts().any { it.startsWith("R$ ") } }
        return activity to screen
    }

    /** The preset screen, opened by the button above the pump grid (a bare card: no text, no description). */
    private fun presets(list: ListaBicosRefactorActivity): Pair<PresetRefactorActivity, ComposeScreen> {
        // The first clickable node with neither text nor description is taken as the preset
        // button; any such node earlier in the tree would be clicked instead.
        ComposeScreen(list).nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text) == null &&
                node.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val preset = next<PresetRefactorActivity>(list)
        val screen = ComposeScreen(preset)
        screen.waitFor { "DIESEL S10" in screen.texts() }
        return preset to screen
    }

    /**
     * The cart intent carries the items as a serialized ArrayList; each element is cast to Item.
     */
    private fun cartItems(intent: Intent): List<Item> = (intent.getSerializableExtra("ITENS") as ArrayList<*>).map { it as Item }

    @Test
    fun thePumpListShowsEachPumpOrEachAttendantAndTakesTheIdentifiedClientAlong() {
        val list = pumpList()
        val screen = ComposeScreen(list)
        // BICO 01's card sums its two dispensings: 58,90 + 150,20 = 209,10, the amounts its
        // dispensings screen lists.
        assertTrue(screen.texts().containsAll(listOf("BICO 01", "R$ 209,10", "2 abastecimento(s)", "GASOLINA COMUM",
            "BICO 02", "R$ 79,80", "1 abastecimento(s)", "ETANOL")))
        screen.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
        frames()
        assertTrue(screen.texts().containsAll(listOf("BICO 03", "Em Manutenção")))

        // The filter switches to one card per attendant and drops the pump cards. For example,
        // 00001's 138,70 is BICO 01's 58,90 plus BICO 02's 79,80.
        screen.clickDescribed("Filter", 0)
        screen.waitFor { "MARIA SILVA" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("00001", "MARIA SILVA", "R$ 138,70", "GASOLINA COMUM, ETANOL",
            "00002", "JOAO SOUZA", "R$ 150,20")))
        assertFalse("BICO 01" in screen.texts())

        identify(list, Cliente(codigo = "00042", nome = "TRANSPORTES ALFA"))
        screen.click("JOAO SOUZA")
        val toPump = shadowOf(list).nextStartedActivity
        assertEquals(AbastecimentoRefactorActivity::class.java.name, toPump.component!!.className)
        // A tap on an attendant passes their matricula with FUNCIONARIO as the filter, along with
        // the identified client.
        assertEquals("00002" to "FUNCIONARIO", toPump.getStringExtra("MATR_FUN") to toPump.getStringExtra("TIPO_FILTRO"))
        assertEquals("00042", (toPump.getSerializableExtra("CLIENTE") as Cliente).codigo)
        val attendant = open(AbastecimentoRefactorActivity::class.java, toPump)
        val dispensed = ComposeScreen(attendant)
        dispensed.waitFor { "R$ 150,20" in dispensed.texts() }
        // Filtered to JOAO SOUZA, the screen lists his 150,20 and not MARIA SILVA's 58,90.
        assertFalse("R$ 58,90" in dispensed.texts())
    }

    @Test
    fun aPumpsPrepaidDispensingGoesToTheCartForTheIdentifiedClient() {
        val list = pumpList()
        identify(list, Cliente(codigo = "00042", nome = "TRANSPORTES ALFA"))
        val (pump, screen) = dispensings(list, "BICO 01")
        assertTrue(screen.texts().containsAll(listOf("Abastecimentos - 01", "R$ 58,90", "R$ 150,20", "ABASTECIMENTO PRÉ-PAGO", "25,500 Lts")))
        // The screen lists only BICO 01's dispensings, so BICO 02's 79,80 is absent.
        assertFalse("R$ 79,80" in screen.texts())

        // A short touch on the prepaid dispensing sends that one alone to the cart.
        screen.touch("R$ 150,20")
        screen.waitFor { shadowOf(pump).peekNextStartedActivity() != null }
        val cart = shadowOf(pump).nextStartedActivity
        assertEquals(CarrinhoComprasRefactorActivity::class.java.name, cart.component!!.className)
        // Here EXTRA_FLUXO is 42; the preset path below sets 24.
        assertEquals(42, cart.getIntExtra("EXTRA_FLUXO", 0))
        assertEquals("01", cart.getStringExtra("CD_BICO"))
        assertEquals("00042", (cart.getSerializableExtra("CLIENTE") as Cliente).codigo)
        val item = cartItems(cart).single()
        // The item carries the stub's dispensing code 5002 and product GC, with
        // abastecimentoPrePago set.
        assertEquals(listOf(5002L, "GC", BigDecimal("150.20"), true),
            listOf(item.cdAbastecimento, item.prodReferencia, item.valorItem, item.abastecimentoPrePago))

        // the cart starts the sale with the dispensing as the service records it
        val carrinho = open(CarrinhoComprasRefactorActivity::class.java, cart)
        val sale = ComposeScreen(carrinho)
        sale.waitFor { "CREDITO" in sale.texts() }
        assertTrue(sale.texts().any { it.filterNot(Char::isWhitespace) == "R$150,20" })
        // The stub's cart total equals the item's 150.20, so the cart posted the dispensing as it
        // received it.
        assertEquals(BigDecimal("150.20"), CarrinhoEndpoints.carrinhos(service.store()).todos().single().total())
    }

    @Test
    fun aPresetOnAPumpIsPaidInTheCartAndTheSaleEndsOnceThePumpHasDispensedIt() {
        val list = pumpList()
        val (preset, screen) = presets(list)

        screen.click("ETANOL")
        clickShown(screen, "R$ 50,00")
        // This first Confirmar asks a question ending in the amount; the second confirms and
        // starts the cart.
        screen.click("Confirmar")
        assertTrue(screen.texts().any { it.filterNot(Char::isWhitespace).endsWith("R$50,00?") })
        screen.click("Confirmar")
        val cart = shadowOf(preset).nextStartedActivity
        assertEquals(CarrinhoComprasRefactorActivity::class.java.name, cart.component!!.className)
        assertEquals(24, cart.getIntExtra("EXTRA_FLUXO", 0))
        val item = cartItems(cart).single()
        assertEquals(listOf("ETANOL", 102L, "2", BigDecimal("3.99")), listOf(item.nome, item.cdProduto, item.cdBico, item.valorUnitario))
        // compareTo is used rather than equals because BigDecimal equality also compares scale, so
        // 50 and 50.00 differ under equals.
        assertEquals(0, BigDecimal(50).compareTo(item.valorItem))

        // paid ahead, the preset goes to the pump; once it has dispensed, the cart links the dispensing and ends the sale
        ComposeScreen.holdInfiniteAnimations() // the cart's load screen spins while it waits for the pump
        val carrinho = open(CarrinhoComprasRefactorActivity::class.java, cart)
        // The store's only cart is taken once, then polled below for its status and, at the end,
        // for its items.
        val venda = CarrinhoEndpoints.carrinhos(service.store()).todos().single()
        with(PartnerFlow(service)) {
            val sale = ComposeScreen(carrinho)
            sale.waitFor { "DINHEIRO" in sale.texts() }
            // Typed as 5000, which the cents mask reads as 50,00, the preset's whole amount.
            sale.pagar("DINHEIRO", "5000")
            waitFor { venda.status() == "C" }
            // The stub dispenses the preset's 50 on pump 02, the pump of the ETANOL item.
            AbastecimentoEndpoints.abastecerPreset(service.store(), "02", BigDecimal(50))
            waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
        }
        // The sale ends by starting the receipt screen.
        assertEquals(ComprovanteRefactorActivity::class.java.name, shadowOf(carrinho).nextStartedActivity.component!!.className)
        val linha = venda.itens().single().asJsonObject
        // At 3.99 a litre, 50 reais gives 50 / 3.99 = 12.531 litres, which is linked to the stub's
        // dispensing 5004.
        assertEquals(listOf(5004L, BigDecimal("12.531"), BigDecimal("50.00")),
            listOf(linha["cdAbastecimento"].asLong, linha["quantidade"].asBigDecimal, linha["valorItem"].asBigDecimal))
    }

    /** Clicks the node whose text reads [text] once spaces are set aside (the currency mask puts a no-break space after "R$"). */
    private fun clickShown(screen: ComposeScreen, text: String) {
        screen.nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.filterNot(Char::isWhitespace) == text.filterNot(Char::isWhitespace) }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    @Test
    fun aVehicleThatMayNotTakeTheFuelStopsTheSaleWithTheDeniedProducts() {
        val list = pumpList()
        // The plate makes the dispensings screen check the vehicle's allowed products, and as the
        // dialog says, GC is not among them for ABC1D23.
        identify(list, Cliente(codigo = "00042", nome = "TRANSPORTES ALFA", placa = "ABC1D23"))
        val (pump, screen) = dispensings(list, "BICO 01")

        screen.touch("R$ 58,90")
        screen.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("GC - GASOLINA COMUM", shadowOf(dialog).title.toString().trim())
        assertEquals("Este produto não está na lista dos permitidos para o veículo ABC1D23.",
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The dialog stops the sale, and no cart is started.
        assertNull(shadowOf(pump).nextStartedActivity)
    }

    @Test
    fun aPrepaidDispensingSettledByATermThePdvDoesNotAllowIsRefused() {
        // PDV 1 then allows only CARTAO or PIX for prepaid settlement, while the stub's prepaid
        // dispensing is settled under DINHEIRO, as the toast names.
        service.store().setConfiguracao(1, "TIPO_PRAZO_PREPAGO_PERMITIDO", "CARTAO;PIX")
        val list = pumpList()
        val (pump, screen) = dispensings(list, "BICO 01")

        screen.touch("R$ 150,20")
        screen.waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Baixa automática com o prazo DINHEIRO não permitido para abastecimento pré-pago", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(pump).nextStartedActivity)
    }

    @Test
    fun severalDispensingsChosenByLongPressGoToTheCartTogether() {
        val list = pumpList()
        val (pump, screen) = dispensings(list, "BICO 01")

        // A hold of 1000 ms counts as a long press, and each one adds its dispensing to the
        // selection, two here.
        screen.touch("R$ 58,90", holdMillis = 1000)
        screen.touch("R$ 150,20", holdMillis = 1000)
        assertTrue("Abastecimentos\nSelecionados: 2" in screen.texts())
        screen.clickDescribed("Voltar", 1) // the bar's back arrow, then the money icon multi-selection shows
        screen.waitFor { shadowOf(pump).peekNextStartedActivity() != null }
        val cart = shadowOf(pump).nextStartedActivity
        assertEquals(42, cart.getIntExtra("EXTRA_FLUXO", 0))
        // With several dispensings, CD_BICO comes as a long; getLongExtra returns 0 rather than
        // the -1 default, so the extra is present.
        assertEquals(0L, cart.getLongExtra("CD_BICO", -1))
        // The items come in the order they were pressed.
        assertEquals(listOf(5001L, 5002L), cartItems(cart).map { it.cdAbastecimento })
    }

    @Test
    fun aPdvThatSellsOneDispensingPerCouponRefusesSeveral() {
        // With this setting, the very first long press is refused by a toast and selection never
        // begins.
        service.store().setConfiguracao(1, "PDV_ABASTECIMENTO_UNICO_POR_CUPOM", "SIM")
        val list = pumpList()
        val (_, screen) = dispensings(list, "BICO 01")

        screen.touch("R$ 58,90", holdMillis = 1000)
        // The toast is read at once, with no wait, because the long press shows it during the
        // touch.
        assertEquals("Sem permissão para múltiplos abastecimentos", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.texts().any { it.startsWith("Abastecimentos\nSelecionados") })
    }

    @Test
    fun aTypedPresetBelowTenReaisIsRefused() {
        val list = pumpList()
        val (preset, screen) = presets(list)

        screen.click("DIESEL S10")
        // Keys 9, 5, 0 shift in from the right: 0,09, then 0,95, then 9,50.
        screen.keys("950")
        assertTrue(screen.texts().any { it.filterNot(Char::isWhitespace) == "R$9,50" })
        screen.click("Confirmar")
        // The refusal is shown on the screen itself and no cart is started.
        assertTrue("Valor mínimo de 10 reais" in screen.texts())
        assertNull(shadowOf(preset).nextStartedActivity)
    }

    @Test
    fun theDispensingsScreenRecreatedByARotationIsTheOneItsViewModelActsOn() {
        dispensings(pumpList(), "BICO 01")
        // recreate() destroys the screen and builds a new instance that keeps the same view model
        // store, as a configuration change does.
        val pump = opened.last().recreate().get() as AbastecimentoRefactorActivity // as a rotation does
        // the view model outlives the old screen, and starts the cart and shows its messages through this one
        assertSame(pump, ViewModelProvider(pump)[AbastecimentoViewModel::class.java].activity)
    }

    @Test
    fun theCardTermSheetOpensOnceHoweverManyDispensingsTheListShows() {
        val list = pumpList()
        val (_, screen) = dispensings(list, "BICO 01")

        screen.clickDescribed("cartão", 0) // the card button a swipe uncovers on the first dispensing
        screen.waitFor { "Operações" in screen.texts() }
        // Exactly one "Operações" text means one sheet is open, though the list shows both of BICO
        // 01's dispensings.
        assertEquals(1, screen.texts().count { it == "Operações" })
    }
}
