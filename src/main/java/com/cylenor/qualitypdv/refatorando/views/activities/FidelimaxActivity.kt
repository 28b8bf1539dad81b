/*
 * Runs the points and cashback screens of the point of sale as one Compose activity. The form it
 * shows depends on the flow held in FidelimaxViewModel: customer registration, cashback redemption
 * (preceded by a CPF or phone lookup) or product redemption by points. onCreate first hands the
 * launching intent to the view model, then attaches the LiveData observers for toasts and closing,
 * and only then sets the Compose content, so the observers are in place before the first frame.
 * Every form reads and writes its field state directly on the view model, and changes there
 * recompose the screen. The activity itself builds layouts, shows dialogs and finishes with a
 * result, most often through cancelarResgate.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.DatePickerDialog
import android.os.Bundle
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.focus.FocusManager
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.refatorando.utils.FluxoFidelimaxEnum
import com.cylenor.qualitypdv.refatorando.viewmodels.FidelimaxViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.CustomButton
import com.cylenor.qualitypdv.refatorando.views.components.RadioButttonComponent
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.textfields.CustomTextField
import com.cylenor.qualitypdv.refatorando.views.textfields.MaskTextField
import com.cylenor.qualitypdv.refatorando.views.textfields.PasswordTextField
import com.cylenor.qualitypdv.refatorando.views.textfields.ValorPagamentoTextField
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.text.padStart
import kotlin.text.substringAfter
import kotlin.text.substringAfterLast
import kotlin.text.substringBefore

/**
 * Keeps no state of its own beyond the view model. The composables are instance methods so they
 * can reach viewModel and pass this activity to the helper factories they call.
 */
