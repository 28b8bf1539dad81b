/*
 * Checks how PDVApplication.iniciarOperadora maps a tipoTef string to an acquirer object, and
 * which device printer it sets afterwards depending on Build.MODEL and Build.DEVICE. Setup points
 * the app at a fresh PdvService as PDV 1 and clears the static acquirer and printer fields.
 * Teardown unregisters PosDigital, resets the device fields and clears redeSdk, so the next test
 * starts from a neutral device. The iniciar helper records the first value passed to the start
 * callback, which tells whether the acquirer started. The last test runs a card payment: the
 * payment app's answer is injected into the result path, and the test measures the slip images
 * sent to the device's printer.
 */
package com.cylenor.qualitypdv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.component.TextDrawable
import com.cylenor.qualitypdv.model.Transacao
import com.cylenor.qualitypdv.model.impressoras.l400.PrinterManagerL400
import com.cylenor.qualitypdv.model.impressoras.tsg800.GertecPrinter
import com.cylenor.qualitypdv.operadora.Cielo
import com.cylenor.qualitypdv.operadora.GetNet
import com.cylenor.qualitypdv.operadora.PlayStore
import com.cylenor.qualitypdv.operadora.Rede
import com.cylenor.qualitypdv.operadora.StoneOperadora
import com.cylenor.qualitypdv.operadora.VeroPay
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import com.cylenor.qualitypdv.refatorando.views.activities.MainRefactorActivity
import com.cylenor.qualitypdv.view.operadoras.GetNetActivity
import com.getnet.posdigital.PosDigital
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stub.pdvservice.PdvService

/** The acquirer (operadora) and the device printer that PDVApplication.iniciarOperadora picks, and a slip printed on a device. */
@RunWith(RobolectricTestRunner::class)
class OperadoraTest {

    private lateinit var service: PdvService.Running

