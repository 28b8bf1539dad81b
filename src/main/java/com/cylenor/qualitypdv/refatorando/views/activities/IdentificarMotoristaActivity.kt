/*
 * Collects the driver, plate, odometer and fueling-order data for a sale, as the second screen of
 * three, then hands the client on to the address screen. The activity loads its input from the
 * launching Intent into an activity-scoped view model, and every Compose field reads and writes
 * properties of that view model. Two LiveData flags from the view model tell the activity to
 * cancel or to move on. Moving on starts IdentificarEnderecoActivity with the incoming extras plus
 * the client, and an OK result with data from that screen is passed straight back to this
 * activity's caller.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificarMotoristaViewModel
import com.cylenor.qualitypdv.refatorando.views.components.LabeledDropDownInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInputParameters
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen

/**
 * Hosts the screen; it keeps no form state of its own, because all of it lives in viewModel, and
 * only handles navigation and results.
 */
class IdentificarMotoristaActivity: ComponentActivity() {
    /**
     * The viewModels() delegate creates the view model on first access and keeps it across
     * configuration changes, so the form values outlive a rotation.
     */
    val viewModel: IdentificarMotoristaViewModel by viewModels()

    /**
     * Opaque light grey used as the full-screen Surface background behind the form.
     */
    val cinzaBackGround = Color(0xFF_F5F5F5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setObservers and setContent so the first composition already sees the data
        // loaded from the Intent. It runs on every onCreate, including when the activity is
        // recreated with the kept view model.
        viewModel.loadDataFromIntent(intent)

        // Observers are tied to this activity's lifecycle and are registered before the UI exists,
        // so no flag change is missed once the screen is shown.
        setObservers()

        setContent{
            MainContainer()
        }
    }

    private fun setObservers(){
        // The flag is set back to false before acting. LiveData replays its last value to a new
        // observer, for example after recreation, so a leftover true would otherwise cancel the
        // screen again.
        viewModel.finalizarCancelado.observe(this){
            if (it){
                viewModel.finalizarCancelado.value = false
                finalizarCancelado()
            }
        }

        // Same reset-then-act pattern as the cancel flag, so the next activity starts only once
        // for each true the view model posts.
        viewModel.startNextAcivity.observe(this){
            if (it){
                viewModel.startNextAcivity.value = false
                startIdentificacaoEnderecoActivity()
            }
        }
    }

    /**
     * Full-screen layout: a scrolling column with the top bar, illustration and form, plus the
     * overlay dialogs placed beside it.
     */
    @Composable
    private fun MainContainer(){
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = cinzaBackGround
        ){
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The bar's click ends the flow with RESULT_CANCELED through finalizarCancelado,
                // the same path the view model's cancel flag uses.
                SnapBar(
                    onClick = ::finalizarCancelado,
                    title = "Identificar Venda - Motorista",
                    backgroundColor = Color(0xFF_00144E)
                )
                Image(
                    painter = painterResource(id = R.drawable.identificar_venda_motorista),
                    contentDescription = "Ilustração de cliente",
                )
                // The form fields, button and progress image are composed inside the scrolling
                // column, so the whole form scrolls on short screens.
                MainContent()
            }

