/*
 * Checks under Robolectric that the launcher entry opens LoginRefactorActivity, and that its login
 * screen shows the user, password and configuration controls while "Entrar" stays disabled.
 */
package com.cylenor.qualitypdv

import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.views.activities.LoginRefactorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensTheLoginWithEntrarDisabledUntilAServerIsConfigured() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is PDVApplication)
        // The `!!` fails the test if the manifest declares no launcher activity for the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginRefactorActivity::class.java.name, launch.component!!.className)

        // setup() runs the activity through create, start and resume, so the screen is built
        // before it is read.
        val login = Robolectric.buildActivity(LoginRefactorActivity::class.java, launch).setup().get()
        val screen = ComposeScreen(login)

        assertTrue(screen.texts().containsAll(listOf("usuário", "Senha", "Alterar configurações", "Configurar por QR Code")))
        assertFalse(screen.isEnabled("Entrar"))
    }
}
