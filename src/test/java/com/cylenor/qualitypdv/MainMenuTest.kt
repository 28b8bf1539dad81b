/*
 * Checks what the main menu does after a login through PartnerFlow, with a fresh PdvService for
 * each test. The PDV number and device serial chosen at login decide which grid buttons are shown
 * and which drawer entries work. Several tests change the service's store while the menu is open
 * (closing the register, blocking the automation reading) and then check how the menu reacts on
 * the next click or poll. Others follow the intents that the grid, the drawer and the operations
 * dialog start. The last one returns a result to the menu and checks that a log reaches the
 * service.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.views.activities.HistoricoVendasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.ListaBicosRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.SangriaRefactorActivity
import com.cylenor.qualitypdv.view.operadoras.MSitefActivity
import com.cylenor.qualitypdv.view.operadoras.SitefActivity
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
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.PdvService

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    private lateinit var service: PdvService.Running

    @Before
    fun startService() {
        service = PdvService.start(0)
    }

    @After
    fun stop() = service.stop()

    /** Configures this POS on [pdv], logs employee 00001 in as LoginTest does and opens the main menu the login starts. */
    private fun mainMenu(pdv: Long = 1L, serial: String = "PB10A0000001"): MainRefactorActivity {
        // PDV and serial are passed on together, since each PDV is bound to a serial; the TEF test
        // pairs PDV 2 with its own serial.
        val flow = PartnerFlow(service)
        flow.entrar(pdv = pdv, serial = serial)
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        return main
    }

    @Test
    fun theGridShowsOnlyTheButtonsThePdvsFlagsAllow() {
        // PDV 3: restaurant and RPS on, no pump automation
        val main = mainMenu(3L)
        // The five described grid buttons must match, in count and order, the menu options whose
        // exibeItem flag is set.
        assertEquals(5, ComposeScreen(main).described("Botoes menu").size)
        assertEquals(
            listOf("Produtos", "Mesas", "Pagar Mesa", "Operações", "RPS"),
            main.menuOptions.filter { it.exibeItem }.map { it.menuText }
        )
    }

    @Test
    fun aSaleFlowGoesOnWhileTheRegisterIsOpenAndTheMenuClosesOnceItIsClosed() {
        val main = mainMenu()
        val screen = ComposeScreen(main)
        // PDV 1's grid: Abastecimentos, Produtos, Operações
        screen.clickDescribed("Botoes menu", 0)
        screen.awaitIdle { shadowOf(main).peekNextStartedActivity() != null }
        val bicos = shadowOf(main).nextStartedActivity
        assertEquals(ListaBicosRefactorActivity::class.java.name, bicos.component!!.className)
        // Abastecimentos opens the nozzle list with 6 in CODIGO_FLUXO, a different extra key from
        // the EXTRA_FLUXO used by product sales.
        assertEquals(6, bicos.getIntExtra("CODIGO_FLUXO", 0))

        // Closes employee 00001's register on the service while the menu is still open; the menu
        // finds out only on its next click.
        service.store().setCaixaAberto("00001", false)
        screen.clickDescribed("Botoes menu", 1)
        // Instead of opening a flow, the menu finishes itself, starts nothing and shows the status
        // text "FECHADO".
        screen.awaitIdle { main.isFinishing }
        assertTrue(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("FECHADO", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAutomationBlockShowsTheBannerAndRefusesSales() {
        val main = mainMenu()
        val screen = ComposeScreen(main)
        assertFalse(screen.texts().contains("Leitura Automação Bloqueada"))

        // The block is set on the service; the menu learns of it only through its periodic poll.
        service.store().setConcentradorBloqueado(true)
        // the menu's poll is a java.util.Timer, which keeps real time: its next round comes within ten seconds
        screen.awaitIdle(15) { screen.texts().contains("Leitura Automação Bloqueada") }
        assertTrue(screen.texts().contains("Leitura Automação Bloqueada"))

        // While the block is on, the first grid button is refused with the blocking message and
        // opens nothing.
        screen.clickDescribed("Botoes menu", 0)
        screen.awaitIdle { ShadowToast.getLatestToast() != null }
        assertEquals("Não é possível completar a solicitação.\nLeitura Automação Bloqueada.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theDrawerOpensSessionInfoAndContactAndStartsTheSalesHistory() {
        val main = mainMenu()
        val screen = ComposeScreen(main)
        // The drawer is opened through its content description, not through a text.
        screen.clickDescribed("Open Modal Drawer", 0)

        screen.click("Informações da Sessão")
        // The session dialog shows the PDV number padded to three digits, followed by its name.
        assertTrue(screen.texts().contains("PDV: 001 - PISTA 01"))
        // Each dialog is closed with "Fechar" before the next drawer entry is clicked.
        screen.clickDescribed("Fechar", 0)

        screen.click("Fale Conosco")
        assertTrue(screen.texts().contains("www.empresa.example"))
        screen.clickDescribed("Fechar", 0)

        screen.click("Histórico de Vendas")
        // The sales history is started directly from the drawer, with no dialog in between.
        assertEquals(HistoricoVendasRefactorActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun menuTefOpensTheTefScreenOfTheOperadora() {
        // PDV 2 uses TEF (PDV_UTILIZA_TEF)
        val main = mainMenu(2L, "PB10A0000002")
        // PDV 2 uses TEF, so the drawer offers "Menu Tef".
        val screen = ComposeScreen(main)
        screen.clickDescribed("Open Modal Drawer", 0)
        screen.click("Menu Tef")
        val tef = shadowOf(main).nextStartedActivity
        assertEquals(SitefActivity::class.java.name, tef.component!!.className)
        // With the default TEF type, the TEF screen is started without any FLUXO extra.
        assertFalse(tef.hasExtra("FLUXO"))
        // Built from that intent to show that the TEF screen starts with it without throwing.
        Robolectric.buildActivity(SitefActivity::class.java, tef).setup()

        // an m-SiTef terminal opens its own screen on the admin menu
        PDVApplication.tipoTef = "MSITEF"
        // Clicked again on the same screen after tipoTef is changed, so the choice of screen is
        // made at click time.
        screen.click("Menu Tef")
        val msitef = shadowOf(main).nextStartedActivity
        assertEquals(MSitefActivity::class.java.name, msitef.component!!.className)
        assertEquals("MENU_ADMIN_MSITEF", msitef.getStringExtra("FLUXO"))
    }

    @Test
    fun operacoesOpensItsDialogAndSangriaStartsTheWithdrawal() {
        val main = mainMenu()
        val screen = ComposeScreen(main)
        // Index 2 is Operações on PDV 1's grid.
        screen.clickDescribed("Botoes menu", 2)
        assertTrue(screen.texts().containsAll(listOf("Operações", "Sangria", "Suprimento")))

        screen.click("Sangria")
        assertEquals(SangriaRefactorActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Choosing Sangria starts the withdrawal and closes the dialog.
        assertFalse(screen.texts().contains("Suprimento"))
    }

    @Test
    fun aFlowReturningToTheMenuUploadsTheLog() {
        val main = mainMenu()
        ComposeScreen(main).click("Histórico de Vendas")
        // The started history activity returns RESULT_CANCELED with no data; coming back to the
        // menu sets off the log upload.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_CANCELED, null)
        ComposeScreen(main).awaitIdle { service.store().logs().isNotEmpty() }
        // Exactly one log is uploaded, and it is tagged with the menu's sync routine.
        assertTrue(service.store().logs().single().texto().contains("Main Activity - Sync Logs Rotine"))
    }
}
