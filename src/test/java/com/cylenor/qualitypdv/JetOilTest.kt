/*
 * Drives the service-order import from the main menu through to the receipt under Robolectric,
 * against a PdvService that is started before each test and stopped after it. Each test logs in
 * with PartnerFlow and builds the main menu from the intent that the login started. It then works
 * the Compose dialogs through ComposeScreen, running the main looper in 100 ms steps while it
 * waits for texts, toasts or started activities. Activities are chained by taking each started
 * intent from the previous activity's shadow, so intents must be consumed in the order they were
 * started. The store's contract list decides whether "Produtos" offers the service-order choice or
 * goes straight to the categories.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.views.activities.CarrinhoComprasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CategoriaProdutoActivity
import com.cylenor.qualitypdv.refatorando.views.activities.CestaProdutosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ComprovanteRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PesquisaProdutosActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.json.JSONObject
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.CarrinhoEndpoints
import stub.pdvservice.ComprovanteEndpoints
import stub.pdvservice.PdvService
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** A JetOil workshop's service order, imported into a product sale from the main menu's "Produtos" (its voucher burnt by the receipt). */
@RunWith(RobolectricTestRunner::class)
class JetOilTest {

    /**
     * Assigned in startService before every test and read by stop() after it, so each test gets
     * its own running service and store.
     */
    private lateinit var service: PdvService.Running

    @Before
    fun startService() {
        service = PdvService.start(0)
    }

    @After
    fun stop() = service.stop()

    /** Logs employee 00001 in on PDV 1 and opens the main menu the login starts. */
    private fun mainMenu(): MainRefactorActivity {
        val flow = PartnerFlow(service)
        flow.entrar()
        // The menu is built from flow.menu, the intent the login started, so it gets the same
        // extras a real login would pass.
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        // Popped here so that later nextStartedActivity checks on the menu only see intents the
        // test itself caused.
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        return main
    }

