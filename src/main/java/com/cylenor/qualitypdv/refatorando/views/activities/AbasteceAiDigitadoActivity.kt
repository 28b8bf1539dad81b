/*
 * Shows a screen where the operator types a numeric code to confirm an Abastece Aí transaction,
 * then returns the result to the calling activity. The Compose views read state from
 * AbasteceAiDigitadoViewModel and pass button and dialog events back to it. The view model answers
 * through LiveData values that the activity observes: toast messages, a flag that asks whether to
 * print the client copy, and action codes that start printing or finish the screen. onCreate loads
 * the intent data before it registers observers and builds the UI, so the first frame already
 * shows the loaded values.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.AbasteceAiDigitadoViewModel
import com.cylenor.qualitypdv.refatorando.viewmodels.AbasteceAiDigitadoViewModel.AcoesAbasteceAiDigitadoActivity
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.AbasteceAiDinheiroPopUp
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.utils.UtilsDialog
import com.cylenor.qualitypdv.utils.imprimirComprovanteAbasteceAi
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import java.math.BigDecimal

/**
 * Holds no screen state of its own; each value shown comes from the view model, and the activity
 * only turns view-model signals into printing, dialogs and a finished result.
 */
class AbasteceAiDigitadoActivity : ComponentActivity() {

    /**
     * Created lazily by the activity-scoped delegate, so the same instance survives configuration
     * changes and keeps the typed code and the flags.
     */
    private val viewModel by viewModels<AbasteceAiDigitadoViewModel>()

