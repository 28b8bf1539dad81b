/*
 * Drives the cash-drawer screens under Robolectric against a stub PDV service, and checks what
 * reaches that service's store. Each test logs in through PartnerFlow. It then reaches its screen
 * by one of two paths: by walking the main menu's Operações grid, or by building the screen
 * directly once the login has run. It works the screen through ComposeScreen's semantics tree.
 * Results are read from toasts, from whether the activity is finishing, and from the movements and
 * reports the stub's caixa recorded.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.RelatorioFechamentoRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.RelatorioVendasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.SangriaRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.SuprimentoRefactorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.PdvService
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** From the main menu's Operações: the closing report, and the rules of sangria, suprimento and the sales report. */
@RunWith(RobolectricTestRunner::class)
class CashDrawerTest {

    private lateinit var service: PdvService.Running

    /**
     * A new stub service is started before each test, so assertions that the store's movements or
     * reports are empty or hold a single entry see only that test's postings.
     */
    @Before
    fun startService() {
        service = PdvService.start(0)
    }

    @After
    fun stop() {
        // holdInfiniteAnimations is called on the ComposeScreen type and not on an instance, so it
        // is undone here for the tests that follow, before the service goes.
        ComposeScreen.releaseInfiniteAnimations()
        service.stop()
    }

    /**
     * Built on first use, after startService has set service; JUnit makes a new instance for each
     * test, so every test's flow wraps that test's own service.
     */
    private val flow by lazy { PartnerFlow(service) }

