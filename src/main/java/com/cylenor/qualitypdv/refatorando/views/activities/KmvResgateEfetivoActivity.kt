/*
 * Runs a blocking screen while a KMV redemption is validated and completed, drawing everything
 * from state held in KmvResgateEfetivoViewModel. onCreate attaches LiveData observers, loads the
 * intent into the view model, then sets the Compose tree. The integer screenState picks a loading,
 * success or error panel, and view-model flags raise an error dialog or a prompt for the customer
 * copy. When the imprimir flag fires, the establishment receipt prints first, then the
 * customer-copy prompt appears and closes the screen with RESULT_OK. The finalizarCancelado flag
 * instead closes it with RESULT_CANCELED.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.KmvResgateEfetivoViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.YesNoDialog
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi

class KmvResgateEfetivoActivity : ComponentActivity() {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and the
     * composables below read the same state the observers write.
     */
    val viewModel: KmvResgateEfetivoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers go in before loadDataFromIntent. A LiveData hands its latest value to an
        // observer once the activity is started, so a flag set while loading is still handled.
        setObservables()

        viewModel.loadDataFromIntent(intent)

        setContent {
            MainContainer()
        }
    }

    /**
     * super is not called, so back never leaves the screen; the screen closes only through
     * finalizarSucesso or finalizarCancelado.
     */
    override fun onBackPressed() {
        Toast.makeText(this, "Aguarde o fim da validação.", Toast.LENGTH_LONG).show()
    }

    private fun setObservables() {
        viewModel.apply {

            // The flag is put back to false after it is handled, so a later delivery of the same
            // LiveData value does not finish the activity again. The false value reaches this
            // observer too, and the if ignores it.
            finalizarCancelado.observe(this@KmvResgateEfetivoActivity) {
                if (it) {
                    finalizarCancelado()
                    finalizarCancelado.value = false
                }
            } 
            // Here the flag is cleared before printing starts, so a value delivered again while
            // printing does not start a second print.
            imprimir.observe(this@KmvResgateEfetivoActivity) {
                 if (it) {
                    imprimir.value = false
                    imprimirComprovante()
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun MainContainer() {

        Surface(
            modifier = Modifier
                .fillMaxSize()
                .safeContentPadding(),
            color = Color(0xFF00144E)
        ) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Tapping the bar only repeats the back-press toast; it offers no way out.
                SnapBar(
                    onClick = {
                        Toast.makeText(this@KmvResgateEfetivoActivity, "Aguarde o fim da validação.", Toast.LENGTH_LONG).show()
                    },
                    title = "EFETIVANDO RESGATE"
                )
                Spacer(modifier  = Modifier.height(20.dp))
                MainContent()
            }

            Dialogs()
        }

    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun MainContent() {

        Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // screenState is an Int compared against enum ordinals. For example,
                // VALIDO.ordinal selects Valido(). A value that matches none of the four branches
                // leaves the panel empty.
                when (viewModel.screenState) {
                    KmvResgateEfetivoViewModel.ScreenState.VALIDANDO.ordinal -> Carregando("VALIDANDO RESGATE")
                    KmvResgateEfetivoViewModel.ScreenState.VALIDO.ordinal -> Valido()
                    KmvResgateEfetivoViewModel.ScreenState.IMPRIMINDO.ordinal -> Carregando("IMPRIMINDO COMPROVANTE")
                    KmvResgateEfetivoViewModel.ScreenState.ERRO.ordinal -> Erro()
                }

            }
    }

    /**
     * A shared loading panel, used by both the VALIDANDO and IMPRIMINDO states, with only the
     * caption changing.
     */
    @SuppressLint("UnrememberedMutableState")
    @Composable
    fun Carregando(msg: String) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.background(color = Color.Transparent)
            ) {

                // A static light ring, 100dp wide with a 9dp stroke, is drawn as the track behind
                // the spinner.
                Canvas(modifier = Modifier.size(100.dp)) {
                    drawCircle(
                        color = Color(0xFFDFECF2),
                        style = Stroke(width = 9.dp.toPx())
                    )
                }

                // The Box centres this indicator over the ring. It is 11dp wider, so its arc sits
                // around the track.
                CircularProgressIndicator(
                    modifier = Modifier.size(100.dp + 11.dp),
                    color = Color(0xFF3AA9DC),
                    strokeWidth = 8.dp
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text =  msg,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF646464),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Success panel for VALIDO, the state imprimirComprovante returns to after the establishment
     * copy prints.
     */
    @Composable
    fun Valido() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(id = R.drawable.done),
                contentDescription = "Ok",
                modifier = Modifier.height(150.dp)
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = "Resgate efetuado com sucesso.",
                color = Color(0xFF646464),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Failure panel for the ERRO state. Details go through the error dialog in Dialogs rather than
     * this text.
     */
    @Composable
    fun Erro() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(id = R.drawable.icone_erro),
                contentDescription = "Ok",
                modifier = Modifier.height(150.dp)
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = "Falha na operação.",
                color = Color(0xFF646464),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Both dialogs are driven only by view-model flags, so they appear or go away as those values
     * change.
     */
    @Composable
    private fun Dialogs() {

        if (viewModel.showErro) {
            // Title, message and the action on closing all come from the view model. The activity
            // adds no behaviour of its own here.
            ConfirmDialog(viewModel.tituloErro, viewModel.msgErro, callback = viewModel.erroCallBack)
        }

        // Both buttons end the activity with RESULT_OK. Only the confirm branch prints
        // viewModel.comprovanteCliente.
        if (viewModel.showViaClienteDialog) {
            YesNoDialog({}, "Via do Cliente", "Deseja imprimir a via do cliente?",
                cancelCallBack = {
                    finalizarSucesso()
                },
                confirmCallBack = {
                    viewModel.screenState = KmvResgateEfetivoViewModel.ScreenState.IMPRIMINDO.ordinal

                    imprimirComprovanteAbasteceAi(this@KmvResgateEfetivoActivity, viewModel.comprovanteCliente)
                    finalizarSucesso()
                })
        }

    }

    /**
     * setResult comes before finish so the calling activity receives RESULT_OK.
     */
    private fun finalizarSucesso() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * setResult comes before finish so the calling activity receives RESULT_CANCELED.
     */
    private fun finalizarCancelado() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Prints the establishment receipt while the loading panel shows. The customer-copy prompt is
     * raised only from the completion callback, so the two prints never overlap.
     */
    fun imprimirComprovante() {

        viewModel.screenState = KmvResgateEfetivoViewModel.ScreenState.IMPRIMINDO.ordinal
        imprimirComprovanteAbasteceAi(this, viewModel.comprovanteEstabelecimento) {
            // After printing, the screen goes back to the success panel and the Via do Cliente
            // dialog opens over it.
            viewModel.screenState = KmvResgateEfetivoViewModel.ScreenState.VALIDO.ordinal
            viewModel.showViaClienteDialog = true
        }

    }
}