    /**
     * Pops the next intent started by [from], asserts that it targets A, and then creates and
     * resumes A from that intent with setup(). If nothing was started, the intent is null and the
     * call throws.
     */
    private inline fun <reified A : Activity> next(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Runs the main-looper tasks that fall due within the next 100 ms of the shadow clock, so
     * posted Compose and handler work moves forward between checks.
     */
    private fun frames() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * The condition given to awaitIdle calls frames() before it tests done, so each check also
     * runs queued main-thread work; without that, a toast or dialog posted to the looper would
     * never appear.
     */
    private fun ComposeScreen.waitFor(done: () -> Boolean) = awaitIdle { frames(); done() }

    /** "Produtos" on the main menu, then the service-order choice and the plate, typed key by key. */
    private fun ordersOfPlate(main: MainRefactorActivity, plate: String): ComposeScreen {
        val screen = ComposeScreen(main)
        // Index 1 among the "Botoes menu" nodes is Produtos on PDV 1's grid of Abastecimentos,
        // Produtos and Operações.
        screen.clickDescribed("Botoes menu", 1)
        screen.waitFor { "Selecione a operação desejada" in screen.texts() }
        screen.click("Ordem de Serviço JetOil")
        screen.click("Confirmar")
        screen.waitFor { "Informe a placa do veiculo:" in screen.texts() }
        screen.fill("") // the plate typed last time stays in the field: clear it first
        // Typed key by key in lower case; the import later reports the plate as "ABC1D23", so the
        // upper-casing happens in the app.
        screen.keys(plate)
        screen.click("Confirmar")
        return screen
    }

    /** Scrolls the orders dialog's list down to its buttons, below the order cards. */
    private fun scrollToButtons(screen: ComposeScreen) {
        // Takes the last node in traversal order that exposes ScrollToIndex and scrolls it to
        // index 3, so that the Confirmar below the cards is composed and can be clicked; frames()
        // then lets the scroll settle.
        screen.nodes().last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        frames()
    }

    @Test
    fun aPlatesServiceOrderIsImportedIntoAProductSaleWhoseReceiptBurnsItsVoucher() {
        // Contracts are given as one ';'-separated string; the third test shows that "71" alone is
        // enough for the operation-choice dialog.
        service.store().setContratos("22;71")
        val main = mainMenu()
        val screen = ordersOfPlate(main, "abc1d23")
        screen.waitFor { "Selecione o atendimento:" in screen.texts() }
        // Both open orders of the plate are listed; the first card is checked for ID, date and
        // value, the second only for ID and value.
        assertTrue(screen.texts().containsAll(listOf("ID: 7001", "DATA: 2026/12/10", "VALOR: R$ 179.50", "ID: 7002", "VALOR: R$ 39.80")))

        screen.click("ID: 7001")
        scrollToButtons(screen)
        screen.click("Confirmar")
        // Confirming hands off asynchronously, so the test waits until the menu has started an
        // activity before it pops it.
        screen.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val categorias = next<CategoriaProdutoActivity>(main)
        // The import flow sends 33 in EXTRA_FLUXO, where a plain product sale sends 3 (see the
        // third test).
        assertEquals(33, categorias.intent.getIntExtra("EXTRA_FLUXO", 0))
        // The chosen order arrives as JSON text, with its data under "atendimento"; the plate in
        // it is already upper-cased.
        val atendimento = JSONObject(categorias.intent.getStringExtra("ATENDIMENTO_JET_OIL")!!).getJSONObject("atendimento")
        assertEquals(7001 to "ABC1D23", atendimento.getInt("numeroAtendimentoAutomotivo") to atendimento.getString("placa"))

        // the categories screen hands the order's products straight to the product search
        val pesquisa = shadowOf(categorias).nextStartedActivity
        // Checked by hand rather than with next(), because its Parcelable extras must be read
        // before the search activity is built from it.
        assertEquals(PesquisaProdutosActivity::class.java.name, pesquisa.component!!.className)
        val produtos = pesquisa.getParcelableArrayListExtra<Produto>("PRODUTOS")!!
        // Products keep the order's order and quantities: 4 of reference 0004 and 1 of 0005.
        assertEquals(listOf("0004" to BigDecimal(4), "0005" to BigDecimal(1)), produtos.map { it.referencia to it.quantidadeOSJetOil })
        // BigDecimal.equals also compares scale, so the price must come back as 39.90 with two
        // decimals; 39.9 would fail.
        assertEquals(BigDecimal("39.90"), produtos.first().preco)

        // on through the basket and the cart: once paid, the receipt burns the order's voucher
        val busca = Robolectric.buildActivity(PesquisaProdutosActivity::class.java, pesquisa).setup().get()
        frames()
        // No click is needed here: the search started with products goes straight on to the
        // basket.
        val cesta = next<CestaProdutosRefactorActivity>(busca)
        frames()
        ComposeScreen(cesta).click("FINALIZAR COMPRA")
        val carrinho = next<CarrinhoComprasRefactorActivity>(cesta)
        // single() asserts that the service holds exactly one cart, the one this sale created, and
        // fails on zero or on more than one.
        val venda = CarrinhoEndpoints.carrinhos(service.store()).todos().single()
        // The unqualified waitFor calls inside this block cannot use the ComposeScreen extension
        // above, which needs a screen receiver, so they resolve against PartnerFlow.
        with(PartnerFlow(service)) {
            val sale = ComposeScreen(carrinho)
            // Payment waits until the cash option is shown and the voucher-validation toast has
            // appeared, so the payment does not start before the validation.
            sale.waitFor { "DINHEIRO" in sale.texts() && ShadowToast.showedToast("Validando Voucher JetOil...") }
            // The amount is given as the total's unscaled digits, as typed on a keypad: a total of
            // 179.50 is sent as "17950".
            sale.pagar("DINHEIRO", venda.total().unscaledValue().toString())
            waitFor { shadowOf(carrinho).peekNextStartedActivity() != null }
            next<ComprovanteRefactorActivity>(carrinho)
            waitFor { ShadowToast.showedToast("Queimando Voucher JetOil...") } // once the service burnt it
        }
        // Exactly one burnt voucher is recorded on the service, and it is keyed by this sale's
        // venda().
        assertEquals(listOf(venda.venda()), ComprovanteEndpoints.comprovantes(service.store()).vouchersQueimados())
    }

    @Test
    fun anUnknownPlateAndAConfirmationWithNoOrderChosenAreRefused() {
        // One contract is enough to get the operation choice and the plate prompt.
        service.store().setContratos("71")
        val main = mainMenu()
        var screen = ordersOfPlate(main, "XYZ9A99")
        screen.waitFor { ShadowToast.getLatestToast() != null }
        // The refusal names the plate as typed, and no orders dialog follows.
        assertEquals("Nenhuma ordem de serviço aberta para a placa XYZ9A99", ShadowToast.getTextOfLatestToast())
        assertFalse("Selecione o atendimento:" in screen.texts())

        // The same menu is reused; ordersOfPlate clears the field first because the earlier plate
        // is still in it.
        screen = ordersOfPlate(main, "ABC1D23")
        screen.waitFor { "Selecione o atendimento:" in screen.texts() }
        scrollToButtons(screen)
        // Confirmar is pressed with no order card selected.
        screen.click("Confirmar")
        assertEquals("Selecione pelo menos 1 atendimento", ShadowToast.getTextOfLatestToast())
        assertTrue("Selecione o atendimento:" in screen.texts())
        // The refusal keeps the dialog open and starts no activity, so nothing is imported.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun withoutTheContractOrWhenSellingProductsProdutosOpensTheCategories() {
        // No contract is set in the store for this first half.
        val main = mainMenu()
        val screen = ComposeScreen(main)
        screen.clickDescribed("Botoes menu", 1)
        screen.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertFalse("Selecione a operação desejada" in screen.texts())
        // Without a contract, Produtos starts the next activity directly with EXTRA_FLUXO 3 and
        // shows no choice dialog.
        assertEquals(3, shadowOf(main).nextStartedActivity.getIntExtra("EXTRA_FLUXO", 0))

        service.store().setContratos("71")
        // After the contract is set, a fresh login and menu are built for the second half.
        val withContract = mainMenu()
        val menu = ComposeScreen(withContract)
        menu.clickDescribed("Botoes menu", 1)
        menu.waitFor { "Selecione a operação desejada" in menu.texts() }
        menu.click("Confirmar") // "Vender produtos" is the choice the dialog opens with
        val categorias = shadowOf(withContract).nextStartedActivity
        assertEquals(CategoriaProdutoActivity::class.java.name, categorias.component!!.className)
        // Taking the default choice gives the same flow code, 3, as having no contract.
        assertEquals(3, categorias.getIntExtra("EXTRA_FLUXO", 0))
    }
}