    // region Activity Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so that valorTransacao and the other fields are filled when
        // MainContainer first reads them.
        viewModel.loadDataFromIntent(intent)
        // Observers use the activity as lifecycle owner, so they receive values only while the
        // activity is at least started.
        setObservers()
        setContent {
            MainContainer()
        }
    }

    /**
     * The body is empty and super is not called, so the back key does nothing; the screen closes
     * only through finalizarCancelado or finalizarComSucesso.
     */
    override fun onBackPressed() {

    }

    private fun showToast(mensagem: String) {
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show()
    }
    // endregion

    // region Màin Composable Views
    @Composable
    fun MainContainer() {
        // Children of a Box are drawn in order, so the loading overlay and the dialogs below are
        // painted on top of MainContent.
        Box(modifier = Modifier.fillMaxSize()) {

            MainContent()

            if (viewModel.isLoading) {
                TransparentLoadScreen(viewModel.loadingMessage)
            }

            // Null amounts fall back to zero before formatting, so the popup still renders if the
            // DTO or the cash value is missing. Confirm clears the flag first so the popup closes,
            // then hands completion to the view model.
            if (viewModel.showDinheiroPopUp) {
                AbasteceAiDinheiroPopUp(
                    onCancelClick = { viewModel.acaoCancelarPagamento() },
                    onConfirmClick = {
                        viewModel.showDinheiroPopUp = false
                        viewModel.finalizarComSucesso()
                    },
                    onDismissRequest = null,
                    valorTotalCompra = (viewModel.abasteceAiDto?.valorTotal ?: BigDecimal.ZERO).mascaraValorMonetarioVirgula(true),
                    valorPagamentoAbasteceAi = (viewModel.abasteceAiDto?.valorAprovado ?: BigDecimal.ZERO).mascaraValorMonetarioVirgula(true),
                    valorPagamentoEmDinheiro = (viewModel.valorDinheiro ?: BigDecimal.ZERO).mascaraValorMonetarioVirgula(true),
                )
            }

            // Not cancelable, so the error stays until the operator presses its button; that
            // callback only hides the dialog and leaves the typed code as it is.
            if (viewModel.showErroDialog) {
                ConfirmDialog(
                    title = "Erro",
                    message = viewModel.msgErro,
                    isCancelable = false,
                    callback = {
                        viewModel.showErroDialog = false
                    }
                )
            }
        }
    }

    @Composable
    fun MainContent() {
        // Captured here so that the keyboard's Done action can clear focus and close the soft
        // keyboard.
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(Color(0xFF3172C7)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Header Text
            Text(
                "KmV Digitado", modifier = Modifier.padding(0.dp, 15.dp),
                color = Color(0xFFFFD100),
                fontSize = 24.sp,
                fontWeight = FontWeight.W800
            )

            // Takes half of the column's height and 90% of its width; the inner column spreads the
            // logo, the amount and the input evenly across it.
            Card(
                modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth(0.9f),
                shape = RoundedCornerShape(14.dp),
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.kmv_abastece_ai_pastilha),
                        contentDescription = "Logo do Abastece Aí",
                        modifier = Modifier.size(150.dp)
                    )

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The amount is shown exactly as the view model formats it, with no
                        // formatting in this view.
                        Text(
                            text = viewModel.valorTransacao,
                            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp),
                            fontSize = 22.sp
                        )
                    }

                    // Each edit is reduced to its digits before it is stored, so pasting "12a-34"
                    // stores "1234" and an all-letter paste stores an empty code. The numeric
                    // keyboard only limits what can be typed; the filter is what enforces the
                    // rule.
                    TextField(
                        value = viewModel.codigo,
                        onValueChange = { newText ->
                            val numericValue = newText.filter { it.isDigit() }
                            viewModel.codigo = numericValue
                        },
                        textStyle = TextStyle(
                            fontSize = 20.sp,
                            textDecoration = TextDecoration.None,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.White,
                        ),
                    )
                }
            }

            // A transparent Surface with zero elevation, used only to size the buttons to 90% of
            // the width and add padding around them.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(.9f)
                    .padding(10.dp),
                color = Color.Transparent,
                contentColor = Color.Transparent,
                elevation = 0.dp
            ) {
                // Both buttons are disabled while isLoading is true, so a second cancel or confirm
                // cannot start while a request is still running.
                BottomButtons(
                    onClickCancel = {
                        viewModel.cancelarTransacao()
                    },
                    onClickConfirm = {
                        viewModel.acaoConfimarCodigo()
                    },
                    isEnabled = !viewModel.isLoading
                )
            }
        }
    }

    // endregion

    // region Util Functions
    fun imprimirComprovante() {
        // Prints the establishment copy when it is non-empty, otherwise the client copy. After
        // printing, if an establishment copy existed, the client copy is still pending and the
        // flag below asks about it. Otherwise nothing is left to print and the view model finishes
        // the flow.
        imprimirComprovanteAbasteceAi(
            contexto = this@AbasteceAiDigitadoActivity,
            comprovante = viewModel.estabelecimentoComprovanteAbasteceai?.takeIf { it.isNotEmpty() } ?: viewModel.clienteComprovanteAbasteceai,
            callback = {
                if (!viewModel.estabelecimentoComprovanteAbasteceai.isNullOrEmpty()) {
                    // Setting this LiveData to true runs the observer in setObservers, which opens
                    // the "Via do cliente" dialog.
                    viewModel.showDialogImprimirViaDoCliente.value = true
                } else {
                    viewModel.showDialogImprimirViaDoCliente.value = false
                    viewModel.finalizarComSucesso()
                }
            }
        )
    }

    /**
     * Returns RESULT_CANCELED with the view model's transaction under the "TRANSACAO" extra, so
     * the caller gets the transaction on cancel as well.
     */
    fun finalizarCancelado() {
        val result = Intent()
        val transacaoJson = viewModel.transacao
        result.putExtra("TRANSACAO", transacaoJson as Parcelable)
        setResult(Activity.RESULT_CANCELED, result)
        finish()
    }

    /**
     * Same extra as the cancel path, plus the cash amount as a string under
     * "ABASTECE_AI_DINHEIRO", which the caller has to parse back into a number.
     */
    fun finalizarComSucesso() {
        val result = Intent()
        val transacaoJson = viewModel.transacao
        result.putExtra("TRANSACAO", transacaoJson as Parcelable)
        result.putExtra("ABASTECE_AI_DINHEIRO", viewModel.valorDinheiro.toString())
        setResult(Activity.RESULT_OK, result)
        finish()
    }
    // endregion

    // region Observers
    fun setObservers() {

        // Empty messages are ignored, so the view model can reset the value without a blank toast
        // appearing.
        viewModel.showToast.observe(this) {
            if (it.isNotEmpty()) showToast(it)
        }

        // Only true opens the dialog; false is ignored. Both answers end in finalizarComSucesso.
        // "SIM" prints the client copy first and finishes from the print callback, and "NÃO"
        // finishes at once.
        viewModel.showDialogImprimirViaDoCliente.observe(this) {
            if (it) {
                UtilsDialog.criarConfirmacaoDialog(
                    context = this@AbasteceAiDigitadoActivity,
                    titulo = "Via do cliente",
                    mensagem = "Deseja imprimir a via do cliente?",
                    positivo = "SIM",
                    negativo = "NÃO",
                    listener = { imprimir ->
                        if (imprimir) {
                            imprimirComprovanteAbasteceAi(
                                contexto = this@AbasteceAiDigitadoActivity,
                                comprovante = viewModel.clienteComprovanteAbasteceai,
                                callback = {
                                    finalizarComSucesso()
                                }
                            )
                        } else {
                            finalizarComSucesso()
                        }
                    }
                ).show()
            }
        }

        // Compares the emitted value with each enum entry's acao code; any value that matches none
        // of the three is ignored.
        viewModel.acoesActivity.observe(this) {
            when (it) {
                AcoesAbasteceAiDigitadoActivity.FINALIZAR_CANCELADO.acao -> {
                    finalizarCancelado()
                }

                // Starts the printing sequence in imprimirComprovante, which may go on to the
                // client-copy dialog before the activity finishes.
                AcoesAbasteceAiDigitadoActivity.IMPRIMIR_COMPROVANTE_ABASTECEAI.acao -> {
                    imprimirComprovante()
                }

                AcoesAbasteceAiDigitadoActivity.FINALIZAR_SUCESSO.acao -> {
                    finalizarComSucesso()
                }
            }
        }

    }
    // endregion
}
