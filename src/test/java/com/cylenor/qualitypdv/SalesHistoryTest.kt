package com.cylenor.qualitypdv

import android.content.Context
import android.os.Build
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylenor.qualitypdv.refatorando.views.activities.HistoricoVendasRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.PdvService
import java.time.LocalDate

/** Job 44: the sales history from the main menu's drawer, listed by period. */
@RunWith(RobolectricTestRunner::class)
class SalesHistoryTest {

    private lateinit var service: PdvService.Running

    @Before
    fun startService() {
        service = PdvService.start(0)
    }

    @After
    fun stop() {
        ComposeScreen.releaseInfiniteAnimations()
        service.stop()
    }

    /** Logs [matricula] in on PDV 1 as LoginTest does, then the drawer's "Histórico de Vendas", once its list arrived. */
    private fun historico(matricula: String = "00001", senha: String = "1234"): HistoricoVendasRefactorActivity {
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("ip_kotlin_server", "127.0.0.1:${service.port()}")
            .putLong("pref_pdv", 1L)
            .putString("pref_operadora", "PLAYSTORE")
            .commit()
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val entrada = ComposeScreen(login)
        entrada.type("usuário", matricula)
        entrada.type("Senha", senha)
        entrada.click("Entrar")
        entrada.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainRefactorActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        shadowOf(main).nextStartedActivity // the runtime-permission request the menu makes on start
        val menu = ComposeScreen(main)
        menu.clickDescribed("Open Modal Drawer", 0)
        menu.click("Histórico de Vendas")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HistoricoVendasRefactorActivity::class.java.name, intent.component!!.className)
        ComposeScreen.holdInfiniteAnimations() // its dropdown menus are popups
        val historico = Robolectric.buildActivity(HistoricoVendasRefactorActivity::class.java, intent).setup().get()
        ComposeScreen(historico).awaitIdle { historico.historicoVendasViewModel.vendas.isNotEmpty() }
        return historico
    }

    /** What the screen shows, without its spaces (the card's amount is "R$  127,00"). */
    private fun valores(screen: ComposeScreen) = screen.texts().map { it.filterNot(Char::isWhitespace) }

    @Test
    fun thePeriodSearchWidensTheListToEarlierDays() {
        val historico = historico()
        val screen = ComposeScreen(historico)
        screen.nodes().first { node -> // the search button at the end of the list
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }.config[SemanticsActions.OnClick].action!!.invoke()
        screen.awaitIdle { "Período de Vendas" in screen.texts() }
        screen.pickDate(1, LocalDate.now().minusDays(1))
        screen.clickOnTop("BUSCAR")
        screen.awaitIdle { historico.historicoVendasViewModel.vendas.size == 3 }
        assertTrue(valores(screen).containsAll(listOf("R$35,00", "R$58,90", "R$127,00")))
    }
}
