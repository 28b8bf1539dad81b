/*
 * Runs the Compose login screen of the point-of-sale app, with all screen state read from and
 * written to LoginViewModel. onCreate seeds the employee id from SharedUtil, registers LiveData
 * observers that open MainRefactorActivity or show toasts, and sets the content. Every onResume
 * checks the stored server address and PDV number, enables or disables the Entrar button and
 * points Repository at the server. Configuration can be opened behind a day password or loaded
 * from a scanned QR code, which returns through onActivityResult and may then show a PDV picker.
 * An update prompt either runs the Atualizador flow or finishes login directly, and both paths end
 * in concluirLogin.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.atualizador.Atualizador
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.refatorando.viewmodels.LoginViewModel
import com.cylenor.qualitypdv.refatorando.viewmodels.SettingsViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.CustomButton
import com.cylenor.qualitypdv.refatorando.views.components.BackgroundLogin
import com.cylenor.qualitypdv.refatorando.views.components.Rodape
import com.cylenor.qualitypdv.refatorando.views.dialogs.PasswordDayDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.Loading
import com.cylenor.qualitypdv.refatorando.views.dialogs.PdvDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.YesNoDialog
import com.cylenor.qualitypdv.refatorando.views.textfields.LoginTextField
import com.cylenor.qualitypdv.refatorando.views.textfields.PasswordTextField
import com.cylenor.qualitypdv.utils.Logger
import com.cylenor.qualitypdv.utils.SharedUtil
import com.cylenor.qualitypdv.view.BarCodeScannerActivity

class LoginRefactorActivity : ComponentActivity() {
    /**
     * Obtained through viewModels(), so it outlives configuration changes of this activity; the
     * composables below read and set its properties directly instead of holding their own state.
     */
    internal val loginViewModel : LoginViewModel by viewModels()
    /**
     * Built lazily, so it is only created when the update dialog's confirm action first uses it;
     * its callback ends in concluirLogin, the same call the dialog's cancel path makes.
     */
    private val atualizador: Atualizador by lazy {
        Atualizador(this@LoginRefactorActivity) { loginViewModel.concluirLogin(this@LoginRefactorActivity) }
    }
    /**
     * Taken from PDVApplication when the activity is constructed and cleared in onDestroy; the !!
     * uses in onCreate and onResume rely on it being non-null while the activity is alive.
     */
    private var sharedUtil: SharedUtil? = PDVApplication.sharedUtil

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.writeLog("LogInActivity - onCreate")

        // Only on a fresh start, so a recreated activity keeps the user already held by the
        // surviving view model; "00000" is the fallback when no employee was stored.
        if (savedInstanceState == null) {
            val user = sharedUtil!!.getString("pref_funcionario", "00000")!!
            loginViewModel.user = user
        }
        // Registered before setContent with this activity as lifecycle owner, so callbacks stop
        // when it is destroyed.
        setLiveDataObservers()
        setContent {
            Surface(modifier = Modifier.fillMaxSize().safeContentPadding(), color =  Color(0xFFECECEE)) {
                ScreenView()
            }
        }
    }

    fun setLiveDataObservers() {
        loginViewModel.startMainActivity.observe(this) {
            // The LiveData value is a nullable Boolean; comparing with true ignores both false and
            // null.
            if (true == it) {
                startActivity(Intent(this@LoginRefactorActivity, MainRefactorActivity::class.java))
            }
        }

        loginViewModel.showToast.observe(this@LoginRefactorActivity) {
            // Null or empty messages produce no toast.
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
    }

    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG){
        Toast.makeText(this, message, duration).show()
    }

    override fun onStart() {
        super.onStart()
        Logger.writeLog("LogInActivity - onStart")
    }

    override fun onResume() {
        super.onResume()

        Logger.writeLog("LogInActivity - onResume")

        // A missing setting yields -1, which the check below treats as an unconfigured PDV.
        PDVApplication.pdv = sharedUtil!!.getLong("pref_pdv", -1)
        val ipServidor = sharedUtil?.getString("ip_kotlin_server")

        if (ipServidor.isNullOrEmpty() || ipServidor.length < 12 || PDVApplication.pdv < 0) {
            showToast("Configure PDV")
            loginViewModel.enableButtonEntrar = false
        }else{
            loginViewModel.enableButtonEntrar = true
            // Only assigned when the checks pass; otherwise Repository keeps whatever address it
            // had before.
            Repository.ip = ipServidor
        }
    }

    override fun onPause() {
        Logger.writeLog("LogInActivity - onPause")
        super.onPause()
    }

    override fun onStop() {
        Logger.writeLog("LogInActivity - onStop")
        super.onStop()
    }

    override fun onDestroy() {
        // Any later !! on this field would throw.
        sharedUtil = null
        // The view model can outlive this instance, so the flag is cleared to stop the next
        // instance from starting with Loading shown.
        loginViewModel.loading = false
        Logger.writeLog("LogInActivity - onDestroy")
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 18 is the request code passed when the QR scanner is launched in Configs; other results
        // are only forwarded to super.
        if (Activity.RESULT_OK == resultCode && requestCode == 18) {
            val resultado = data?.getStringExtra("SCAN_RESULT")

            if (resultado != null) {
                loginViewModel.configDadosQrCode(resultado)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Composable
    fun ScreenView(){

        Box(modifier = Modifier.fillMaxSize()) {
            BackgroundLogin()
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = PDVApplication.heightBackgroundLogin.dp),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color.White
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp, vertical = 5.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Drawn while the view model reports work in progress, above the fields in the
                    // same column.
                    if (loginViewModel.loading) {
                        Loading()
                    }

                    TextFields()
                    Configs()
                    Column {
                        // Needs a valid configuration from onResume and non-empty user and
                        // password. With the default user "00000" the user is non-empty, so an
                        // empty password alone keeps the button disabled.
                        val enableButton = loginViewModel.enableButtonEntrar
                                && loginViewModel.user.isNotEmpty()
                                && loginViewModel.password.isNotEmpty()

                        CustomButton(
                            text = "Entrar",
                            onClick = { loginViewModel.onClickEntrar(this@LoginRefactorActivity) },
                            modifier = Modifier.fillMaxWidth(),
                            backgroundColor = Color(0xFFD82B2B),
                            enable = enableButton
                        )
                        Rodape(this@LoginRefactorActivity)
                    }
                }
            }
        }
    }

    @Composable
    fun TextFields(){
        // Next on the login field moves focus down to the password field; Done on the password
        // clears focus.
        val focusManager = LocalFocusManager.current

        Column{
            LoginTextField(
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                viewModel = loginViewModel
            )

            Spacer(modifier = Modifier.height(5.dp))

            PasswordTextField(
                value = loginViewModel.password,
                onValueChange = {
                    loginViewModel.password = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
            )
        }
    }

    @Composable
    fun Configs(){

        Column {
            Text(
                text= "Alterar configurações",
                modifier = Modifier
                    .clickable { loginViewModel.showDayPasswordDialog = true }
                    .fillMaxWidth(),
                color = Color(0xFF00144E),
                textAlign = TextAlign.End
            )

            // Visibility lives in the view model; setShowDialog lets the dialog change the flag
            // itself.
            if(loginViewModel.showDayPasswordDialog) {
                PasswordDayDialog(
                    setShowDialog = { loginViewModel.showDayPasswordDialog = it },
                    onClickConfirm = { password ->
                        loginViewModel.validateDayPassword(password) { message ->
                            if(message == "Ok"){
                                startActivity(Intent(this@LoginRefactorActivity, ConfigRefactorActivity::class.java))
                            }else{
                                showToast(message, Toast.LENGTH_SHORT)
                            }
                        }
                    },
                    loginViewModel = loginViewModel
                )
            }

            // Both answers lead to concluirLogin: cancel calls it now, and confirm calls it
            // through atualizador's callback.
            if(loginViewModel.showUpdateDialog){
                YesNoDialog(
                    setShowDialog = { loginViewModel.showUpdateDialog = it },
                    title = "Atualização Disponível",
                    message = "O serviço versão " + PDVApplication.versaoAtualizacao
                            + " está disponível. Deseja atualizar agora?",
                    confirmCallBack = { atualizador.fluxoUpdate() },
                    cancelCallBack = { loginViewModel.concluirLogin(this@LoginRefactorActivity) }
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text= "Configurar por QR Code",
                modifier = Modifier
                    .clickable {
                        val intent = Intent(this@LoginRefactorActivity, BarCodeScannerActivity::class.java)
                        // Asks the scanner for QR mode; the scanned text comes back as the
                        // SCAN_RESULT extra in onActivityResult.
                        intent.putExtra("QR_CODE", true)
                        startActivityForResult(intent, 18)
                    }
                    .fillMaxWidth(),
                color = Color(0xFF00144E),
                textAlign = TextAlign.End
            )

            // If the flag is set while listPDVs is still null, nothing is drawn and the flag stays
            // set until the list is available.
            if(loginViewModel.showPDVDialog){
                val listPdv = loginViewModel.listPDVs

                if (listPdv != null) {
                    // A SettingsViewModel is constructed directly here rather than through
                    // viewModels(), so each recomposition of this branch passes a new instance.
                    PdvDialog(
                        setShowDialog = { loginViewModel.showPDVDialog = it },
                        onClickConfirm = { loginViewModel.setarConfigQrCode(it) },
                        listPdv,
                        SettingsViewModel()
                    )
                }
            }
        }
    }
}
