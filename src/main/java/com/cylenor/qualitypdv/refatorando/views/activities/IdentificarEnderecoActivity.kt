/*
 * Runs the address form of a sale identification. Every field value and dialog flag lives in
 * IdentificarEnderecoViewModel, and Compose redraws the screen whenever those values change.
 * onCreate fills the view model from the launching intent and the state list resource before the
 * UI is set. Leaving the CEP field starts a background lookup. The state and city pickers open as
 * dialogs. The next button copies the screen into the client and returns it with RESULT_OK, while
 * the snap bar returns RESULT_CANCELED.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.refatorando.utils.MaskVisualTransformation
import com.cylenor.qualitypdv.refatorando.viewmodels.IdentificarEnderecoViewModel
import com.cylenor.qualitypdv.refatorando.views.components.LabeledDropDownInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInput
import com.cylenor.qualitypdv.refatorando.views.components.LabeledTextInputParameters
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

class IdentificarEnderecoActivity : ComponentActivity() {

    /**
     * viewModels() ties the view model to this activity's lifetime, so the composables below read
     * and write one shared instance.
     */
    val viewModel: IdentificarEnderecoViewModel by viewModels()

    /**
     * Light gray used for the full-screen Surface behind the form.
     */
    val cinzaBackGround = Color(0xFFF5F5F5)

    override fun onCreate(savedInstanceState: Bundle?) {

        val intent = intent
        val arrayList = application.resources.getStringArray(R.array.estados)
        // This runs before setContent, so the first composition already sees the intent data and
        // the list of states.
        viewModel.loadDataFromIntent(intent, arrayList.toList())

        super.onCreate(savedInstanceState)

        setContent {
            MainContainer()
        }

    }

    @Composable
    private fun MainContainer() {

        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = cinzaBackGround
        ) {

            // The column scrolls vertically, so the whole form stays reachable when it is taller
            // than the screen.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 0.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The snap bar's action cancels the screen instead of just popping it, so the
                // caller gets a result code.
                SnapBar(
                    onClick = { finalizarCancelado() },
                    title = "Identificar Venda - Endereco",
                    backgroundColor = Color(0xFF00144E)
                )

                Image(
                    painter = painterResource(id = R.drawable.identificar_venda_endereco),
                    contentDescription = "Ilustração de cliente",

                )

                MainContent()

            }

            // Dialogs is placed after the Column inside the Surface, so any overlays it composes
            // are drawn over the form.
            Dialogs()

        }

    }

    /**
     * Conteúdo da tela atrás do Snap e da ilustração
     */
    @Composable
    private fun MainContent() {

        // onValueChange rebuilds the TextFieldValue with the selection at the end of the text.
        // This keeps the cursor after the last typed digit no matter where the user tapped. The
        // mask is only a VisualTransformation, so cepInput stores the typed characters without the
        // dots or dash.
        LabeledTextInput(
            LabeledTextInputParameters(
                title = "CEP",
                input = viewModel.cepInput,
                onValueChange = {
                    viewModel.cepInput = TextFieldValue(
                        text = it.text,
                        selection = TextRange(it.text.length)
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {

                        // Caso o foco estivesse na caixa de texto e agora não mais,
                        // trigga a busca dos dados
                        if (viewModel.cepHasFocus) {

                            // The flag is raised before the coroutine starts, so the loading
                            // overlay shows at once instead of after the thread switch.
                            viewModel.showLoadDialog = true

                            // The lookup runs off the main thread so the blocking fetch does not
                            // freeze the UI; buscarEnderecoPorCep clears the loading flag when
                            // done.
                            CoroutineScope(Dispatchers.IO).launch {
                                // Trace: the user enters the field while cepHasFocus is false, so
                                // there is no search and the flag becomes true. On leaving, the
                                // flag is true, so the search runs and the flag becomes false
                                // again.
                                viewModel.buscarEnderecoPorCep()
                            }

                        }

                        // atualiza o "foco" logo depois de trigar a busca em caso de mudança
                        // de foco
                        viewModel.cepHasFocus = it.isFocused

                    },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                visualTransformation = MaskVisualTransformation("##.###-###")
            )
        )

        // The weights 5, 0.5 and 5 split the row so that BAIRRO and ESTADO each get 5/10.5 of the
        // width, about 47.6%, and the spacer about 4.8%.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            LabeledTextInput(
                LabeledTextInputParameters(
                    title = "BAIRRO",
                    input = viewModel.bairroInput,
                    onValueChange = { viewModel.bairroInput = it },
                    modifier = Modifier.weight(5f)
                )
            )

            Spacer(modifier = Modifier.weight(0.5f))

            // The state field is always clickable. A click only raises the flag, and the actual
            // choice is made in EstadoSelectionContent.
            LabeledDropDownInput(
                title = "ESTADO",
                content = viewModel.estadoInput,
                onValueChange = {
                    viewModel.estadoInput =  it
                },
                modifier = Modifier.weight(5f),
                onClick = {
                    viewModel.showEstadosDropDown = true
                },
                clickable = true
            )

        }

        LabeledTextInput(
            LabeledTextInputParameters(
                title = "RUA",
                input = viewModel.ruaInput,
                onValueChange = { viewModel.ruaInput = it }
            )
        )

        // The city field is disabled and not clickable while the view model's cidades list is
        // empty, so its picker cannot open until cities exist.
        LabeledDropDownInput(
            title = "CIDADE",
            content = viewModel.cidadeInput,
            onValueChange = { viewModel.cidadeInput = it },
            onClick = {
                viewModel.showCidadesDropDown = true
            },
            enabled = !viewModel.cidades.isEmpty(),
            clickable = !viewModel.cidades.isEmpty()
        )

        LabeledTextInput(
            LabeledTextInputParameters(
                title = "OBSERVAÇÕES",
                input = viewModel.observacoesInput,
                onValueChange = { viewModel.observacoesInput = it }
            )
        )

        Spacer(modifier = Modifier.height(30.dp))

        ProximoFormularioBtn()

        Spacer(modifier = Modifier.height(30.dp))

        // The progress illustration is described to accessibility services as step 3 of 3.
        Image(
            painter = painterResource(id = R.drawable.progresso_identificar_endereco),
            contentDescription = "Progresso 3ª etapa de 3",
            modifier = Modifier
                .fillMaxWidth()
        )

    }

    /**
     * Botão finalzia a pop activity atual, definindo o retorno como OK
     */
    @Composable
    private fun ProximoFormularioBtn() {

        val shape = RoundedCornerShape(8.dp)

        // A default elevation of 10dp gives the main button a visible shadow above the gray
        // background.
        var elivation = ButtonDefaults.elevation(defaultElevation = 10.dp)

        // Botão Principal
        Button(
            onClick = { finalizarComSucesso() },
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 0.dp, top = 10.dp, end = 2.dp, bottom = 0.dp),
            elevation = elivation,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF00144E),
                contentColor = Color.White
            )
        ) {

            // The label is bold, 18sp and centered inside the full-width button.
            Text(
                text = "PRÓXIMO",
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                fontSize = 18.sp
            )

        }

    }

    /**
     * Controla a exibição de Dialogs que "cobrem" a tela
     * atual.
     */
    @Composable
    fun Dialogs() {

        // This overlay stays visible while showLoadDialog is true. The CEP focus handler turns it
        // on.
        if (viewModel.showLoadDialog) {
            TransparentLoadScreen()
        }

        // Each overlay depends on its own flag, so these checks are independent and several could
        // be composed in the same pass.
        if (viewModel.showCidadesDropDown) {
            CidadesSelectionList()
        }

        if (viewModel.showEstadosDropDown) {
            EstadoSelectionList()
        }

        // The city lookup's error is set on the view model's confirm dialog.
        if (viewModel.showConfirmDialog) ConfirmDialog(
            title = viewModel.confirmDialogTitle,
            message = viewModel.confirmDialogMsg,
            callback = viewModel.confirmDialogCallback
        )

    }

    /**
     * Exibe uma lista de seleção de cidade num Dialog.
     */
    @Composable
    private fun CidadesSelectionList() {
        // Back or a tap outside clears the flag. The Dialog is composed only while the flag is
        // true, so the next recomposition removes it.
        Dialog(
            onDismissRequest = { viewModel.showCidadesDropDown = false }
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                // The activity itself is handed to the city list content.
                CidadesSelectionListContent(this@IdentificarEnderecoActivity)
            }
        }

    }

    /**
     * Exibe uma lista de seleção de estado num Dialog.
     */
    @Composable
    private fun EstadoSelectionList() {
        // This works like the city dialog: dismissing only clears showEstadosDropDown.
        Dialog(
            onDismissRequest = { viewModel.showEstadosDropDown = false }
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                EstadoSelectionContent()
            }
        }
    }

    /**
     * Lista de estados exibida no Dialog de seleção de estado.
     */
    @Composable
    private fun EstadoSelectionContent() {
        // The height is capped at 300dp, so a long state list scrolls inside the LazyColumn
        // instead of stretching the dialog.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 300.dp)
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(vertical = 10.dp).fillMaxWidth(),
                text = "Estados",
                fontSize = 18.sp,
                color = Color(0xFF464646)
            )
            LazyColumn {
                // A null estados list becomes empty, which leaves only the "Estados" title in the
                // dialog.
                val items = viewModel.estados ?: emptyList()
                items(items) { estado ->
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The flag is not cleared here, so whether the dialog closes after
                                // a pick depends on onEstadoSelecionado.
                                viewModel.onEstadoSelecionado(estado)
                            }
                    ) { Text(text = estado) }
                    // A divider follows every row, the last one included.
                    Divider(color = Color(0xFF464646))
                }
            }
        }
    }

    /**
     * Finaliza a activity atual como resultado cancelado.
     */
    internal fun finalizarCancelado() {
        // No data Intent is attached, so the caller gets only the canceled code.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Finaliza a activity atual como resultado Ok.
     */
    private fun finalizarComSucesso() {
        // This must run before the Intent is built, so the client sent back holds the values
        // currently on screen.
        viewModel.preencherClienteComDadosTela()
        val i = Intent()
        // The cast picks the Serializable putExtra overload, so the caller reads the client back
        // under the key CLIENTE.
        i.putExtra("CLIENTE", viewModel.cliente as Serializable)
        // Constantes.REQUEST_CLIENTE_ID is sent back under the key REQUEST_CLIENTE_ID along with
        // the client.
        i.putExtra("REQUEST_CLIENTE_ID", Constantes.REQUEST_CLIENTE_ID)
        // RESULT_OK is set before finish(), so the caller receives this code together with both
        // extras.
        setResult(Activity.RESULT_OK, i)
        finish()
    }

}