            // Placed outside the scrolling Column, so the overlays are not part of the scrolled
            // content.
            Dialogs()
        }
    }

    /**
     * Lays out the form fields in order: driver, plate and KM, fueling order, the two read-only
     * limits, the next button and the progress image. Each field's value and change handler point
     * at a view model property.
     */
    @Composable
    private fun MainContent(){
        // With a driver list the field is read-only and shows the placeholder until
        // cliente.motoristaEscolhido is set. For example, three drivers and no choice show
        // "Selecione um motorista", and tapping opens the list. With an empty list the user types
        // freely into motoristaInput, and taps do nothing.
        LabeledDropDownInput(
            "MOTORISTA",
            content =
                if(viewModel.motoristas.isNotEmpty() && viewModel.cliente.motoristaEscolhido == null) TextFieldValue("Selecione um motorista")
                else viewModel.motoristaInput,
            onValueChange = {viewModel.motoristaInput = it},
            onClick = {
                if (viewModel.motoristas.isNotEmpty()){
                    // Dialogs() reads this flag and shows MotoristaSelectionList while it is true.
                    viewModel.isMotoristaDropDownVisible = true
                }
            },
            dropDown = viewModel.isMotoristaDropDownVisible,
            readOnly = viewModel.motoristas.isNotEmpty(),
            enabledDropDownIcon = viewModel.motoristas.isEmpty()
        )

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The plate stays editable even when the client has vehicles, and edits go through
            // onPlacaValueChange rather than a direct assignment. The keyboard type comes from the
            // view model, so it can change while the screen is open.
            LabeledDropDownInput(
                "PLACA",
                viewModel.placaInput,
                onValueChange = {viewModel.onPlacaValueChange(it)},
                modifier = Modifier.weight(5f),
                keyboardOptions = KeyboardOptions(keyboardType = viewModel.tipoTecladoCampoPlaca),
                onClick = {
                    if (viewModel.veiculosCliente.isNotEmpty()){
                        // Only a client with at least one vehicle gets the plate picker. Otherwise
                        // the tap is ignored and the plate has to be typed.
                        viewModel.isPlacaDropDownVisible = true
                    }
                },
                readOnly = false,
                dropDown = viewModel.isPlacaDropDownVisible,
                enabledDropDownIcon = viewModel.veiculosCliente.isEmpty()
            )

            // Weights 5, 0.5 and 5 split the row width: each field gets 5/10.5, about 47.6%, and
            // the gap about 4.8%. The same split is used in the limits row.
            Spacer(
                modifier = Modifier.weight(0.5f)
            )

            // NumberPassword asks the system for a digits-only keypad for the odometer value.
            LabeledTextInput(
                LabeledTextInputParameters(
                    "KM",
                    viewModel.kmInput,
                    onValueChange = {viewModel.kmInput = it},
                    modifier = Modifier.weight(5f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
            )
        }

        // Editable only when cliente.exigeOrdemAbst() returns true; that is read on each
        // recomposition, so it follows the client's current state.
        LabeledTextInput(
            LabeledTextInputParameters(
                "ORDEM DE ABASTECIMENTO",
                input = viewModel.ordemAbastecimentoInput,
                onValueChange = {viewModel.ordemAbastecimentoInput = it},
                customEnabled = viewModel.cliente.exigeOrdemAbst(),
            )
        )

        Row (
            modifier = Modifier.fillMaxWidth()
        ){
            // Both limit fields are display-only and right-aligned. Their values come from the
            // view model, with no change handler passed.
            LabeledTextInput(
                LabeledTextInputParameters(
                    "LIM. DO VEÍCULO R$",
                    viewModel.limFinanceiroVeiculoInput,
                    modifier = Modifier.weight(5f),
                    readOnly = true,
                    textStyle = TextStyle(
                        textAlign = TextAlign.End
                    )
                )
            )

            Spacer(
                modifier = Modifier.weight(0.5f)
            )

            LabeledTextInput(
                LabeledTextInputParameters(
                "LIM. DO VEÍCULO LTR",
                viewModel.limLitroVeiculoInput,
                modifier = Modifier.weight(5f),
                readOnly = true,
                textStyle = TextStyle(
                    textAlign = TextAlign.End
                )
            ))
        }

        Spacer(modifier = Modifier.height(30.dp))

        // Framed by two 30.dp spacers to separate it from the fields and the progress image.
        ProximoFormularioBtn()

        Spacer(modifier = Modifier.height(30.dp))

        // Static image that marks this screen as step two of the three-step flow.
        Image(
            painter = painterResource(id = R.drawable.progresso_identificar_motorista),
            contentDescription = "Progresso 2ª etapa de 3",
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Submits the form. The button itself only starts the view model's validation chain;
     * navigation happens later through the startNextAcivity observer.
     */
    @Composable
    private fun ProximoFormularioBtn(){
        val shape = RoundedCornerShape(8.dp)

        // Order matters: preencherClienteComDadosDaTela copies the screen values into cliente
        // before isClienteValido checks it. validarSenhas is handed to isClienteValido as a
        // callback, and the view model decides whether and when it runs.
        Button(
            onClick = {
                viewModel.preencherClienteComDadosDaTela()
                viewModel.isClienteValido {
                    viewModel.validarSenhas()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 0.dp, top = 10.dp, end = 2.dp, bottom = 0.dp),
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF_00144E),
                contentColor = Color.White
            ),
            elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
        ){
            Text(text = "PRÓXIMO FORMULÁRIO")
        }
    }

    /**
     * Composes every overlay the view model can request. Each one appears only while its view
     * model flag is true, so opening and closing them is just a matter of setting those flags.
     */
    @Composable
    private fun Dialogs(){
        if (viewModel.isMotoristaDropDownVisible) MotoristaSelectionList()

        if (viewModel.isPlacaDropDownVisible) PlacaSelectionList()

        // The title, message and button callback all come from the view model, so the same dialog
        // serves any confirmation it raises.
        if (viewModel.showConfirmDialog)
            ConfirmDialog(
                title = viewModel.confirmDialogTitle,
                message = viewModel.confirmDialogMsg,
                callback = viewModel.confirmDialogCallback
            )

        // Covers the screen while showLoadDialog is true, for example during a slow validation.
        if (viewModel.showLoadDialog) TransparentLoadScreen()

        // Both password dialogs check their own view model flags internally, so they are always
        // called here.
        DialogSenhaAgregado()

        DialogSenhaMotorista()
    }

    /**
     * Popup list of the client's drivers. Tapping outside or pressing back clears the visibility
     * flag, which removes the dialog.
     */
    @Composable
    private fun MotoristaSelectionList(){
        Dialog(
            onDismissRequest = {
                viewModel.isMotoristaDropDownVisible = false
            }
        ){
            Surface(
                modifier = Modifier.fillMaxWidth(0.8f),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {

                Column {
                    Text(
                        text = "Selecione um motorista",
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 5.dp)
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp, bottom = 15.dp, end = 10.dp)
                            .verticalScroll(
                                rememberScrollState()
                            )
                    ) {

                        // One row per driver, shown as code and name in upper case. For example,
                        // code 12 with name "abc" shows "12 - ABC".
                        viewModel.motoristas.forEach { motorista ->
                            Text(
                                text = "${motorista.codigoMotorista} - ${motorista.nome}".uppercase(),
                                fontSize = 18.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 15.dp, top = 12.dp, bottom = 12.dp)
                                    .clickable {
                                        // The row only reports the choice; closing the list and
                                        // filling the driver field are left to
                                        // motoristaSelecionado in the view model.
                                        viewModel.motoristaSelecionado(motorista)
                                    },
                                color = Color.DarkGray
                            )
                        }
                        Spacer(modifier = Modifier.height(5.dp))

                        // Cancel just hides the list and leaves any earlier selection unchanged.
                        Button(
                            onClick = { viewModel.isMotoristaDropDownVisible = false },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .padding(start = 10.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Red,
                                contentColor = Color.White
                            )
                        ) {
                            Text(text = "CANCELAR", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                        }

                    }
                }

            }
        }
    }

    /**
     * Popup list of the client's vehicles by plate, built the same way as the driver list, with
     * dismissal on outside tap or back.
     */
    @Composable
    private fun PlacaSelectionList(){
        Dialog(
            onDismissRequest = {
                viewModel.isPlacaDropDownVisible = false
            }
        ){
            Surface(
                modifier = Modifier.fillMaxWidth(0.8f),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {

                Column {
                    Text(
                        text = "Selecione uma placa",
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 5.dp)
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp, bottom = 15.dp, end = 10.dp)
                            .verticalScroll(
                                rememberScrollState()
                            )
                    ) {

                        // Every vehicle listed must have a non-null placa; the !! below throws
                        // otherwise.
                        viewModel.veiculosCliente.forEach { veiculo ->
                            Text(
                                text = veiculo.placa!!.uppercase(),
                                fontSize = 18.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 15.dp, top = 12.dp, bottom = 12.dp)
                                    .clickable {
                                        // Handing the whole vehicle to the view model lets it fill
                                        // the plate and related fields together.
                                        viewModel.onVeiculoSelecionado(veiculo)
                                    },
                                color = Color.DarkGray
                            )
                        }
                        Spacer(modifier = Modifier.height(5.dp))

                        // Cancel closes the picker only; the plate typed or chosen earlier stays.
                        Button(
                            onClick = { viewModel.isPlacaDropDownVisible = false },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .padding(start = 10.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Red,
                                contentColor = Color.White
                            )
                        ) {
                            Text(text = "CANCELAR", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                        }

                    }
                }

            }
        }
    }

    /**
     * Supplier name and password prompt for the agregado case. Back and outside taps are disabled,
     * so only the Confirm and Cancel buttons can end it, by having the view model clear
     * showSenhaAgregadoDialog.
     */
    @Composable
    private fun DialogSenhaAgregado() {
        if (viewModel.showSenhaAgregadoDialog) {
            // usePlatformDefaultWidth = false drops the system dialog width, so DialogScreen's
            // widthFraction of 0.6 sets the width.
            Dialog(
                onDismissRequest = { },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                )
            ) {
                // Read inside the Dialog content, so focus moves and clears among this dialog's
                // own fields.
                val manager = LocalFocusManager.current
                DialogScreen(
                    widthFraction = 0.6f, content = {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.Black.copy(alpha = 0f)
                    ) {

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                )
                                .verticalScroll(
                                    rememberScrollState()
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Spacer(modifier = Modifier.height(8.dp))

                            // ImeAction.Next moves focus down to the password field below.
                            LabeledTextInput(
                                params = LabeledTextInputParameters(
                                    title = "Fornecedor",
                                    input = viewModel.fornecedorNomeAgregadoInput,
                                    onValueChange = {
                                        viewModel.fornecedorNomeAgregadoInput = it
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    keyboardOptions = KeyboardOptions(
                                        imeAction = ImeAction.Next
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onNext = { manager.moveFocus(FocusDirection.Down) }
                                    ),
                                )
                            )

                            // Number keypad for the supplier password. Done clears focus instead
                            // of submitting; submitting needs the Confirm button.
                            LabeledTextInput(
                                params = LabeledTextInputParameters(
                                    title = "Senha",
                                    input = viewModel.senhaFornecedorAgregadoInput,
                                    onValueChange = {
                                        viewModel.senhaFornecedorAgregadoInput = it
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Done
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onDone = { manager.clearFocus() }
                                    )
                                )
                            )

                            // The error line is composed only when the message is non-empty, so an
                            // empty string hides it with no leftover space.
                            if (viewModel.erroSenhaFornecedorAgregadoMsg.isNotEmpty())
                                Text(
                                    text = viewModel.erroSenhaFornecedorAgregadoMsg,
                                    color = Color.Red
                                )

                            Spacer(modifier = Modifier.height(12.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // Validation result and closing are both up to
                                // validarSenhaAgregado; the dialog stays while
                                // showSenhaAgregadoDialog is true.
                                Button(
                                    onClick = {
                                        viewModel.validarSenhaAgregado()
                                    },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(0xFF_009900),
                                        contentColor = Color.White
                                    ),
                                    modifier = Modifier.weight(4f)
                                ) {
                                    Text(text = "Confirmar")
                                }

                                Spacer(modifier = Modifier.weight(0.5f))

                                // Cancel hands control to doSenhaAgregadoCancel; nothing in this
                                // activity closes the dialog directly.
                                Button(
                                    onClick = {
                                        viewModel.doSenhaAgregadoCancel()
                                    },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Red,
                                        contentColor = Color.White
                                    ),
                                    modifier = Modifier.weight(4f)
                                ) {
                                    Text(text = "Cancelar")
                                }
                            }
                        }
                    }})

            }
        }
    }

    /**
     * Driver password prompt with the same non-dismissable setup as the agregado dialog. The
     * password is masked, and it can be submitted from the keyboard or the Confirm button.
     */
    @Composable
    private fun DialogSenhaMotorista() {
        if (viewModel.showSenhaMotoristaDialog) {
            // Back and outside taps are ignored here too; the dialog closes only when the view
            // model clears showSenhaMotoristaDialog.
            Dialog(
                onDismissRequest = { },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false,
                )
            ) {
                // Used by the keyboard search action to clear focus before validating.
                val manager = LocalFocusManager.current
                DialogScreen(widthFraction = 0.6f, content = {

                    Surface(
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.Black.copy(alpha = 0f)
                    ) {

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                )
                                .verticalScroll(
                                    rememberScrollState()
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Spacer(modifier = Modifier.height(8.dp))

                            // The view model keeps only a String, so a new TextFieldValue is built
                            // on each recomposition with the cursor at the end. For example,
                            // "1234" gets TextRange(4), so the caret always returns to the end
                            // after an edit. The search action clears focus and then validates,
                            // like Confirm.
                            LabeledTextInput(
                                params = LabeledTextInputParameters(
                                    title = "Senha",
                                    input = TextFieldValue(viewModel.senhaDigitadaMotorista, TextRange(viewModel.senhaDigitadaMotorista.length)),
                                    onValueChange = {
                                        viewModel.senhaDigitadaMotorista = it.text
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    visualTransformation = PasswordVisualTransformation(),
                                    keyboardOptions = KeyboardOptions(
                                        imeAction = ImeAction.Search
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onSearch = {
                                            manager.clearFocus()
                                            viewModel.validarSenhaMotorista()
                                        }
                                    )
                                )
                            )

                            // Reads the same erroSenhaFornecedorAgregadoMsg property as the
                            // agregado dialog, so text the view model writes there shows in
                            // whichever password dialog is open.
                            if (viewModel.erroSenhaFornecedorAgregadoMsg.isNotEmpty())
                                Text(
                                    text = viewModel.erroSenhaFornecedorAgregadoMsg,
                                    color = Color.Red
                                )

                            Spacer(modifier = Modifier.height(12.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // Same validation the keyboard search action triggers, without
                                // clearing focus first.
                                Button(
                                    onClick = {
                                        viewModel.validarSenhaMotorista()
                                    },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(0xFF_009900),
                                        contentColor = Color.White
                                    ),
                                    modifier = Modifier.weight(4f)
                                ) {
                                    Text(text = "Confirmar")
                                }

                                Spacer(modifier = Modifier.weight(0.5f))

                                // Leaving the driver password step is handled by
                                // doSenhaMotoristaCancel in the view model.
                                Button(
                                    onClick = {
                                        viewModel.doSenhaMotoristaCancel()
                                      },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Red,
                                        contentColor = Color.White
                                    ),
                                    modifier = Modifier.weight(4f)
                                ) {
                                    Text(text = "Cancelar")
                                }
                            }
                        }
                    }
                })

            }
        }
    }

    /**
     * Builds the Intent for the address screen and starts it for a result.
     */
    private fun startIdentificacaoEnderecoActivity(){
        val intent = Intent(this, IdentificarEnderecoActivity::class.java)

        // Copies every extra this activity received, so the next screen gets the same inputs.
        intent.putExtras(this.intent)

        // apply mutates and returns the same cliente object the view model holds, so after this
        // the view model's client also has null motoristaList and veiculosCliente.
        val cliente = viewModel.cliente.apply {
            motoristaList = null
            veiculosCliente = null
        }

        // Put after putExtras, so it replaces any "CLIENTE" extra copied from the incoming Intent.
        intent.putExtra("CLIENTE", cliente)

        // Request code 3; onActivityResult does not check it and handles any result the same way.
        startActivityForResult(intent, 3)
    }

    /**
     * Only RESULT_OK with a non-null data Intent finishes this screen. A cancel or missing data
     * leaves the user here to edit and try again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null){
            finalizarComSucesso(data)
        }
    }

    /**
     * Public, and reached from both the top bar click and the finalizarCancelado observer; it
     * always reports RESULT_CANCELED to the caller.
     */
    public fun finalizarCancelado(){
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Passes the address screen's data Intent unchanged to this activity's caller with RESULT_OK,
     * then closes.
     */
    private fun finalizarComSucesso(data: Intent){
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
