/*
 * Lets the user enter a voucher number for cashback accumulation before moving on to the receipt
 * screen. onCreate loads the launching intent into CibusViewModel, subscribes to its
 * startComprovanActivity flag, and then renders the Compose screen. Confirm hands the voucher to
 * the view model, while cancel goes straight to the receipt. When the view model raises the flag,
 * the receipt activity is launched with this activity's extras. Whatever the receipt screen
 * returns, this activity then reports RESULT_OK and finishes, and back navigation is blocked
 * throughout.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.CibusViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInputParameters
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog

class CibusActivity : ComponentActivity() {

    val viewModel: CibusViewModel by viewModels()

    /**
     * Registered in a field initializer so registration happens before the activity starts. The
     * callback ignores the returned code, so even a cancelled receipt screen ends this one with
     * RESULT_OK.
     */
    val comprovanteActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(RESULT_OK)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent data is loaded before observing and composing, so the first composition
        // already reads the loaded state.
        intent.also {
            viewModel.loadDataFromIntent(it)
        }

        setObservables()

        setContent {
            MainContainer()
        }
    }

    /**
     * super is not called, so a back press never closes this screen and only shows the toast.
     */
    override fun onBackPressed() {
        Toast.makeText(
            this,
            "Não é possível retroceder ao carrinho",
            Toast.LENGTH_LONG
        ).show()
    }

    fun setObservables() {
        viewModel.startComprovanActivity.observe(this) { state ->
            if (state) {
                // The flag is cleared before launching so that a later redelivery of the same true
                // value, for example to a new observer, does not launch the receipt a second time.
                viewModel.startComprovanActivity.postValue(false)
                startActivityComprovante()
            }
        }
    }

    private fun startActivityComprovante() {
        Intent(this, ComprovanteRefactorActivity::class.java).apply {
            // Copies every extra of the intent that started this activity, so the receipt screen
            // receives the same sale data.
            putExtras(intent)
        }.also {
            comprovanteActivityLauncher.launch(it)
        }
    }

    @Composable
    private fun MainContainer() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFF00144E)
        ) {
            Column(Modifier.fillMaxSize()) {
                // Its back action only shows the same toast as onBackPressed, keeping both exits
                // closed.
                SnapBar(
                    onClick = {
                        Toast.makeText(
                            this@CibusActivity,
                            "Não é possível retroceder ao carrinho",
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    title = "Acumulo CashBack Cibus"
                )
                MainContent()
            }

            // Placed after the Column inside the Surface so the dialogs draw over the form.
            Dialogs()
        }
    }

    @Composable
    private fun MainContent() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    color = Color(0xFFF5F5F5),
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .padding(horizontal = 20.dp)

        ) {
            Image(
                painter = painterResource(id = R.drawable.cibus_logo),
                contentDescription = "cibus logotipo",
                modifier = Modifier.size(300.dp)
            )

            // The field both reads from and writes to viewModel.voucher, so the typed value lives
            // in the view model rather than in composable state.
            LabeledTextInput(
                params = LabeledTextInputParameters(
                    title = "Voucher",
                    input = viewModel.voucher,
                    onValueChange = { viewModel.voucher = it },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

                )
            )

            Spacer(modifier = Modifier.height(40.dp))
            // Cancel skips validation and opens the receipt directly. Confirm only calls the view
            // model, and the receipt opens only if that call later sets startComprovanActivity to
            // true.
            BottomButtons(
                onClickCancel = { startActivityComprovante() },
                onClickConfirm = { viewModel.efetuarAcumuloCashBack() }
            )
        }
    }

    @Composable
    private fun Dialogs() {
        // Each overlay appears only while its view model flag is true. The lambda reads
        // confirmDialogCallBack when the user clicks, so the callback that runs is the one held at
        // that moment.
        if (viewModel.showConfirmDialog)
            ConfirmDialog(
                viewModel.confirmDialogTitle,
                viewModel.confirmDialogMsg,
                callback = { viewModel.confirmDialogCallBack.invoke() }
            )

        if (viewModel.showLoadDialog)
            TransparentLoadScreen("Validando voucher...")
    }
}