    /** Logs 00001 in on PDV 1 and opens the main menu the login starts. */
    private fun mainMenu(): MainRefactorActivity {
        flow.entrar()
        // setup() takes the menu through create, start and resume, so its loading begins here.
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, flow.menu).setup().get()
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        return main
    }

    /** Main menu -> Operações -> [operacao], the [indice]-th entry of its grid, and the screen it starts. */
    private inline fun <reified A : Activity> operacao(operacao: String, indice: Int): A {
        val main = mainMenu()
        val menu = ComposeScreen(main)
        repeat(5) { // the dialog waits for the menu's loading, and its grid takes its height from its first layout
            // The third "Botoes menu" node (index 2) is clicked only while "Sangria" is absent, so
            // a retry does not press it again once the grid shows.
            if ("Sangria" !in menu.texts()) menu.clickDescribed("Botoes menu", 2)
            menu.awaitIdle(3) { flow.frames(); "Sangria" in menu.texts() }
        }
        menu.nodes().last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null } // and may leave the entry below the fold
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(indice)
        // The scroll only shows once frames run, hence the wait for the entry's text before the
        // click.
        menu.awaitIdle { flow.frames(); operacao in menu.texts() }
        menu.click(operacao)
        ComposeScreen.holdInfiniteAnimations() // its dropdown menus are popups
        return flow.next<A>(main)
    }

    /** After the login, [A] as the main menu's Operações starts it (for the rules, past the menu [operacao] goes through). */
    private inline fun <reified A : Activity> tela(): A {
        // The login and menu still run first, as the screen would follow them; the returned menu
        // is dropped, and A gets a bare intent with no extras.
        mainMenu()
        ComposeScreen.holdInfiniteAnimations()
        return Robolectric.buildActivity(A::class.java, Intent(RuntimeEnvironment.getApplication(), A::class.java)).setup().get()
    }

    private fun texts(activity: Activity) = ComposeScreen(activity).texts()

    /**
     * Fixed when the instance is built, so a test's dates and the labels it matches stay
     * consistent within that test.
     */
    private val hoje = LocalDate.now()
    /**
     * Day, month and four-digit year, each zero-padded and split by "/": the form the screens'
     * labels use.
     */
    private fun dia(data: LocalDate) = data.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    @Test
    fun aSangriaWithNoAmountIsRefusedBeforeAnythingIsPosted() {
        val sangria = tela<SangriaRefactorActivity>()
        val screen = ComposeScreen(sangria)
        // Waiting for the account prompt ensures the screen has loaded before Confirmar, so the
        // toast comes from the amount check.
        screen.awaitIdle { "Selecione uma conta" in screen.texts() }
        screen.click("Confirmar")
        screen.awaitIdle { ShadowToast.getLatestToast() != null }
        assertEquals("Valores zerados\nSangria Inválida", ShadowToast.getTextOfLatestToast())
        assertFalse(sangria.isFinishing)
        assertTrue(service.store().caixa().movimentos().isEmpty())
    }

    @Test
    fun aSangriaInCashIsPostedToTheRegister() {
        val sangria = tela<SangriaRefactorActivity>()
        val screen = ComposeScreen(sangria)
        screen.awaitIdle { flow.frames(); "Selecione uma conta" in screen.texts() }
        // the last of the keys 0, 2, 5, 0: a "0" after the "R$  2,50" the others leave (the first only turns "R$0,00" into
        // the mask's "R$  0,00"); one edit, for this late in the class the host no longer redraws the field between keys
        screen.fill("R$ \u00A02,500")
        screen.click("Confirmar")
        // The screen finishes after posting, so isFinishing is the signal that the movement has
        // reached the store.
        flow.waitFor { sangria.isFinishing }
        val posted = service.store().caixa().movimentos().single()
        // The mask reads the typed "2,500" as 25,00: the last digit shifts the others one place
        // left. It is stored in dinheiro as 25.00.
        assertEquals(listOf("SANGRIA", "00001", "25.00"), listOf(posted.tipo(), posted.matricula(), posted.dinheiro().toPlainString()))
    }

    @Test
    fun aZeroSuprimentoAsksNoConfirmation() {
        val suprimento = tela<SuprimentoRefactorActivity>()
        val screen = ComposeScreen(suprimento)
        screen.awaitIdle { "TROCO INICIAL" in screen.texts() }
        screen.click("Confirmar")
        screen.awaitIdle { ShadowToast.getLatestToast() != null }
        assertEquals("Suprimento Inválido.", ShadowToast.getTextOfLatestToast())
        // A zero amount is refused straight from Confirmar, with no "Tem certeza" question in the
        // tree, unlike the nonzero suprimento below.
        assertFalse(texts(suprimento).any { it.startsWith("Tem certeza") })
        assertTrue(service.store().caixa().movimentos().isEmpty())
    }

    @Test
    fun aDayWithoutRegistersListsNoEmployees() {
        val relatorio = tela<RelatorioVendasRefactorActivity>()
        val screen = ComposeScreen(relatorio)
        // The stub has a register yesterday but, as the toast shows, none five days back, so the
        // employee dropdown never appears.
        screen.pickDate(0, hoje.minusDays(5))
        screen.awaitIdle { ShadowToast.getLatestToast() != null }
        assertEquals("Nenhum funcionário encontrado", ShadowToast.getTextOfLatestToast())
        assertFalse("Selecione um Funcionário" in screen.texts())
    }

    @Test
    fun aSuprimentoIsPostedAfterItsConfirmation() {
        val suprimento = tela<SuprimentoRefactorActivity>()
        val screen = ComposeScreen(suprimento)
        screen.awaitIdle { flow.frames(); "TROCO INICIAL" in screen.texts() }
        screen.typeKeys(0, "01050") // the first key only turns the field's "R$0,00" into the mask's "R$  0,00"
        screen.click("Confirmar")
        // The second Confirmar belongs to the confirmation shown over the screen, whose own button
        // has the same text.
        screen.clickOnTop("Confirmar")
        flow.waitFor { suprimento.isFinishing }
        val posted = service.store().caixa().movimentos().single()
        // Keys 1, 0, 5, 0 shift in from the right: 0,01, then 0,10, then 1,05, then 10,50. Here
        // total() is read, where the sangria tests read dinheiro().
        assertEquals(listOf("SUPRIMENTO", "00001", "10.50"), listOf(posted.tipo(), posted.matricula(), posted.total().toPlainString()))
    }

    @Test
    fun theSalesReportOfADayIsAskedForAnEmployeesRegister() {
        // The entry's text includes the line break and indentation its grid cell shows; index 2
        // scrolls the grid to it.
        val relatorio = operacao<RelatorioVendasRefactorActivity>("Relatório de\n    Vendas", 2)
        val screen = ComposeScreen(relatorio)
        val ontem = hoje.minusDays(1)
        screen.pickDate(0, ontem)
        screen.awaitIdle { flow.frames(); "Selecione um Funcionário" in screen.texts() }
        screen.click("Selecione um Funcionário")
        screen.clickOnTop("MARIA SILVA")
        screen.awaitIdle { flow.frames(); "Selecione um Caixa" in screen.texts() }
        screen.click("Selecione um Caixa")
        // The register option is matched by its full label, built from yesterday in dia's form.
        screen.clickOnTop("Caixa: ${dia(ontem)} - 1 - Situação: Fechada")
        screen.click("Gerar Relatório")
        screen.clickOnTop("Confirmar")

        screen.awaitIdle { flow.frames(); service.store().caixa().relatorios().isNotEmpty() }
        val emitido = service.store().caixa().relatorios().single()
        // parametros is the day in dia's form with "-" for "/", then the employee 00001, then 11,
        // each separated by a space.
        assertEquals("VENDAS" to "${dia(ontem).replace('/', '-')} 00001 11", emitido.tipo() to emitido.parametros())
    }

    @Test
    fun theClosingReportOfAPeriodIsAskedForThatPeriod() {
        val fechamento = tela<RelatorioFechamentoRefactorActivity>()
        val screen = ComposeScreen(fechamento)
        val ontem = hoje.minusDays(1)
        screen.pickDate(0, ontem)
        screen.pickDate(1, hoje)
        screen.click("Gerar Relatório")
        screen.clickOnTop("Confirmar")
        screen.awaitIdle { flow.frames(); service.store().caixa().relatorios().isNotEmpty() }
        val emitido = service.store().caixa().relatorios().single()
        // The parameters hold both days in LocalDate's ISO form, separated by a space, while the
        // printed heading uses dia's form.
        assertEquals("FECHAMENTO" to "$ontem $hoje", emitido.tipo() to emitido.parametros())
        // The report text is passed as the failure message, so a mismatch shows the whole report.
        assertTrue(emitido.texto(), emitido.texto().startsWith("RELATORIO DE FECHAMENTO\nPERIODO ${dia(ontem)} A ${dia(hoje)}\n"))
    }

    @Test
    fun theClosingReportNeedsBothDates() {
        val fechamento = tela<RelatorioFechamentoRefactorActivity>()
        val screen = ComposeScreen(fechamento)
        // Only the first date is picked; the screen refuses before any confirmation, so no report
        // is requested.
        screen.pickDate(0, hoje)
        screen.click("Gerar Relatório")
        screen.awaitIdle { ShadowToast.getLatestToast() != null }
        assertEquals("É necessário informar duas datas", ShadowToast.getTextOfLatestToast())
        assertFalse(texts(fechamento).any { it.startsWith("Tem certeza") })
        assertTrue(service.store().caixa().relatorios().isEmpty())
    }

    @Test
    fun aSangriaIsPostedWithNoAccountWhenTheAccountListFailedToLoad() {
        mainMenu()
        ComposeScreen.holdInfiniteAnimations()
        // Repository.ip is shared state read by the screen's requests. It is saved here and set
        // back once the failure has shown, so the posting below, and later tests, reach the stub
        // again.
        val endereco = Repository.ip
        Repository.ip = "127.0.0.1:1" // nothing answers there, so the screen's requests fail
        val sangria = Robolectric.buildActivity(SangriaRefactorActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SangriaRefactorActivity::class.java)).setup().get()
        val screen = ComposeScreen(sangria)
        // The address is restored only after the load failure's toast, so the account list stays
        // empty.
        screen.awaitIdle { flow.frames(); ShadowToast.getLatestToast() != null }
        Repository.ip = endereco

        screen.fill("R$ \u00A02,500") // as in the cash sangria above
        screen.click("Confirmar")
        flow.waitFor { sangria.isFinishing }
        // With no account chosen, the amount is still posted in dinheiro, as in the cash sangria.
        assertEquals("25.00", service.store().caixa().movimentos().single().dinheiro().toPlainString())
    }
}