class FidelimaxActivity : ComponentActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes and is
     * shared by every composable and observer below. The delegate is lazy and is first touched in
     * onCreate.
     */
    val viewModel: FidelimaxViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before anything reads the view model, so whatever it derives from the intent extras
        // is ready for the observers and for the first composition below.
        viewModel.initData(intent)
        setLiveDataObservers()
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                // FidelimaxOnCreateContent(this) returns a composable function, and it is invoked
                // here immediately, so its content is drawn on this full-screen dark blue surface.
                FidelimaxOnCreateContent(this@FidelimaxActivity)()
            }
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so it stops receiving after
     * destruction. A new activity instance that observes again gets the latest value straight
     * away, for example after rotation.
     */
    private fun setLiveDataObservers() {
        viewModel.showToast.observe(this) {
            // Null and empty messages are skipped, so the view model can clear showToast to an
            // empty string without a blank toast appearing.
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
        // A true value shows the fixed not-found message and finishes. No setResult happens here,
        // so the caller receives whatever result was set earlier, or RESULT_CANCELED if none was.
        viewModel.closeActivity.observe(this) {
            if (it) {
                showToast("Cliente não encontrado")
                finish()
            }
        }
        // Finishes without setting a result here, so any result data has to be in place before
        // onSuccessFlow turns true.
        viewModel.onSuccessFlow.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    /**
     * Uses LENGTH_LONG for every message, the fixed not-found text included.
     */
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Back navigation never returns customer data: it always reports RESULT_CANCELED through
     * cancelarResgate(false).
     */
    override fun onBackPressed() {
        cancelarResgate(false)
    }

    /**
     * retornoDados chooses between handing the identifiers back to the caller and cancelling.
     */
    fun cancelarResgate(retornoDados: Boolean) {
        if (retornoDados) {
            // The activity's own launching intent is reused as the result intent. The caller
            // therefore gets back every extra it originally sent, plus the current cpfCliente and
            // telefoneCliente.
            this.intent.putExtra("cpfCliente", viewModel.cpfCliente)
            this.intent.putExtra("telefoneCliente", viewModel.telefoneCliente)
            this.setResult(RESULT_OK, this.intent)
            finish()
        } else {
            // No data intent is attached on cancel, so the caller gets no cpfCliente or
            // telefoneCliente extras in this case.
            this.setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Draws the header bar and a rounded light panel whose content is chosen from viewModel.fluxo
     * on each recomposition. The back arrow of the header cancels without returning data. The
     * refresh action exists only in the product flow, and only once a CPF or phone has been
     * entered.
     */
    @Composable
    fun ScreenView() {
        Column() {
            SnapBar(
                title = viewModel.headerTitle,
                onClick = { cancelarResgate(false) },
                actions = {
                    if (viewModel.fluxo == FluxoFidelimaxEnum.RESGATE_PRODUTOS && (viewModel.cpfCliente.isNotEmpty() || viewModel.telefoneCliente.isNotEmpty())) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_refresh),
                            contentDescription = "Refresh",
                            modifier = Modifier
                                .size(30.dp)
                                .clickable {
                                    // ScreenViewConsultaAction(this) builds a function that is
                                    // called at once on each tap; nothing is kept between taps.
                                    ScreenViewConsultaAction(this@FidelimaxActivity)()
                                },
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }
            )
            // Only the registration flow gets panel-level scrolling, because
            // CadastroClienteComponent's Column has no scroll of its own. The other flows scroll
            // inside their own Column, and nesting two vertical scrolls would give the inner one
            // unbounded height.
            Surface(
                modifier = if(viewModel.fluxo == FluxoFidelimaxEnum.CADASTRO_CLIENTE) Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()) else Modifier.fillMaxSize(),
                color = Color(0xFFEEEEEE),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ) {
                when (viewModel.fluxo) {
                    FluxoFidelimaxEnum.CADASTRO_CLIENTE -> CadastroClienteComponent()
                    FluxoFidelimaxEnum.RESGATE_CASHBACK -> {
                        // This null check drives the two-step cashback flow. While no customer
                        // data is loaded, the lookup form is shown. Once the view model fills
                        // dadosCliente, the same flow recomposes into the redemption form.
                        if (viewModel.dadosCliente == null) {
                            ConsultarClienteComponent()
                        } else {
                            ResgateCashbackComponent()
                        }
                    }
                    // Unlike the cashback flow, there is no lookup step. A null dadosCliente still
                    // renders, with "---" for the name and "null" for the numeric figures.
                    FluxoFidelimaxEnum.RESGATE_PRODUTOS -> {
                        ResgateProdutosComponent()
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * Shows the loaded customer's figures and an amount field for cashback redemption. It is
     * composed only when dadosCliente is non-null (see ScreenView), and the enable expression of
     * the Resgatar button relies on that. The typed amount lives in viewModel.valorFieldValue, and
     * the field is given limiteValorCashback() as its maximum. Resgatar passes resgateCashback a
     * callback built from this activity, so the view model decides what happens after the
     * redemption.
     */
    @Composable
    fun ResgateCashbackComponent() {
        val focusManager = LocalFocusManager.current

        Column(
            modifier = Modifier
                .padding(14.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Two columns of two figures each, pushed to opposite edges by SpaceBetween.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    ColunaInformacaoCliente(
                        text = "Nome do cliente",
                        value = viewModel.dadosCliente?.nome ?: "---"
                    )
                    // A string template prints "null" when dadosCliente is null, whereas the name
                    // above falls back to "---".
                    ColunaInformacaoCliente(
                        text = "Pontuação",
                        value = "${viewModel.dadosCliente?.saldo}"
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    ColunaInformacaoCliente("Cashback", "${viewModel.dadosCliente?.cashback}")
                    ColunaInformacaoCliente(
                        "Pontos a expirar",
                        "${viewModel.dadosCliente?.pontosExpirar}"
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))

            // The cap shown in this label is valorVendaLimite as-is, so its formatting follows
            // that property's toString.
            Text(
                text = "Digite a quantidade de cashback que deseja utilizar: Max(R$ ${viewModel.valorVendaLimite})",
                fontSize = 16.sp,
                fontWeight = FontWeight.W400
            )

            //campo de captura do resgate
            ValorPagamentoTextField(
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                maximo = viewModel.limiteValorCashback(),
                value = viewModel.valorFieldValue,
                onChange = {
                    viewModel.valorFieldValue = it
                },
            )

            // Pular skips the redemption but still returns the entered CPF or phone with
            // RESULT_OK, so the caller receives the identified customer. Resgatar is enabled only
            // while the loaded cashback is above zero.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                //botão pular
                CustomButton(
                    text = "Pular",
                    onClick = {
                        cancelarResgate(true)
                    },
                    modifier = Modifier.fillMaxWidth(0.5f),
                    backgroundColor = Color(0xFF00144E),
                    enable = true
                )
                Spacer(modifier = Modifier.width(20.dp))
                //botão resgatar
                CustomButton(
                    text = "Resgatar",
                    onClick = {
                        viewModel.resgateCashback(ResgateCashbackPutResult(this@FidelimaxActivity))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = Color(0xFF00144E),
                    enable = viewModel.dadosCliente!!.cashback > 0
                )
            }
        }
    }


    /**
     * Lookup form for the cashback flow. PDVApplication.tipoFidelimaxTelefone is a global setting
     * read on each recomposition, and it decides whether the customer is identified by phone or by
     * CPF. The typed value goes into telefoneCliente or cpfCliente respectively, the same fields
     * that cancelarResgate(true) later returns. Consultar asks the view model to check that the
     * identification is filled, passing a callback built from this activity.
     */
    @Composable
    fun ConsultarClienteComponent() {
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 26.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The prompt and the field below both branch on the same flag, so they always agree on
            // phone or CPF.
            Text(
                text = if (PDVApplication.tipoFidelimaxTelefone) "Informe o telefone do cliente:" else "Informe o CPF do cliente:",
                fontSize = 16.sp,
                fontWeight = FontWeight.W400
            )

            //campo de texto para expor mascara
            if (PDVApplication.tipoFidelimaxTelefone) {
                // The phone mask has 11 # slots: two for the area code inside the parentheses,
                // then groups of five and four. Whether telefoneCliente holds digits or formatted
                // text is decided by MaskTextField.
                MaskTextField(
                    mask = "(##) #####-####",
                    label = "Telefone",
                    text = viewModel.telefoneCliente,
                    onChange = { valor ->
                        viewModel.telefoneCliente = valor
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager))
                )
            } else {
                // The CPF mask has 11 # slots in groups of 3, 3, 3 and 2. Unlike the phone field,
                // this one fills the width with 5 dp padding.
                MaskTextField(
                    mask = "###.###.###-##",
                    label = "CPF",
                    text = viewModel.cpfCliente,
                    onChange = { valor -> viewModel.cpfCliente = valor },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                //botão pular
                CustomButton(
                    text = "Pular",
                    onClick = {
                        if (!viewModel.cpfCadastradoNoBanco.isNullOrEmpty()) {
                            // When the view model holds a non-empty cpfCadastradoNoBanco, skipping
                            // first asks for confirmation. The yes/no dialog warns that the points
                            // will stay linked to the customer identified on the sale. The answer
                            // is handled by the callback from ConsultarClienteCancelResgate.
                            DialogConstrutor.criarYesNoQuestionDialog(
                                this@FidelimaxActivity,
                                "Atenção",
                                "A pontuação ficará vinculada ao cliente identificado na venda",
                                ConsultarClienteCancelResgate(this@FidelimaxActivity)
                            ).show()
                        } else {
                            // A plain skip with no registered CPF returns RESULT_CANCELED and no
                            // identifiers.
                            cancelarResgate(false)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(0.5f),
                    backgroundColor = Color(0xFF00144E),
                    enable = true
                )
                Spacer(modifier = Modifier.width(20.dp))
                //botão consultar
                CustomButton(
                    text = "Consultar",
                    onClick = {
                        viewModel.validarIdenficacaoPreenchida(
                            ConsultarClienteRetry(this@FidelimaxActivity)
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = Color(0xFF00144E),
                    enable = true
                )
            }
        }
    }


    /**
     * Shows the customer's figures above the list of products that can be redeemed for points. The
     * list is a LazyColumn inside a Column that scrolls vertically. It therefore has to get a
     * finite maximum height, since Compose throws when a lazy list in the same scroll direction is
     * measured with unbounded height.
     */
    @Composable
    fun ResgateProdutosComponent() {
        Column(
            modifier = Modifier
                .padding(14.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    ColunaInformacaoCliente(
                        text = "Nome do cliente",
                        value = "${viewModel.dadosCliente?.nome ?: "---"}"
                    )
                    ColunaInformacaoCliente("Pontuação", "${viewModel.dadosCliente?.saldo}")
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    ColunaInformacaoCliente("Cashback", "${viewModel.dadosCliente?.cashback}")
                    ColunaInformacaoCliente(
                        "Pontos a expirar",
                        "${viewModel.dadosCliente?.pontosExpirar}"
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("Produtos", fontSize = 14.sp)
                Text("Pontos", fontSize = 14.sp)
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp, horizontal = 0.dp),
                color = Color.Gray.copy(alpha = 0.4f),
                thickness = 2.dp
            )

            // An empty list shows a centred grey placeholder instead, which also avoids a zero
            // height cap.
            if (viewModel.produtosResgate.isNotEmpty()) {
                // The cap is 200 dp per product, for example 3 products give at most 600 dp.
                // Scrolling is turned off, so the outer Column alone scrolls the list together
                // with the header.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .heightIn(max = (viewModel.produtosResgate.size * 200).dp)
                        .padding(vertical = 10.dp, horizontal = 0.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    userScrollEnabled = false
                ) {
                    // Only the index is taken from itemsIndexed. ResgateProdutosItemRow receives
                    // the whole list and this activity and returns a function, which is then
                    // called with this item scope and the index to draw the row.
                    itemsIndexed(viewModel.produtosResgate) { index, _ ->
                        ResgateProdutosItemRow(
                            items = viewModel.produtosResgate,
                            activity = this@FidelimaxActivity
                        )(this, index)
                    }
                }
            } else {
                // Same faded grey as the dividers, so the placeholder reads as an empty state
                // rather than as data.
                Text(
                    text = "Sem produtos para resgate",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    color = Color.Gray.copy(alpha = 0.4f),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }


    /**
     * Registration form. Each field writes straight into its own viewModel property on every
     * change, and Salvar calls cadastrarCliente with no checks made in this composable. The CPF
     * and CEP masks have 11 and 8 # slots, and the phone mask has 11.
     */
    @Composable
    fun CadastroClienteComponent() {
        val focusManager = LocalFocusManager.current

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // createRefs yields four requesters, destructured in order. Each chained field
            // registers its own requester and names the next in focusProperties, so Next moves
            // CPF, Nome, Rua, Número. Número sets no next, so focus after it, and for the fields
            // below, follows the default order.
            val (cpfRef, nomeRef, ruaRef, numeroRef) = FocusRequester.createRefs()

            MaskTextField(
                mask = "###.###.###-##",
                label = "CPF",
                text = viewModel.cpfFieldValue,
                onChange = {
                    viewModel.cpfFieldValue = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .focusRequester(cpfRef)
                    .focusProperties { next = nomeRef }
            )

            CustomTextField(
                value = viewModel.nomeFieldValue,
                onChange = {
                    viewModel.nomeFieldValue = it
                },
                label = "Nome",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                color = inputsColor(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .focusRequester(nomeRef)
                    .focusProperties { next = ruaRef }
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
            ) {
                CustomTextField(
                    value = viewModel.ruaFieldValue,
                    onChange = {
                        viewModel.ruaFieldValue = it
                    },
                    label = "Rua",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                    color = inputsColor(),
                    modifier = Modifier
                        .fillMaxWidth(0.65f)
                        .padding(5.dp)
                        .focusRequester(ruaRef)
                        .focusProperties { next = numeroRef }
                )

                CustomTextField(
                    value = viewModel.numFieldValue,
                    onChange = {
                        viewModel.numFieldValue = it
                    },
                    label = "Número",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                    color = inputsColor(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                        .focusRequester(numeroRef)
                )
            }

            MaskTextField(
                mask = "#####-###",
                label = "CEP",
                text = viewModel.cepFieldValue,
                onChange = {
                    viewModel.cepFieldValue = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager))
            )

            CustomTextField(
                value = viewModel.complementoFieldValue,
                onChange = { valor ->
                    viewModel.complementoFieldValue = valor
                },
                label = "Complemento",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                color = inputsColor(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
            )
            CustomTextField(
                value = viewModel.bairroFieldValue,
                onChange = { valor ->
                    viewModel.bairroFieldValue = valor
                },
                label = "Bairro",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                color = inputsColor(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
            )
            MaskTextField(
                mask = "(##) #####-####",
                label = "Telefone",
                text = viewModel.telefoneFieldValue,
                onChange = {
                    viewModel.telefoneFieldValue = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager))
            )

            CustomTextField(
                value = viewModel.emailFieldValue,
                onChange = { valor ->
                    viewModel.emailFieldValue = valor
                },
                label = "Email",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
                color = inputsColor()
            )

            //campo data
            Spacer(modifier = Modifier.height(2.dp))
            // Date field backed by viewModel.dateFieldValue, with 2 dp spacers on both sides to
            // line it up with the padded fields around it.
            CalendarInput()
            // The sex radio group below stores the option chosen from viewModel.radioOptions into
            // selectedOption, and the two password fields come from PasswordInputs.
            Spacer(modifier = Modifier.height(2.dp))

            //campos genero
            RadioButttonComponent(
                textTitle = "Sexo: ",
                optionsList = viewModel.radioOptions,
                selectedOption = viewModel.selectedOption,
                onOptionSelected = { generoRadio ->
                    viewModel.selectedOption = generoRadio
                }
            )

            //campos senha's
            PasswordInputs(focusManager)

            Spacer(modifier = Modifier.height(10.dp))

            //botão salvar
            CustomButton(
                text = "Salvar",
                onClick = {
                    viewModel.cadastrarCliente()
                },
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Color(0xFFD82B2B),
                enable = true,
            )
        }
    }

    /**
     * Shows the stored date and opens a DatePickerDialog preset to it, or to today when no date
     * has been picked yet. The preset is parsed from a dd/MM/yyyy string: the year comes after the
     * last slash, and the month sits between the first two slashes. The day comes before the first
     * slash. The month has 1 subtracted because DatePickerDialog months start at zero, so a stored
     * month of 03 opens at month index 2.
     */
    @Composable
    fun CalendarInput() {
        val context = LocalContext.current
        // Parsing this string with toInt assumes the day/month/year shape that the listener below
        // writes.
        val data = if (viewModel.dateFieldValue.isNotEmpty()) {
            viewModel.dateFieldValue
        } else {
            // The fallback only seeds the picker. dateFieldValue stays empty until the user
            // confirms a date, so the text field shows nothing before that.
            SimpleDateFormat("dd/MM/yyyy").format(Date().time)
        }
        // Built again on every recomposition with the current preset. The listener receives a
        // zero-based month, hence mesCalendar + 1. For example, picking day 5 at month index 0
        // stores 05/01 followed by the four-digit year, keeping the padded shape the parse above
        // expects.
        val datePickerDialog = DatePickerDialog(
            context, DatePickerDialog.OnDateSetListener { _, anoCalendar, mesCalendar, diaCalendar ->
                viewModel.dateFieldValue =
                    "${diaCalendar.toString().padStart(2, '0')}/${(mesCalendar + 1).toString().padStart(2, '0')}/$anoCalendar"
                val formattedDate =
                    "$diaCalendar/${(mesCalendar + 1).toString().padStart(2, '0')}/$anoCalendar"
                print(formattedDate)
            },
            data.substringAfterLast('/').toInt(),
            data.substringAfter('/').substringBefore('/').toInt() - 1,
            data.substringBefore('/').toInt()
        )
        // The field displays the stored value only; a tap anywhere on it opens the dialog built
        // above.
        CalendarTextField(
            data = viewModel.dateFieldValue,
            onOpenCalendar = { datePickerDialog.show() }
        )
    }

    /**
     * Two password fields side by side. The first takes half the row width and the second the
     * rest, and they are bound to senhaFieldValue and senhaNovamenteFieldValue. No comparison of
     * the two happens here.
     */
    @Composable
    fun PasswordInputs(focusManager: FocusManager) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Next on the first field hands focus onward, while the second uses Done as the last
            // input of the form.
            PasswordTextField(
                containerColor = Color.Transparent,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .padding(start = 5.dp),
                value = viewModel.senhaFieldValue,
                onValueChange = {
                    viewModel.senhaFieldValue = it
                },
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager)),
            )

            PasswordTextField(
                containerColor = Color.Transparent,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 5.dp),
                value = viewModel.senhaNovamenteFieldValue,
                onValueChange = {
                    viewModel.senhaNovamenteFieldValue = it
                },
                keyboardActions = KeyboardActions(onDone = ResgateCashbackClearFocus(focusManager))
            )
        }
    }

    /**
     * A tappable 56 dp surface laid out like a text field. The whole area opens the calendar, and
     * CalendarTextFieldContent receives only the date string.
     */
    @Composable
    fun CalendarTextField(data: String, onOpenCalendar: () -> Unit) {
        Surface(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .padding(horizontal = 5.dp)
                .clickable { onOpenCalendar() },
            shape = RoundedCornerShape(4.dp)
        ) {
            CalendarTextFieldContent(data)
        }
    }

    /**
     * Label, a short 100 dp divider, then the value. Both redemption screens use it for each of
     * the four customer figures.
     */
    @Composable
    fun ColunaInformacaoCliente(text: String, value: String) {
        Column(
            modifier = Modifier
        ) {
            Text(
                text = text,
                fontSize = 18.sp,
                fontWeight = FontWeight.W400
            )
            Divider(
                modifier = Modifier
                    .width(100.dp)
                    .padding(vertical = 4.dp, horizontal = 0.dp),
                color = Color.Gray.copy(alpha = 0.4f),
                thickness = 1.dp
            )
            Text(text = value, fontSize = 18.sp)
        }
    }

    /**
     * White fields with transparent indicator lines in both focused and unfocused states, so the
     * free-text fields of the registration form show no underline. It is composable because
     * TextFieldDefaults.textFieldColors must be read in composition.
     */
    @Composable
    fun inputsColor(): TextFieldColors {
        return TextFieldDefaults.textFieldColors(
            backgroundColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    }

    /**
     * Asks the user to confirm a product redemption, showing the product name and its point value.
     * Only a yes answer calls viewModel.resgateProduto with identf; a no just closes the dialog.
     * valor is printed as a Double, so a whole number such as 150 shows as 150.0 pts.
     */
    fun dialogConfirmacao(nome: String, valor: Double, identf: String) {
        DialogConstrutor.criarYesNoQuestionDialog(
            this,
            "Resgate de produto",
            "Deseja resgatar o produto ${nome}\nValor: ${valor} pts?",
            R.string.dialog_sim,
            R.string.dialog_nao
        ) { confirmado ->
            if (confirmado) {
                viewModel.resgateProduto(identf)
            }
        }.show()
    }


    /**
     * Wraps lambda_2 of ComposableSingletonsFidelimaxActivityKt in the same dark blue full-screen
     * Surface that onCreate uses.
     */
    @Composable
    fun PreviewScreen() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFF00144E)
        ) {
            ComposableSingletonsFidelimaxActivityKt.lambda_2()
        }
    }
}
