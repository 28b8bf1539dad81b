/*
 * Tests the drawer's sales history and last-Pix screens against a stub PDV service started fresh
 * for each test. Each test logs in through the shared PartnerFlow, may seed the service's store,
 * opens a drawer entry from the main menu and waits on the Compose semantics tree until the data
 * arrives. It then checks both what the screen shows and what the stub's store recorded, such as
 * reprints or a cancelled sale's fields. gaveta holds infinite animations, and the @After hook
 * releases them before the service is stopped.
 */
package com.cylenor.qualitypdv

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.refatorando.views.activities.HistoricoVendasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.UltimasTransacoesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.pdvservice.PdvService
import java.time.LocalDate

/** From the main menu's drawer: the sales history (by period, details, reprint, cancel) and the last Pix. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the reprint measures its lines
class SalesHistoryTest {

    private lateinit var service: PdvService.Running

    @Before
    fun startService() {
        service = PdvService.start(0)
    }

    @After
    fun stop() {
        repeat(5) { flow.frames() } // a test that ends with a frame pending leaves the next test's screens never redrawn
        // Undoes the hold that gaveta sets, so it does not carry into later tests; it runs even
        // when a test never called gaveta.
        ComposeScreen.releaseInfiniteAnimations()
        // Stopped last, after the pending frames have run while the service still answers.
        service.stop()
    }

    private val flow by lazy { PartnerFlow(service) }

    /** Logs [matricula] in on PDV 1, does [antes], then opens the main menu's drawer entry [item]; the Intent it starts. */
    private fun gaveta(item: String, matricula: String = "00001", senha: String = "1234", antes: () -> Unit = {}): Intent {
        flow.entrar(matricula = matricula, senha = senha)
        // Runs after login but before the main menu is built, so anything it adds to the store,
        // such as a paid sale, is there when the history loads.
        antes()
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        val menu = ComposeScreen(main)
        menu.clickDescribed("Open Modal Drawer", 0)
        menu.click(item)
        ComposeScreen.holdInfiniteAnimations() // the screens' dropdown menus are popups, their loading spins
        // Only the Intent is returned; the caller builds the screen and checks its class.
        return shadowOf(main).nextStartedActivity
    }

    /** The drawer's "Histórico de Vendas" for [matricula], once its list arrived. */
    private fun historico(matricula: String = "00001", senha: String = "1234", antes: () -> Unit = {}): HistoricoVendasRefactorActivity {
        val intent = gaveta("Histórico de Vendas", matricula, senha, antes)
        assertEquals(HistoricoVendasRefactorActivity::class.java.name, intent.component!!.className)
        val historico = Robolectric.buildActivity(HistoricoVendasRefactorActivity::class.java, intent).setup().get()
        flow.waitFor { ComposeScreen(historico).described("show options").isNotEmpty() } // the list of its sales arrived
        return historico
    }

    /** What the screen shows, without its spaces (the card's amount is "R$  127,00"). */
    private fun valores(screen: ComposeScreen) = screen.texts().map { it.filterNot(Char::isWhitespace) }

    @Test
    fun aSalePaidInTheCartIsListedWithItsAmount() {
        // The list then holds this sale's 7,00 beside the two amounts the store already lists for
        // today, 58,90 and 127,00.
        val historico = historico { flow.vendaPagaEmDinheiro() } // two waters, R$ 7,00
        val screen = ComposeScreen(historico)
        assertTrue(valores(screen).toString(), valores(screen).containsAll(listOf("R$7,00", "R$58,90", "R$127,00")))
    }

    @Test
    fun thePeriodSearchWidensTheListToEarlierDays() {
        val historico = historico()
        val screen = ComposeScreen(historico)
        screen.nodes().first { node -> // the search button at the end of the list
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }.config[SemanticsActions.OnClick].action!!.invoke()
        screen.awaitIdle { "Período de Vendas" in screen.texts() }
        // Moving field 1 back one day widens the period to yesterday, so the list grows from two
        // sales to three, adding the 35,00 sale.
        screen.pickDate(1, LocalDate.now().minusDays(1))
        screen.clickOnTop("BUSCAR")
        // Waits on the view model's count rather than on texts, because the cards may draw after
        // the data arrives.
        screen.awaitIdle { historico.historicoVendasViewModel.vendas.size == 3 }
        assertTrue(valores(screen).containsAll(listOf("R$35,00", "R$58,90", "R$127,00")))
    }

    @Test
    fun aSaleShowsItsDetailsAndItsNfceIsPrintedAgain() = with(flow) {
        val historico = historico()
        val screen = ComposeScreen(historico)
        screen.click("TRANSPORTES ALFA LTDA")
        screen.waitFor { "Detalhes da Venda - 1002" in screen.texts() }
        // The detail view formats amounts with a dot ("6.19"), unlike the cards' "R$7,00", so
        // these strings are matched with their spaces.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("R$ 6.19", "R$ 3.20", "127.00")))

        screen.clickDescribed("show options", 0) // the card of sale 1002, the day's latest
        screen.clickOnTop("Imprimir venda")
        screen.waitFor { service.store().caixa().reimpressoes().isNotEmpty() }
        assertEquals(listOf("NFCE 1002"), service.store().caixa().reimpressoes())
        screen.waitFor { !historico.historicoVendasViewModel.loading } // the printer called back
    }

    @Test
    fun anOperatorWhoMayNotCancelCancelsASaleWithTheManagersLogin() = with(flow) {
        // The id is removed before registrarVenda, so the new sale's id is read back from what
        // registrarVenda returns.
        val venda = service.store().vendas().first { it["VMO_CD_VENDA_MOBILE"].asLong == 1001L }.apply {
            remove("VMO_CD_VENDA_MOBILE")
            addProperty("VMO_CD_FUNCIONARIO", 3) // PEDRO ALVES, 00003, lacks func_perm_cancelar_cupom
            addProperty("VMO_NOME_FUNCIONARIO", "PEDRO ALVES")
        }
        val id = service.store().registrarVenda(venda)["VMO_CD_VENDA_MOBILE"].asLong
        val historico = historico("00003", "3333")
        val screen = ComposeScreen(historico)
        screen.clickDescribed("show options", 0)
        screen.clickOnTop("Cancelar venda")
        // Operator 00003 lacks the cancel permission, so a second login is asked for before the
        // reason step.
        screen.waitFor { "Entrar com Funcionário Autorizado" in screen.texts() }
        screen.fill("00001", "1234")
        screen.clickOnTop("Confirmar")
        // "Voltar" marks the reason step that follows the authorised login.
        screen.waitFor { "Voltar" in screen.texts() }
        assertTrue(screen.texts().toString(), "Cancelamento NFCe" in screen.texts())
        screen.clickOnTop("Confirmar")

        // The wait expects the list to be empty once the one sale on it is cancelled.
        screen.waitFor { historico.historicoVendasViewModel.vendas.isEmpty() }
        val cancelada = service.store().vendas().first { it["VMO_CD_VENDA_MOBILE"].asLong == id }
        // "X" is the cancelled status; the reason is the one confirmed on screen, and the
        // authoriser is the manager's matricula, not the operator's.
        assertEquals(listOf("X", "Cancelamento NFCe", "00001"),
            listOf("flSituacao", "motivoCancelamento", "funcionarioAutorizou").map { cancelada[it].asString })
    }

    @Test
    fun theLastPixAreListedAndOneIsReprinted() = with(flow) {
        val intent = gaveta("Pag Pix - Ultimas Transações")
        assertEquals(UltimasTransacoesActivity::class.java.name, intent.component!!.className)
        val pix = Robolectric.buildActivity(UltimasTransacoesActivity::class.java, intent).setup().get()
        val screen = ComposeScreen(pix)
        screen.waitFor { "R$ 75,50" in screen.texts() } // pix-0001, the newest
        assertTrue(screen.texts().toString(), "R$ 75,50" in screen.texts())
        screen.click("R$ 75,50")
        screen.waitFor { "CARLOS PEREIRA" in screen.texts() }
        screen.clickOnTop("Reimpressão")
        screen.waitFor { service.store().caixa().reimpressoes().isNotEmpty() }
        // The reprint is recorded under the transaction's id, not its amount.
        assertEquals(listOf("PIX pix-0001"), service.store().caixa().reimpressoes())
    }
}
