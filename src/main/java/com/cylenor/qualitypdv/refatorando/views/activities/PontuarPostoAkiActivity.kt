/*
 * Screen where the operator types a PostoAki code and then either confirms the scoring or cancels
 * it, and both paths end on the receipt screen. onCreate loads the launching intent into the view
 * model, attaches the LiveData observers and then sets the Compose content. The view model's
 * loading flag switches between a spinner and the input form. A true pontuarSuccess shows a toast
 * and opens the receipt through resultLauncher, and that screen's result decides what this
 * activity reports before it finishes.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.PontuarPostoAkiViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import java.util.Locale

class PontuarPostoAkiActivity: ComponentActivity() {

    val viewModel: PontuarPostoAkiViewModel by viewModels()

    /**
     * Registered as a property initializer, so registration happens before the activity starts.
     * This activity always finishes when the receipt screen returns. Only RESULT_OK is passed on;
     * any other code leaves the result set earlier in place, such as RESULT_CANCELED from
     * cancelarPostoAki.
     */
    private var resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the observers and the content are set, so the first composition reads state
        // already loaded from the intent.
        viewModel.loadDataFromIntent(intent)
        setLiveDataObservers()
        setContent {
            MainContainer()
        }
    }

    private fun showToast(message: String, duration: Int = Toast.LENGTH_LONG){
        Toast.makeText(this, message, duration).show()
    }

    private fun setLiveDataObservers(){
        viewModel.showToast.observe(this){
            // Null or empty values are skipped, so clearing the message never shows a blank toast.
            if(!it.isNullOrEmpty()) {
                showToast(it)
            }
        }

        viewModel.pontuarSuccess.observe(this){
            // Only a true emission ends the flow; false values are ignored.
            if(it)
                finalizarPostoAki()
        }
    }

    private fun finalizarPostoAki(){
        // Assigning the LiveData triggers the showToast observer above, so the message appears
        // through the same path as the view model's own messages.
        viewModel.showToast.value = "Pontuação PostoAki realizada com sucesso."
        initComprovanteActivity()
    }

    private fun cancelarPostoAki(){
        // Canceling still opens the receipt screen. If that screen returns RESULT_OK, the launcher
        // callback replaces this RESULT_CANCELED with RESULT_OK.
        setResult(RESULT_CANCELED, intent)
        initComprovanteActivity()
    }

    @Composable
    fun MainContainer(){
        Surface(
            modifier = Modifier.fillMaxSize(),
            color =  Color(0xFFF0F0F0)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.8f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.posto_aki),
                    contentDescription = null,
                    modifier = Modifier.size(150.dp)
                )
                // Reading viewModel.loading here means the spinner and the form replace each other
                // below the logo; they never appear together.
                if(viewModel.loading){
                    LoadingScreen()
                } else {
                    ContentScreen()
                }
            }
        }
    }

    private fun initComprovanteActivity(){
        // The extra keys are the contract with the receipt screen, so renaming any of them breaks
        // what that screen reads.
        val intent = Intent(this, ComprovanteRefactorActivity::class.java)
        intent.putExtra("CLIENTE", viewModel.cliente)
        intent.putExtra("VENDA", viewModel.venda)
        intent.putExtra("MESA", viewModel.mesaRestaurante)
        intent.putExtra("EXTRA_TIPO_CODIGO_POSTO_AKI", viewModel.tipoCodigo)
        resultLauncher.launch(intent)
    }

    @Composable
    fun LoadingScreen(){
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "Carregando...",
                    fontSize = 18.sp,
                )
            }
        }
    }

    @Composable
    fun ContentScreen(){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val focusManager = LocalFocusManager.current
            // The text is shown uppercased with Locale.ROOT, so the result does not depend on the
            // device locale. The stored value is only trimmed; for example, typing " ab1 " stores
            // "ab1" and shows "AB1". Because each edit starts from the uppercased text on screen,
            // the stored value also becomes uppercase after the next keystroke.
            val textUpperCase = viewModel.textFieldValue.uppercase(Locale.ROOT)
            OutlinedTextField(
                value = textUpperCase,
                onValueChange = {viewModel.textFieldValue = it.trim()},
                textStyle = TextStyle(fontSize = 20.sp),
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color(0xFF00144E),
                    backgroundColor = Color.White,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent,
                    errorBorderColor = Color.Transparent
                ),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true
            )
            Spacer(Modifier.height(50.dp))
            // Confirm only starts viewModel.pontuar. Completion comes back through the
            // pontuarSuccess observer, not through this callback.
            BottomButtons(
                onClickCancel = { cancelarPostoAki() },
                onClickConfirm = { viewModel.pontuar() },
                width = 0.8f
            )
        }
    }

}
