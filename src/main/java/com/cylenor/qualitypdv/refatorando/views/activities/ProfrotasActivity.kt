/*
 * Collects an order number and a fueling code on a Compose screen, hands them to
 * ProfrotasViewModel, and returns the outcome to the activity that started it. onCreate first
 * loads the launching intent into the view model, then colors the status bar, subscribes to the
 * view model's two finish signals, and only then sets the composable tree. The composables read
 * and write view model properties directly: the two typed values, the loading flag and the two
 * dialog flags. Every exit goes through finalizarComSucesso, which returns RESULT_OK with
 * TRANSACAO and VENDA extras, or through finalizarCancelado, which returns RESULT_CANCELED with no
 * data.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.shadow
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.ProfrotasViewModel
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog

class ProfrotasActivity: ComponentActivity() {

    /**
     * The viewModels delegate scopes the view model to this activity, so its fields survive
     * configuration changes while the composables are rebuilt.
     */
    val viewModel by viewModels<ProfrotasViewModel>()

    val azulProFrotas = Color(0xFF1878C4)
    val azulQuality = Color(0xFF00144E)

    /**
     * Back is routed to the same cancel path as the Cancel button, so the caller always gets
     * RESULT_CANCELED this way, even while a request is loading.
     */
    override fun onBackPressed() {
        finalizarCancelado()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before setObservables and setContent so that the first composition and any
        // observer callback already see the values taken from the intent.
        viewModel.loadDataFromIntent(intent)

        // Status bar opaca pintada com a cor do ProFrotas
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The window only paints statusBarColor when it draws system bar backgrounds and
        // translucent status is off, which is why both flag changes come before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = azulProFrotas.toArgb()

        // The observers use the activity as lifecycle owner. LiveData hands the latest value to a
        // new active observer, so a true that is already held (for example, after the activity is
        // recreated) finishes the screen straight away.
        setObservables()

        setContent {
            MainContent()
        }
    }

    @Composable
    fun MainContent() {

        // The focus manager is read once here and passed down so the second field's Done action
        // can clear focus without reading the composition local again.
        val focusManager: FocusManager = LocalFocusManager.current

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(azulProFrotas),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo area takes 30% of the full height. The Card that follows gets the remaining
            // height, because Column measures children in order against the space still left.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.3f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_transparente_pro_frotas),
                    contentDescription = " logotipo profrotas",
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp)
                        .padding(40.dp),
                    contentScale = ContentScale.FillBounds
                )
            }

            Card(
                modifier = Modifier
                    .fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
                backgroundColor = Color(0xFFF5F5F5)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(30.dp))
                    Inputs(focusManager)
                    // The fraction applies to the height still left after the first spacer and the
                    // inputs, which pushes the buttons lower in the card.
                    Spacer(modifier = Modifier.fillMaxHeight(0.35f))
                    Buttons()
                }
            }
        }

        // The dialogs and the loading overlay are emitted after the main column, so the overlay is
        // drawn on top of the form and buttons.
        Dialogs()
        LoadingScreen()
    }

    @Composable
    fun Inputs(focusManager: FocusManager){

        val txt = viewModel.numeroPedido

        TextField(
            value = txt,
            onValueChange = {
                viewModel.numeroPedido = if(it.length > 9) viewModel.numeroPedido else  it
            },
            modifier = Modifier
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                .fillMaxWidth(0.9f)
                .shadow(elevation = 5.dp, shape = RoundedCornerShape(5.dp)),
            textStyle = TextStyle(color = Color.DarkGray, fontSize = 24.sp),
            label = { Text("Número do pedido") },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            shape = RoundedCornerShape(5.dp),
            colors =  TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedLabelColor = Color.Green
            )
        )

        val txt2 = viewModel.codigoAbastecimento

        TextField(
            value = txt2,
            onValueChange = {
                viewModel.codigoAbastecimento = if(it.length > 6) viewModel.codigoAbastecimento else it
            },
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 20.dp)
                .fillMaxWidth(0.9f)
                .shadow(elevation = 5.dp, shape = RoundedCornerShape(5.dp)),
            textStyle = TextStyle(color = Color.DarkGray, fontSize = 24.sp),
            label = { Text("Código de abastecimento") },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            shape = RoundedCornerShape(5.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedLabelColor = Color.Green
            )
        )
    }

    @Composable
    fun Buttons(){

        Row(modifier = Modifier
            .fillMaxWidth(0.9f)
            .background(Color.Transparent)
            .padding(horizontal = 10.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ){
            Button(
                onClick = { finalizarCancelado() },
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(end = 8.dp)
                    .height(60.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 10.dp
                ),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFECECEE),
                    contentColor = Color(0xFF00144E)
                )
            ) {
                Text("Cancelar")
            }

            Button(
                onClick = { viewModel.openProFrotas() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                enabled = !viewModel.showLoading,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 10.dp
                ),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF7EBB4F),
                    contentColor = Color(0xFFECECEE)
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.frota_icone_vetorizado),
                    contentDescription = "botao",
                    modifier = Modifier
                        .width(100.dp)
                        .height(60.dp)
                        .alpha(0.9f),
                    contentScale = ContentScale.Inside
                )
            }
        }
    }

    @Composable
    fun Dialogs(){

        if(viewModel.showErroDialog){
            // Dismissing an error only hides the dialog and leaves the typed values in place, so
            // the user can correct them and try again.
            ConfirmDialog("Erro", viewModel.getMsgErro(), false) { viewModel.showErroDialog = false}
        }

        if(viewModel.showInfoDialog){
            ConfirmDialog("Atenção", viewModel.getMsgInfo(), false) {
                viewModel.showInfoDialog = false
                // With this order, the success result is returned only after the user acknowledges
                // the information message. Closing this dialog both clears the flag and finishes
                // the activity.
                finalizarComSucesso()
            }
        }
    }

    @Composable
    fun LoadingScreen(){
        // The overlay is shown only while showLoading is true. Its full-size column sits over the
        // form and blocks taps on it, which also blocks Cancel.
        if(viewModel.showLoading){
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0XAA000000)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = viewModel.getLoadingMsg(),
                    modifier = Modifier.padding(10.dp),
                    color = Color.LightGray,
                    fontSize = 20.sp
                )

                CircularProgressIndicator(
                    modifier = Modifier
                        .height(100.dp)
                        .width(100.dp),
                    color = Color.LightGray,
                    strokeWidth = 8.dp
                )
            }
        }
    }

    fun setObservables(){
        viewModel.getEncerrarComSucesso().observe(this){
            // Only a true value ends the screen; false emissions are ignored, so the view model
            // can reset the signal without side effects.
            if(it)
                finalizarComSucesso()
        }
        viewModel.getEncerrarCancelado().observe(this){
            if(it)
                finalizarCancelado()
        }
    }

    fun finalizarComSucesso(){
        val resultIntent = Intent()
        // Both extras are read from the view model at the moment of finishing, so they reflect
        // whatever state openProFrotas left behind.
        resultIntent.putExtra("TRANSACAO", viewModel.getTransacao())
        resultIntent.putExtra("VENDA", viewModel.getVenda())
        setResult(Activity.RESULT_OK, resultIntent)
        // setResult must come before finish so the result reaches the caller.
        finish()
    }

    fun finalizarCancelado(){
        // No data intent is attached, so the caller receives RESULT_CANCELED with no extras.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