    @Before
    fun configuredPdv() {
        service = PdvService.start(0)
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "PB10A0000001")
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("ip_kotlin_server", "127.0.0.1:${service.port()}")
            .putLong("pref_pdv", 1L)
            .putString("pref_operadora", "PLAYSTORE")
            .commit()
        // The acquirer and printer fields are cleared, so that a value left by an earlier test
        // cannot decide what this test sees.
        PDVApplication.operadora = null
        PDVApplication.tsg800Printer = null
        PDVApplication.gpos700Printer = null
        PDVApplication.dx8000Printer = null
        PDVApplication.l400Printer = null
    }

    @After
    fun stop() {
        service.stop()
        PosDigital.unregister(RuntimeEnvironment.getApplication())
        // Resets MODEL and DEVICE to "robolectric", a model that matches none of the printer
        // devices used in these tests.
        device("robolectric")
        PDVApplication.redeSdk = null
    }

    /**
     * DEVICE defaults to the model name; only the TSG800 case needs a different DEVICE value.
     */
    private fun device(model: String, device: String = model) {
        ReflectionHelpers.setStaticField(Build::class.java, "MODEL", model)
        ReflectionHelpers.setStaticField(Build::class.java, "DEVICE", device)
    }

    /** iniciarOperadora from [context] with [tipoTef]: what it first reports. */
    private fun iniciar(tipoTef: String, context: Context): Boolean {
        // Set first because iniciarOperadora reads the TEF type from PDVApplication.
        PDVApplication.tipoTef = tipoTef
        val results = mutableListOf<Boolean>()
        // The callback may be called more than once, but only its first value is returned; if it
        // is never called, first() throws NoSuchElementException.
        PDVApplication.iniciarOperadora(context) { criada, _ -> results.add(criada) }
        return results.first()
    }

    /**
     * Simple class names of whichever printer fields are set, in a fixed field order; empty when
     * none is set.
     */
    private fun printers() = listOfNotNull(
        PDVApplication.tsg800Printer, PDVApplication.gpos700Printer, PDVApplication.dx8000Printer, PDVApplication.l400Printer
    ).map { it::class.java.simpleName }

    @Test
    fun eachTipoTefStartsItsOperadoraAndOnlyAStartedOneGetsTheDevicesPrinter() {
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        // the acquirers whose SDK stand-ins bind: started
        for ((tipo, operadora) in listOf("PLAYSTORE" to PlayStore::class.java, " CIELO " to Cielo::class.java, "GETNET" to GetNet::class.java)) {
            assertTrue(tipo, iniciar(tipo, login))
            assertEquals(operadora, PDVApplication.operadora!!::class.java)
        }
        // the ones whose startService the first commit leaves throwing: chosen, not started
        for ((tipo, operadora) in listOf("REDE" to Rede::class.java, "STONE" to StoneOperadora::class.java, "VEROPAY" to VeroPay::class.java)) {
            // For these types an acquirer object is still set, but the start reports false.
            assertFalse(tipo, iniciar(tipo, login))
            assertEquals(operadora, PDVApplication.operadora!!::class.java)
        }
        // the ones AppModule.provideOperadora serves, which gives none in this flavour
        for (tipo in listOf("MSITEF", "SITEF", "PAGSEGURO", "SAFRAPAY", "INOVEBANCO", "GRANITO")) {
            assertFalse(tipo, iniciar(tipo, login))
            // These types leave no acquirer at all.
            assertNull(tipo, PDVApplication.operadora)
        }
        // An unknown type is refused.
        assertFalse(iniciar("DESCONHECIDA", login))

        // the printer follows the device, once the operadora started
        device("GPOS700")
        assertFalse(iniciar("REDE", login))
        assertTrue(iniciar("CIELO", login))
        device("DX8000")
        assertTrue(iniciar("PLAYSTORE", login))
        device("GPOS720")
        assertTrue(iniciar("GETNET", login))
        device("P2-B")
        assertFalse(iniciar("VEROPAY", login))
        assertEquals(emptyList<String>(), printers())

        device("TSG800", "SmartG800")
        assertTrue(iniciar("PLAYSTORE", login))
        // The TSG800 model with the SmartG800 device gets the Gertec printer in tsg800Printer, and
        // no other printer field is set.
        assertEquals(listOf(GertecPrinter::class.java.simpleName), printers())
        val gertec = PDVApplication.tsg800Printer
        assertTrue(iniciar("PLAYSTORE", login))
        // A second start keeps the very same printer instance rather than creating a new one.
        assertTrue(gertec === PDVApplication.tsg800Printer)
    }

    @Test
    fun anL400StartsItsRedeSdkAndItsLoginGetsTheL400Printer() {
        device("L400")
        val app = RuntimeEnvironment.getApplication() as PDVApplication
        // onCreate is called again after the device is changed, so the app's startup sees the L400
        // model.
        app.onCreate() // the app starting on this device
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        val screen = ComposeScreen(login)
        screen.type("usuário", "00001")
        screen.type("Senha", "1234")
        screen.click("Entrar")
        screen.awaitIdle { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(MainRefactorActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(PlayStore::class.java, PDVApplication.operadora!!::class.java)
        // After the login on the L400, only the L400 printer is set, and the default acquirer from
        // the preferences is in use.
        assertEquals(listOf(PrinterManagerL400::class.java.simpleName), printers())
    }

    /**
     * A 40 by 20 all-black PNG, Base64-encoded without line breaks, so it fits as a JSON string in
     * the slip's logo field.
     */
    private fun logo(): String = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray().let { Base64.encodeToString(it, Base64.NO_WRAP) }

    @Test
    fun aGetNetCardPaymentPrintsTheMerchantsSlipOnTheDevicesPrinter() {
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java).setup().get()
        assertTrue(iniciar("GETNET", login))
        // Earlier print jobs are cleared, so the counts below start from zero.
        PosDigital.getInstance().printer.printed.clear()

        PDVApplication.operadora!!.transaciona(login, Transacao(idVenda = 7, valorTransacao = BigDecimal("25.50"), tipoTransacao = 1))
        // The payment activity is built from the intent the acquirer started for a result from the
        // login screen.
        val getnet = Robolectric.buildActivity(GetNetActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
        // GetNetActivity logs the payment app's Bundle with Gson before calling it (getnet://pagamento/v3/payment,
        // request 10001); on this host's JVM Gson can't reflect into the Bundle's JDK internals, so the call
        // never leaves and the payment app's answer, a debit with its slip, is handed back here as it would return
        val slip = JSONObject().put("brand", "VISA").put("nsu", "000123")
            .put("mandatory_all_receipts_fields", JSONObject().put("getnetLogo", logo()))
        shadowOf(getnet).callOnActivityResult(10001, Activity.RESULT_OK, Intent()
            .putExtra("result", "0").putExtra("authorizationCode", "A1B2").putExtra("nsu", "000123")
            .putExtra("cvNumber", "987").putExtra("brand", "VISA").putExtra("automationSlip", slip.toString()))
        // Waits for the dialog that asks about the client's copy, which appears after the
        // merchant's copy has printed.
        ComposeScreen(getnet).awaitIdle { ShadowDialog.getLatestDialog()?.isShowing == true }

        // the merchant's copy as one image: the logo, the five lines the service laid out (copy, acquirer,
        // brand, NSU, CV), each drawn at 20 px with 10 px under it, and the feed; then the feed after it
        val line = TextDrawable(getnet, "VIA ESTABELECIMENTO", ColorStateList.valueOf(Color.BLACK), 20f, TextDrawable.VerticalAlignment.BASELINE)
            .measuredHeight + 10
        // Each recorded job is a list of images; single() asserts that a job holds exactly one
        // image.
        val jobs = PosDigital.getInstance().printer.printed
        assertEquals(2, jobs.size)
        assertEquals(382, jobs[0].single().width)
        // Height is the 20 px logo, plus five lines, plus the 100 px feed; for example, a measured
        // text height of 24 gives lines of 34 and a height of 20 + 170 + 100 = 290.
        assertEquals(20 + 5 * line + 100, jobs[0].single().height)
        // The second job holds only the 100 px feed.
        assertEquals(100, jobs[1].single().height)

        // "Via Cliente?" — no: the activity ends with the paid transaction for the cart
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(getnet.isFinishing)
        val result = shadowOf(getnet).resultIntent
        // The result code 0 reaches the caller in TRANSACAO_RESULT_CODE.
        assertEquals(0, result.getIntExtra("TRANSACAO_RESULT_CODE", -1))
        // Declining the client's copy prints nothing more: the count stays at two jobs.
        assertEquals(2, jobs.size)
    }
}
