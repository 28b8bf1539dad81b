/*
 * Drives the configuration jobs under Robolectric against a stub PdvService: opening the settings
 * from the login with a password derived from the clock, saving the server address and PDV in the
 * "prefs" SharedPreferences, reloading and releasing the PDV on the service, clearing the
 * settings, the old login's service update, and configuring by QR code. Each test starts a new
 * service and sets Build.SERIAL before any activity is built, because the PDV dialog lists only
 * PDVs bound to that serial. Earlier configurations are written straight into prefs before the
 * screen opens. Assertions then read prefs, toasts and the service's store.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.refatorando.views.activities.ConfigRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.PoliticaDePrivacidadeActivity
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.LoginActivity
import com.cylenor.qualitypdv.view.MainActivity
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.PdvService

/** The configuration jobs: server address, this device's PDV, its reload and release, and the QR code. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {

    private lateinit var service: PdvService.Running
    /**
     * A getter, so each read fetches the preferences again and sees what the app has committed
     * since.
     */
    private val prefs: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    @Before
    fun start() {
        service = PdvService.start(0)
        // SERIAL is a static final field, so it is set by reflection; tests that need another
        // device overwrite it the same way.
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
    }

    @After
    fun stop() = service.stop()

    /**
     * The form the app stores under "ip_kotlin_server": host, colon, port.
     */
    private fun address() = "127.0.0.1:${service.port()}"

    /**
     * The year minus the month, the day and the hour: at month 3, day 5 and hour 14 it is the year
     * minus 22, so it changes every hour.
     */
    private fun dayPassword() = LocalDateTime.now().let { it.year - it.monthValue - it.dayOfMonth - it.hour }.toString()

    /** Login → "Alterar configurações" → the day password, confirmed. */
    private fun enterDayPassword(password: String): LoginRefactorActivity {
        // fill() below types into the dialog that "Alterar configurações" opens.
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.click("Alterar configurações")
        screen.fill(password)
        screen.click("Confirmar")
        return login
    }

    private fun openConfig(): ConfigRefactorActivity {
        // The started intent is passed to buildActivity, so any extras it carries reach the
        // settings screen.
        val started = shadowOf(enterDayPassword(dayPassword())).nextStartedActivity
        assertEquals(ConfigRefactorActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(ConfigRefactorActivity::class.java, started).setup().get()
    }

    private fun ComposeScreen.clickAndAwaitToast(text: String): String {
        // Cleared first so that an earlier toast cannot end the wait at once.
        ShadowToast.reset()
        click(text)
        awaitIdle { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun theDayPasswordOpensTheSettingsWhereTheServersAddressIsSaved() {
        val screen = ComposeScreen(openConfig())
        screen.click("Configurar IP")
        // The four parts of the address and then the port, in field order; they are saved joined
        // as host:port.
        screen.fill("127", "0", "0", "1", "8090")
        screen.click("Confirmar")
        assertEquals("127.0.0.1:8090", prefs.getString("ip_kotlin_server", null))
    }

    @Test
    fun aFiveDigitPortIsTypedIntoTheAddress() {
        val screen = ComposeScreen(openConfig())
        screen.click("Configurar IP")
        // All five digits of the port are kept.
        screen.fill("127", "0", "0", "1", "18090")
        screen.click("Confirmar")
        assertEquals("127.0.0.1:18090", prefs.getString("ip_kotlin_server", null))
    }

    @Test
    fun aWrongDayPasswordIsRefused() {
        val login = enterDayPassword("0000")
        // Nothing is started; only the toast answers.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("Senha incorreta. Tente novamente!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeviceMovedToAnotherPumpChoosesItsPdvFromThoseBoundToItsSerial() {
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000002")
        // configured before on the shop's PDV, which is bound to no serial
        prefs.edit().putString("ip_kotlin_server", address()).putLong("pref_pdv", 3L).putString("pref_operadora", "PLAYSTORE").commit()
        val screen = ComposeScreen(openConfig())
        screen.click("PDV")
        // The list arrives from the service asynchronously.
        screen.awaitIdle { "PISTA 02" in screen.texts() }
        assertTrue(screen.texts().contains("CONVENIENCIA") && !screen.texts().contains("PISTA 01"))
        screen.click("PISTA 02")
        screen.click("Confirmar")
        // Confirming the pick saves PDV 2 and replaces the operator as well.
        assertEquals(2L, prefs.getLong("pref_pdv", -1))
        assertEquals("GETNET", prefs.getString("pref_operadora", null))
    }

    @Test
    fun thePdvDialogConfirmsNothingUntilAPdvBoundToTheSerialIsPicked() {
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000002")
        // registered before on PISTA 01, which is bound to another serial and so is not listed
        prefs.edit().putString("ip_kotlin_server", address()).putLong("pref_pdv", 1L).commit()
        val screen = ComposeScreen(openConfig())
        screen.click("PDV")
        screen.awaitIdle { "PISTA 02" in screen.texts() }
        // "Confirmar" without a pick changes no preference, and the dialog stays open.
        screen.click("Confirmar")
        assertEquals(1L, prefs.getLong("pref_pdv", -1))
        assertTrue("PISTA 02" in screen.texts())
    }

    @Test
    fun carregarConfigPistaReloadsThisPdvsConfigurationOnTheService() {
        prefs.edit().putString("ip_kotlin_server", address()).putLong("pref_pdv", 1L).commit()
        val screen = ComposeScreen(openConfig())
        assertEquals("ConfigPista Mobile Atualizado", screen.clickAndAwaitToast("Carregar ConfigPista"))
        // The service records when PDV 1 was last configured.
        assertNotNull(service.store().configuradoEm(1))
    }

    @Test
    fun liberarPdvUnbindsThisPosFromItsPdv() {
        prefs.edit().putString("ip_kotlin_server", address()).putLong("pref_pdv", 1L)
            .putString("pdv_vinculado_pos_bl", "PISTA 01").commit()
        val screen = ComposeScreen(openConfig())
        assertEquals("PDV liberado", screen.clickAndAwaitToast("Liberar PDV"))
        // Releasing clears the serial bound to PDV 1 on the service and sets the local binding to
        // an empty string.
        assertEquals("", service.store().serialDoPdv(1))
        assertEquals("", prefs.getString("pdv_vinculado_pos_bl", null))
    }

    @Test
    fun clearingTheSettingsKeepsOnlyThePosBindingAndLeavesForTheLogin() {
        prefs.edit().putString("ip_kotlin_server", address()).putLong("pref_pdv", 1L).putString("pref_operadora", "PLAYSTORE")
            .putString("pdv_vinculado_pos_bl", "PISTA 01").commit()
        val config = openConfig()
        val screen = ComposeScreen(config)

        screen.click("Política de Privacidade")
        val politica = shadowOf(config).nextStartedActivity
        assertEquals(PoliticaDePrivacidadeActivity::class.java.name, politica.component!!.className)
        assertTrue(ComposeScreen(Robolectric.buildActivity(PoliticaDePrivacidadeActivity::class.java, politica).setup().get())
            .texts().contains("Política de Privacidade"))
        // The toast's version text is compared literally.
        assertEquals("Versão: 24.10.1", screen.clickAndAwaitToast("Sobre"))

        screen.click("Limpar Configurações")
        assertTrue(screen.texts().contains("Tem certeza que deseja apagar todas as configurações salvas?"))
        screen.click("Cancelar")
        assertEquals(address(), prefs.getString("ip_kotlin_server", null))

        screen.click("Limpar Configurações")
        screen.click("Confirmar")
        // Only the POS binding survives, with its value unchanged.
        assertEquals(setOf("pdv_vinculado_pos_bl"), prefs.all.keys)
        assertEquals("PISTA 01", prefs.getString("pdv_vinculado_pos_bl", null))
        // Leaving after a clear finishes the screen with RESULT_OK.
        config.onBackPressed()
        assertTrue(config.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
    }

    /** The old login screen, employee 00001 logged in, its update prompt showing. */
    private fun oldLoginUpdatePrompt(): Pair<LoginActivity, AlertDialog> {
        prefs.edit().putString("ip_kotlin_server", address()).putLong("pref_pdv", 1L).putString("pref_operadora", "PLAYSTORE").commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The old login is built with Views, so it is filled through its widgets by id.
        login.findViewById<EditText>(R.id.log_edt_funcionario).setText("00001")
        login.findViewById<EditText>(R.id.log_edt_senha).setText("1234")
        login.findViewById<View>(R.id.log_btn_entrar).performClick()
        // Logging in checks the service, which offers its update in a platform AlertDialog.
        ComposeScreen(login).awaitIdle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Atualização Disponível", shadowOf(prompt).title)
        return login to prompt
    }

    /**
     * The outcome dialogs are appcompat AlertDialogs, unlike the platform prompt, and the waits'
     * type check tells them apart.
     */
    private fun latestInfoDialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test
    fun theOldLoginOffersTheServiceUpdateWaitsForTheServiceToAnswerAndLogsIn() {
        val (login, prompt) = oldLoginUpdatePrompt()
        val screen = ComposeScreen(login)
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // update-service installs it; GET / is asked every ten seconds until the service answers
        screen.awaitIdle(25) { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        // The store then reports the new service version.
        assertEquals("24.11.1", service.store().versao())
        val done = latestInfoDialog()
        assertEquals("Serviço atualizado com sucesso", done.findViewById<TextView>(android.R.id.message)!!.text.toString())

        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Dismissing the outcome lets the login go on to MainActivity.
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUpdateTheServiceCantRunIsReportedAndTheLoginStillCompletes() {
        val (login, prompt) = oldLoginUpdatePrompt()
        // Nothing listens on port 1, so the update request fails after the prompt was shown.
        Repository.ip = "127.0.0.1:1" // the service gone from the network meanwhile
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ComposeScreen(login).awaitIdle { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val erro = latestInfoDialog()
        assertEquals("Erro ao atualizar serviço", erro.findViewById<TextView>(android.R.id.message)!!.text.toString())

        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ComposeScreen(login).awaitIdle { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun aScannedQrCodeConfiguresTheServerAndThePdv() {
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        ComposeScreen(login).click("Configurar por QR Code")
        // The scanner is started for a result with request code 18.
        val scan = shadowOf(login).nextStartedActivityForResult
        assertEquals(BarCodeScannerActivity::class.java.name, scan.intent.component!!.className)
        assertEquals(18, scan.requestCode)

        ShadowToast.reset()
        // what the scanner returns for the code it read
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", """{"ip": "${address()}", "pdv": "1"}"""))
        ComposeScreen(login).awaitIdle { ShadowToast.getLatestToast() != null }

        assertEquals("ConfigPista Mobile Atualizado", ShadowToast.getTextOfLatestToast())
        assertEquals(address(), prefs.getString("ip_kotlin_server", null))
        assertEquals(1L, prefs.getLong("pref_pdv", -1))
        // The operator is saved as well, though the payload carries none.
        assertEquals("PLAYSTORE", prefs.getString("pref_operadora", null))
        assertNotNull(service.store().configuradoEm(1))
    }
}
