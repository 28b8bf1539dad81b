/*
 * Checks the login screen against a PdvService started for each test. Setup puts the service's
 * address, PDV 1 and the acquirer type into the "prefs" shared preferences and sets Build.SERIAL,
 * so the login can reach the service and identify the device. logIn types the credentials into the
 * Compose login screen, presses Entrar and waits for either outcome. A correct password starts the
 * main menu and fills PDVApplication's employee name and TEF type; a wrong one shows the server's
 * message and starts nothing.
 */
package com.cylenor.qualitypdv

import android.content.Context
import android.os.Build
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import stub.pdvservice.PdvService

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var service: PdvService.Running

    @Before
    fun configuredPdv() {
        // Started first, because the preferences written below need its port.
        service = PdvService.start(0)
        // the POS's serial, which the seed binds to PDV 1 (the app reads Build.SERIAL)
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
        // what the configuration screen leaves behind: the service's address and this device's PDV
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("ip_kotlin_server", "127.0.0.1:${service.port()}")
            .putLong("pref_pdv", 1L)
            .putString("pref_operadora", "PLAYSTORE")
            .commit()
    }

    @After
    fun stop() = service.stop()

    private fun logIn(user: String, password: String): LoginRefactorActivity {
        // The activity is built only after the preferences and the serial are in place, so its
        // setup reads them.
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.type("usuário", user)
        screen.type("Senha", password)
        screen.click("Entrar")
        // Waits for either a started activity or any toast, so the same helper serves both a
        // successful and a refused login.
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null }
        return login
    }

    @Test
    fun theEmployeeLogsInAndTheMainMenuOpens() {
        val login = logIn("00001", "1234")
        assertEquals(MainRefactorActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("MARIA SILVA", PDVApplication.nomeFuncionario)
        // The TEF type equals the "pref_operadora" value written in setup.
        assertEquals("PLAYSTORE", PDVApplication.tipoTef)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        val login = logIn("00001", "9999")
        // A refused login starts nothing, and the toast carries the server's text unchanged.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("Senha inválida para o funcionário 00001", ShadowToast.getTextOfLatestToast())
    }
}
