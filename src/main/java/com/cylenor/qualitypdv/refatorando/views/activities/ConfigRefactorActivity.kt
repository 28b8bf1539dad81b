/*
 * Hosts a settings screen built with Compose: a scrolling column of buttons, each of which either
 * calls a SettingsViewModel action with a callback that shows a toast, or sets a ViewModel flag
 * that brings up a dialog. The ViewModel holds the screen's state (loading, the dialog flags,
 * showLiberarPDV, needLogout), and the activity's lifecycle methods read or reset those flags.
 * onCreate reveals the Liberar PDV button when a PDV is already configured, onDestroy clears the
 * loading flag, and back navigation returns RESULT_OK when a logout is pending.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.atualizador.Atualizador
import com.cylenor.qualitypdv.refatorando.viewmodels.SettingsViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.CustomButton
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfigurarIpDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmarLimpezaDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.Loading
import com.cylenor.qualitypdv.refatorando.views.dialogs.PdvDialog
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.utils.UtilsDevice

class ConfigRefactorActivity : ComponentActivity() {
    /**
     * Scoped to this activity through viewModels(), so the same instance and its flags are kept
     * across configuration changes and recreations of this activity.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    private val atualizador by lazy { Atualizador(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before setContent, so the first composition already includes the Liberar
        // PDV button.
        if (settingsViewModel.isPdvConfigured()) {
            settingsViewModel.showLiberarPDV = true
        }
        super.onCreate(savedInstanceState)
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF00144E)) {
                ScreenView()
            }
        }
    }

    override fun onDestroy() {
        // The ViewModel can outlive this activity, so loading is reset here; otherwise a recreated
        // screen would open with the Loading indicator still shown.
        if (settingsViewModel.loading) settingsViewModel.loading = false
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When a logout is pending, RESULT_OK is sent back to the calling activity before
        // finishing; otherwise the default back behaviour runs.
        if (settingsViewModel.needLogout) {
            setResult(Activity.RESULT_OK)
            finish()
        } else super.onBackPressed()
    }

    override fun onPause() {
        defineAppAsDeviceLauncher()
        super.onPause()
    }

    private fun defineAppAsDeviceLauncher() {
        SharedUtil(this).getString("pref_launcher_fiserv")
    }

    @Composable
    fun ScreenView() = MainScreen(onBackClick = { finish() }, "Configurações") {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Loading is drawn inside the same column as the buttons, above them, whenever the
            // ViewModel reports work in progress.
            if (settingsViewModel.loading) {
                Loading()
            }

            CustomButton(
                "Configurar IP",
                { settingsViewModel.showConfigurarIpDialog = true },
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            // Each dialog is shown only while its ViewModel flag is true; setShowDialog writes
            // back whatever value the dialog passes.
            if (settingsViewModel.showConfigurarIpDialog) {
                ConfigurarIpDialog(
                    setShowDialog = {
                        settingsViewModel.showConfigurarIpDialog = it
                    },
                    onClickConfirm = {
                        settingsViewModel.onCLickConfigIP(it) { showToast("Configure o IP") }
                    },
                    settingsViewModel
                )
            }

            Spacer(modifier = Modifier.height(5.dp))

            CustomButton(
                "PDV",
                {
                    // The callback's message decides the outcome: exactly "Ok" opens the PDV
                    // dialog, any other non-null text is shown as a toast, and null does nothing.
                    settingsViewModel.getPDVs { message ->
                        if (message == "Ok") {
                            settingsViewModel.showPDVDialog = true
                        } else message?.let { showToast(it) }
                    }
                },
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            if (settingsViewModel.showPDVDialog) {
                // If getListPDVs() returns null, no dialog is drawn, even though showPDVDialog
                // stays true.
                settingsViewModel.getListPDVs()?.let { listPDVs ->
                    PdvDialog(
                        setShowDialog = {
                            settingsViewModel.showPDVDialog = it
                        },
                        onClickConfirm = {
                            settingsViewModel.onCLickChangePDV(it)
                        },
                        listPDVs,
                        settingsViewModel
                    )
                }
            }

            Spacer(modifier = Modifier.height(5.dp))

            CustomButton(
                "Carregar ConfigPista",
                { settingsViewModel.onCLickCarregarConfigPista { showToast(it) } },
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            Spacer(modifier = Modifier.height(5.dp))

            // The Liberar PDV button and its spacer are wrapped together, so both appear or
            // disappear as one block and the gap does not remain when the button is hidden.
            AnimatedVisibility(
                visible = settingsViewModel.showLiberarPDV,
            ) {
                Column {
                    CustomButton(
                        "Liberar PDV",
                        { settingsViewModel.onClickLiberarPdv { showToast(it) } },
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                    )

                    Spacer(modifier = Modifier.height(5.dp))
                }
            }

            CustomButton(
                "Limpar Configurações",
                { settingsViewModel.showLimparConfigDialog = true },
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            if (settingsViewModel.showLimparConfigDialog) {
                // onClickConfirm starts the cleanup through the ViewModel; hiding the dialog is left to
                // setShowDialog.
                ConfirmarLimpezaDialog(
                    setShowDialog = {
                        settingsViewModel.showLimparConfigDialog = it
                    }, onClickConfirm = {
                        settingsViewModel.onCLickLimparConfig()
                    }, settingsViewModel
                )
            }

            Spacer(modifier = Modifier.height(5.dp))

            CustomButton(
                "Política de Privacidade",
                {
                    // Opens the privacy policy as a separate activity on top of this one, so back
                    // navigation returns here.
                    startActivity(Intent(this@ConfigRefactorActivity, PoliticaDePrivacidadeActivity::class.java))
                },
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            Spacer(modifier = Modifier.height(5.dp))

            CustomButton("Sobre",
                { showToast("Versão: ${UtilsDevice(this@ConfigRefactorActivity).versionName}", Toast.LENGTH_SHORT) },
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )

            Spacer(modifier = Modifier.height(5.dp))

        }
    }

    /**
     * Defaults to LENGTH_LONG, so every ViewModel message uses the long duration unless a caller
     * passes otherwise.
     */
    private fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, message, duration).show()
    }
}
