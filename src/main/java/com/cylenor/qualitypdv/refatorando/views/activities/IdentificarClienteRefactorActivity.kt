/*
 * Shows a Compose form for identifying the customer of a sale, with every field value and dialog
 * flag held in IdentificacaoClienteViewModel. onCreate loads the intent into the view model before
 * drawing, so the first frame already shows that data. The composables read view model properties
 * and write edits straight back. Dialogs then shows whichever overlays the view model's flags turn
 * on. The next-form button either fetches the client again or validates the screen data, then
 * opens IdentificarMotoristaActivity; an OK result from that screen is passed back as this
 * activity's own result.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.refatorando.utils.MaskVisualTransformation
import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificacaoClienteViewModel
import com.cylenor.qualitypdv.refatorando.views.components.LabeledDropDownInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInputParameters
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.utils.clienteInputHandler
import com.cylenor.qualitypdv.view.BarCodeScannerActivity

class IdentificarClienteRefactorActivity : ComponentActivity() {

    /**
     * Created by the viewModels delegate, so it is scoped to this activity; every composable below
     * shares this one instance.
     */
    val viewModel by viewModels<IdentificacaoClienteViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before setContent so the fields are already filled from the intent when
        // MainContainer first composes.
        viewModel.loadDataFromIntent(intent)
        super.onCreate(savedInstanceState)
        setContent { MainContainer() }
    }

    @Composable
    private fun MainContainer() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFFF5F5F5)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SnapBar(
                    onClick = { finalizarCancelado() },
                    title = "Identificar Venda - Cliente",
                    backgroundColor = Color(0xFF00144E)
                )
                Image(painterResource(R.drawable.identificar_venda_cliente), "Ilustração de cliente")
                MainContent()
            }
        }
        // Placed outside the scrolling Column so the overlays are not laid out or scrolled with
        // the form.
        Dialogs()
    }

    @Composable
    private fun MainContent() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // The two 52dp buttons take fixed width and the rest is split by weight 7.5 : 0.5 :
            // 0.5, so the text field gets about 7.5/8.5, roughly 88%, of the width left over.
            LabeledTextInput(LabeledTextInputParameters(title = "RAZÃO SOCIAL", input = viewModel.razaoSocial, onValueChange = { viewModel.razaoSocial = it }, modifier = Modifier.weight(7.5f)))
            Spacer(Modifier.weight(.5f))
            SearchBtn()
            Spacer(Modifier.weight(.5f))
            QRCodeBtn()
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            LabeledTextInput(
                LabeledTextInputParameters(
                    title = "CÓDIGO",
                    input = viewModel.codigo,
                    modifier = Modifier
                        .weight(5f)
                        .onFocusChanged {
                            // The flag is read before it is updated, so it still holds the
                            // previous focus state. Gaining focus finds it false and does nothing;
                            // losing focus finds it true and fetches the client for the typed
                            // code.
                            if (viewModel.codigoInputHasFocus) viewModel.fetchClientData()
                            viewModel.codigoInputHasFocus = it.isFocused
                        },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    onValueChange = {
                        viewModel.codigo = TextFieldValue(
                            text = it.text.clienteInputHandler(),
                            selection = TextRange(it.text.clienteInputHandler().length)
                        )
                    }
                )
            )
            Spacer(Modifier.weight(.5f))
            // Positional form of the parameters: title, input, onValueChange, modifier.
            LabeledTextInput(LabeledTextInputParameters("RG", viewModel.rg, { viewModel.rg = it }, Modifier.weight(5f)))
        }
        LabeledTextInput(
            LabeledTextInputParameters(
                title = "CPF/CNPJ",
                input = viewModel.cpfCnpj,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                visualTransformation = getMascaraCPFCNPJ(viewModel.cpfCnpj.text),
                onValueChange = {
                    if (it.text.length <= 14 && TextUtils.isDigitsOnly(it.text))
                        viewModel.cpfCnpj = it
                }
            )
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The value can't be edited because onValueChange ignores input. The field is enabled
            // only when the loaded client has a limite, while the litres field next to it is
            // enabled only when its text is not empty.
            LabeledTextInput(LabeledTextInputParameters(
                title = "LIM. DO CLIENTE R$",
                input = viewModel.limiteFinanceiroCliente,
                modifier = Modifier.weight(5f),
                customEnabled = viewModel.cliente.limite != null,
                customFocusable = true,
                textStyle = TextStyle(textAlign = TextAlign.End),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                onValueChange = {}
            ))
            Spacer(modifier = Modifier.weight(.5f))
            LabeledTextInput(LabeledTextInputParameters(
                title = "LIM. DO CLIENTE LTR",
                input = viewModel.limiteLitrosCliente,
                modifier = Modifier.weight(5f),
                customEnabled = viewModel.limiteLitrosCliente.text.isNotEmpty(),
                customFocusable = true,
                onValueChange = {},
                textStyle = TextStyle(textAlign = TextAlign.End)
            ))
        }

        // Shown only when the client has at least one cost center. A click sets the flag that
        // makes Dialogs open CentroCustoSelectionList.
        if (viewModel.cliente.centrosCusto?.isNotEmpty() == true) {
            LabeledDropDownInput(
                title = "CENTRO DE CUSTO",
                content = viewModel.centroDeCusto,
                onClick = { viewModel.isCentroDeCustoDropDownVisible = true },
                dropDown = viewModel.isCentroDeCustoDropDownVisible,
                isDropDownContentVisible = true,
                onValueChange = {}
            )
        }

        Spacer(Modifier.height(20.dp))

        ProximoFormularioBtn()

        Spacer(Modifier.height(20.dp))

        Image(
            painterResource(R.drawable.progresso_identificar_cliente),
            contentDescription = "Progresso 1ª etapa de 3",
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    fun SearchBtn() {
        Surface(
            color = Color.White,
            elevation = 8.dp,
            shape = RoundedCornerShape(8.dp),
            modifier = Modifier
                .height(52.dp)
                .width(52.dp)
                .clickable { viewModel.showSearchDialog = true }
        ) {
            Icon(Icons.Rounded.Search, contentDescription = null, modifier = Modifier.padding(12.dp))
        }
    }

    @Composable
    fun QRCodeBtn() {
        Surface(
                color = Color.White,
                elevation = 8.dp,
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .height(52.dp)
                    .width(52.dp)
                    .clickable { scanner() }
            ) {
                Icon(painterResource(R.drawable.qrcode), contentDescription = null, modifier = Modifier.padding(9.dp))
            }
    }

    @Composable
    private fun ProximoFormularioBtn() {
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 0.dp, top = 10.dp, end = 2.dp, bottom = 0.dp),
            colors = ButtonDefaults.buttonColors(Color(0xFF00144E), Color.White),
            shape = RoundedCornerShape(8.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
            onClick = {
                if (viewModel.codigo.text != viewModel.cliente.codigo
                    && viewModel.codigo.text.takeLast(5) != viewModel.cliente.codigo) {
                    viewModel.fetchClientData { startIdentificacaoMotoristaActivity() }
                } else {
                    // The client already matches the code, so the on-screen values are copied into
                    // it and checked; the next screen opens only if the validation callback runs.
                    viewModel.preencherCLienteComDadosDaTela()
                    viewModel.validarDadosPreenchidos { startIdentificacaoMotoristaActivity() }
                }
            },
        ) {
            androidx.compose.material.Text("PRÓXIMO FORMULÁRIO", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
    }

    @Composable
    fun DialogDePesquisa() {
        // Back press and outside taps are disabled and onDismissRequest does nothing, so only the
        // content can close the dialog by clearing showSearchDialog.
        if (viewModel.showSearchDialog) Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            val focusManager = LocalFocusManager.current
            // The focus manager is taken inside the Dialog, since the dialog composes in its own
            // window, and it is handed to the extension that draws the search form.
            DialogScreen(widthFraction = .7f) { this@IdentificarClienteRefactorActivity.dialogDePesquisaContent(focusManager) }
        }
    }

    @Composable
    fun ClientSelectionList() {
        // Dismissing clears showClientSelectList, which makes Dialogs stop composing this list.
        Dialog(onDismissRequest = { viewModel.showClientSelectList = false }) {
            Surface(
                modifier = Modifier.fillMaxWidth(.8f),
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
                elevation = 0.dp
            ) { ClientSelectionListContent(this@IdentificarClienteRefactorActivity)() }
        }
    }

    @Composable
    fun CentroCustoSelectionList() {
        // Dismissing clears the same flag that the cost center field's click set.
        Dialog(onDismissRequest = { viewModel.isCentroDeCustoDropDownVisible = false }) {
            Surface(
                modifier = Modifier.fillMaxWidth(.8f),
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
                elevation = 0.dp
            ) { CentroCustoSelectionListContent(this@IdentificarClienteRefactorActivity) }
        }
    }

    @Composable
    fun Dialogs() {
        DialogDePesquisa()
        // Drawn over the form while showLoadDialog is true.
        if (viewModel.showLoadDialog) TransparentLoadScreen()
        // Title, message and callback all come from the view model, so one dialog serves every
        // confirmation it sets up.
        if (viewModel.showConfirmDialog) ConfirmDialog(
            title = viewModel.confirmDialogTitle,
            message = viewModel.confirmDialogMsg,
            callback = viewModel.confirmDialogCallBack
        )
        if (viewModel.showClientSelectList) ClientSelectionList()
        if (viewModel.isCentroDeCustoDropDownVisible) CentroCustoSelectionList()
    }

    /**
     * Launches the driver step with request code 3; its result comes back in onActivityResult.
     */
    fun startIdentificacaoMotoristaActivity() {
        val intentTransicao = Intent(this, IdentificarMotoristaActivity::class.java)
        val params = Bundle().apply {
            putBoolean("QR_CODE", false)
            // The incoming extras are copied after QR_CODE is set, so a QR_CODE value in them
            // replaces the false set above.
            putAll(intent.extras)
            viewModel.cliente.apply {
                // These lists are cleared on the view model's own cliente object, not on a copy,
                // before it is put in the bundle under "CLIENTE".
                motoristaList = null
                veiculosCliente = null
                putSerializable("CLIENTE", this)
            }
        }
        intentTransicao.putExtras(params)
        // Any request code other than the scanner's is handled by the final branch of
        // onActivityResult.
        startActivityForResult(intentTransicao, 3)
    }

    fun finalizarCancelado() {
        // Used by the SnapBar back action; it returns RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finalizarComSucesso(data: Intent) {
        // The caller gets the same Intent the finished child screen returned.
        setResult(RESULT_OK, data)
        finish()
    }

    internal fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun scanner() {
        val intentScanner = Intent(this, BarCodeScannerActivity::class.java).apply {
            // The scanner is opened with QR_CODE false; its text comes back under "SCAN_RESULT".
            val params = Bundle().apply { putBoolean("QR_CODE", false) }
            putExtras(params)
        }
        startActivityForResult(intentScanner, Constantes.REQUEST_FLUXO_SCANNER)
    }

    /**
     * Up to 11 characters uses the CPF pattern and 12 to 14 uses the CNPJ pattern. For example,
     * "12345678901" (11 digits) gets "###.###.###-##", while one more digit switches to
     * "##.###.###/####-##".
     */
    fun getMascaraCPFCNPJ(input: String): VisualTransformation = if (input.length <= 11) MaskVisualTransformation("###.###.###-##") else MaskVisualTransformation("##.###.###/####-##")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Verify if activity result code is okay
        if (resultCode == RESULT_OK && data != null) {
            //Check which request is returned
            if (requestCode == Constantes.REQUEST_FLUXO_SCANNER) { // Scanner result
                // The scanned string is handed to the view model to fill the form. The early
                // return keeps the scanner's result from ending this activity.
                data.getStringExtra("SCAN_RESULT")?.let { viewModel.preencherDadosPeloCartao(it) }
                return
            }
            // Any other OK result, such as the one from the driver screen, ends this activity and
            // passes that result up the chain.
            finalizarComSucesso(data)
        }
    }
}
