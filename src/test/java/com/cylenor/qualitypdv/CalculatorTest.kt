/*
 * Each test starts a stub PdvService, logs in through PartnerFlow, opens the refactored main menu
 * and reaches the calculator the way an operator does, then drives its Compose screen through
 * ComposeScreen. calculadora() must run first in every test: it returns the activity only after
 * the clients have loaded, and it holds infinite animations, which the After method releases
 * before stopping the service.
 */
package com.cylenor.qualitypdv

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.refatorando.views.activities.CalculadoraClienteActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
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
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.PdvService

/** The customer price calculator from the main menu's Operações. */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    private lateinit var service: PdvService.Running

    @Before
    fun startService() {
        // A fresh stub service per test, so no server state carries from one test to the next.
        service = PdvService.start(0)
    }

    @After
    fun stop() {
        ComposeScreen.releaseInfiniteAnimations()
        service.stop()
    }

    /** Logs 00001 in on PDV 1 as LoginTest does, then Operações -> "Calculadora do Cliente", once the clients arrived. */
    private fun calculadora(): CalculadoraClienteActivity {
        val flow = PartnerFlow(service)
        flow.entrar()
        // setup() takes the menu through create, start and resume with the login flow's intent.
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        val menu = ComposeScreen(main)
        menu.clickDescribed("Botoes menu", 2)
        menu.awaitIdle { "Sangria" in menu.texts() } // the dialog's grid takes its height from its first layout
        menu.nodes().last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } // its fifth entry lies below the fold
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(4)
        menu.click("Calculadora do\nCliente")
        // Robolectric records the start instead of running it, so the test builds the calculator
        // from this intent itself.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CalculadoraClienteActivity::class.java.name, intent.component!!.className)
        ComposeScreen.holdInfiniteAnimations() // its load screen spins for ever
        val calculadora = Robolectric.buildActivity(CalculadoraClienteActivity::class.java, intent).setup().get()
        ComposeScreen(calculadora).awaitIdle { "ANA TRANSPORTES" in ComposeScreen(calculadora).texts() }
        return calculadora
    }

    /** What the screen shows, without its spaces (prices read "R$  5,79"). */
    private fun valores(screen: ComposeScreen) = screen.texts().map { it.filterNot(Char::isWhitespace) }

    @Test
    fun aClientsPriceGivesTheLitresAnAmountBuys() {
        val screen = ComposeScreen(calculadora())
        // All three seeded clients are listed before any search.
        assertTrue(screen.texts().containsAll(listOf("AGRO SUL LTDA", "ANA TRANSPORTES", "BRASIL FROTAS")))
        screen.click("ANA TRANSPORTES")
        screen.awaitIdle { "R$5,99" in valores(screen) }
        assertTrue(valores(screen).containsAll(listOf("GASOLINACOMUM", "30DIAS", "R$5,99", "DIESELS10", "R$6,05")))

        screen.click(screen.texts().first { it.filterNot(Char::isWhitespace) == "R$5,79" })
        screen.awaitIdle { "Calcular" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("ANA TRANSPORTES", "GASOLINA COMUM", "A VISTA")))
        // Digits fill the amount from the cents up, so 10000 is R$ 100,00; at R$ 5,79 a litre that
        // buys 100 / 5,79 = 17.271 litres, the figure awaited next.
        screen.typeKeys(0, "10000")
        screen.clickOnTop("Calcular")
        screen.awaitIdle { "17.271" in screen.texts() }
        assertTrue(valores(screen).containsAll(listOf("17.271", "R$100,00")))
    }

    @Test
    fun anAmountOfZeroIsNotCalculated() {
        val screen = ComposeScreen(calculadora())
        screen.click("ANA TRANSPORTES")
        screen.awaitIdle { "R$6,05" in valores(screen) }
        screen.click(screen.texts().first { it.filterNot(Char::isWhitespace) == "R$6,05" })
        // No amount is typed before Calcular, so the screen refuses with a toast and stays on the
        // DIESEL S10 price.
        screen.clickOnTop("Calcular")
        screen.awaitIdle { ShadowToast.getLatestToast() != null }
        assertEquals("Informe o valor.", ShadowToast.getTextOfLatestToast())
        assertTrue("DIESEL S10" in screen.texts())
    }

    @Test
    fun theSearchKeepsTheMatchingClientsAndBackLeavesThePriceTable() {
        val calculadora = calculadora()
        val screen = ComposeScreen(calculadora)
        screen.type("Pesquisar", "fro")
        // Invokes the keyboard action of the first field that has one, which runs the search;
        // matching ignores case, as "fro" keeps BRASIL FROTAS.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        assertTrue("BRASIL FROTAS" in screen.texts())
        assertFalse("ANA TRANSPORTES" in screen.texts())

        screen.click("BRASIL FROTAS")
        screen.awaitIdle { "Tabela de Preço" in screen.texts() }
        // The first back goes from the price table to the client list, the second closes the
        // activity.
        calculadora.onBackPressedDispatcher.onBackPressed()
        assertTrue("Clientes" in screen.texts())
        calculadora.onBackPressedDispatcher.onBackPressed()
        screen.awaitIdle { calculadora.isFinishing }
        assertTrue(calculadora.isFinishing)
    }
}
