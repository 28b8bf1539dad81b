/*
 * Shows the product menu for the table (Mesa) passed in the launching intent and sends a chosen
 * product to the order screen. The user can browse product groups, search by name or scan a
 * barcode. The Compose UI reads its state from MenuViewModel, and LiveData observers turn
 * view-model events into toasts, dialogs, navigation and saves. One result launcher receives
 * results from both the order screen and the scanner. An OK result from the order screen goes to
 * saveTableItems, which inserts the item into the table and then either finishes or prints
 * expedition tickets one by one through imprimirFicha.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.viewmodels.MenuViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SearchField
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.AdicionarItemDialog
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuRefactorActivity : ComponentActivity() {

    /**
     * Shared by every composable and helper here; internal visibility lets other code in the
     * module, such as the actions that receive this activity, reach it.
     */
    internal val viewModel by viewModels<MenuViewModel>()

    /**
     * One launcher serves both PedidoRefactorActivity and BarCodeScannerRefactorActivity, and the
     * result code tells them apart. It is registered as a property initializer because the
     * Activity Result API requires registration before the activity starts.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {

                    // If the order screen returns no item extra, a default ItemRestaurante is
                    // saved instead.
                    val itemRestaurante = result?.data?.getParcelableExtra<ItemRestaurante>("ITEM_RESTAURANTE") ?: ItemRestaurante()
                    saveTableItems(itemRestaurante)
                }

                // Result code 15 is treated as a finished scan. Any code not listed, including a
                // plain canceled result, is ignored.
                15 -> { //BARCODE
                    // A missing scan extra becomes an empty string, which is still passed to the
                    // barcode lookup.
                    val data = result.data?.getStringExtra("SCAN_RESULT") ?: ""
                    viewModel.buscarProdutosBarCode(data)
                }

                16 -> showToast("Leitura de código de barras cancelada.")

            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The table must be set before the observers and UI exist, because saveTableItems and
        // openPedidoActivity read mesa.cdMesa. Without the extra, an empty Mesa is used.
        viewModel.mesa = intent.getParcelableExtra("MESA") ?: Mesa()

        // The observers use this activity as lifecycle owner, so their callbacks run only while it
        // is at least started.
        observables()

        setContent {

            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF00144E)) {

                ScreenView()
            }
        }

    }

    private fun observables() {
        viewModel.showToast.observe(this) {
            // Empty messages are skipped, so no blank toast appears.
            if (it.isNotEmpty())
                showToast(it)
        }

        viewModel.openPedidoActivity.observe(this) {
            it?.let { openPedidoActivity(it) }
        }

        viewModel.showEditarLivrementeDialog.observe(this) {
            // Only a true value opens the dialog; false does nothing.
            if (it)
                editarQuantidadeLivremente()
        }

        viewModel.saveTableItems.observe(this) {
            it?.let { saveTableItems(it) }
        }

    }

    private fun hideKeyBoard() {
        val inputMethod = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs a focused view's window token, so nothing happens when nothing has focus.
        if (inputMethod.isActive && currentFocus != null) {
            inputMethod.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    override fun onBackPressed() {
        // Back first leaves search results: it clears the search text, hides the keyboard and
        // returns to the group list. Only a second back, from the group list, leaves the activity.
        // The header's back button goes through this same path.
        if (viewModel.typeScreen) {
            viewModel.typeScreen = false
            viewModel.searchTextController.value = ""
            hideKeyBoard()
        } else {
            super.onBackPressed()
        }
    }

    @Composable
    fun ScreenView() {

        Column(
            modifier = Modifier,
        ) {

            Header()

            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color.White

            ) {

                // Branch priority: the loading overlay hides everything, then search or group
                // results, then the edit dialog, then the group list. While typeScreen is true the
                // edit dialog is never shown.
                if (viewModel.loading) {
                    TransparentLoadScreen()
                } else {

                    when {
                        viewModel.typeScreen -> {

                            ListaProdutosScreen()
                        }
                        viewModel.showEditarItemDialog -> AdicionarItemDialog(viewModel)
                        else -> {
                            TipoProdutoScreen()
                        }
                    }
                }
            }

        }

    }

    @Composable
    private fun TipoProdutoScreen() {
        LazyColumn(
            contentPadding = PaddingValues(
                start = 10.dp,
                end = 10.dp,
                top = 10.dp,
                bottom = 10.dp
            )
        ) {

            item {}

            itemsIndexed(viewModel.gruposProdutos) { _, tipoProduto ->

                Card(
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .clickable {
                            // A new filter action is built for each click, with this activity and
                            // the group name, and is invoked at once.
                            GrupoProdutosFilterAction(this@MenuRefactorActivity, tipoProduto)()
                        }
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(size = 10.dp)),

                    elevation = 3.dp
                ) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Text(
                            text = tipoProduto.capitalize(),
                            color = Color.Gray,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400
                        )
                    }
                }

            }

        }

    }
    @Composable
    private fun ListaProdutosScreen() {

        LazyColumn(
            contentPadding = PaddingValues(
                start = 14.dp,
                end = 14.dp,
                top = 10.dp,
                bottom = 10.dp
            ),
            horizontalAlignment = if (viewModel.produtosPorGrupoSelecionado.isEmpty() && !viewModel.typeScreenLoading) {
                Alignment.CenterHorizontally
            } else Alignment.Start
        ) {

            item {}

            // The index picks the product and also its colour through getTablesColors, so
            // neighbouring rows cycle through the palette.
            items(count = viewModel.produtosPorGrupoSelecionado.size) { index ->

                val produto = viewModel.produtosPorGrupoSelecionado[index]

                ConstraintLayout(
                    Modifier
                        .clickable { openPedidoActivity(produto) }
                        .clip(RoundedCornerShape(size = 10.dp))
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(13.dp)
                ) {

                    // Layout: the letter badge is centred vertically at the start, the title sits
                    // 13dp to its right, and the group chip sits 4dp below the title, aligned with
                    // it.
                    val (circle, grupo, title) = createRefs()

                    Surface(
                        modifier = Modifier.constrainAs(circle) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        },
                        shape = RoundedCornerShape(50),
                        color = getTablesColors(index)
                    ) {
                        Text(
                            modifier = Modifier.padding(20.dp),
                            text = produto.nome[0].toString(),
                            color = Color.White,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600
                        )
                    }

                    Surface(
                        modifier = Modifier.constrainAs(grupo) {
                            top.linkTo(title.bottom, 4.dp)
                            start.linkTo(title.start)
                        },
                        shape = RoundedCornerShape(2.dp),
                        color = getTablesColors(index).copy(0.15f)
                    ) {
                        Text(
                            modifier = Modifier.padding(3.dp),
                            text = produto.grupo?.nomeGrupo ?: "Sem Grupo".uppercase(),
                            color = getTablesColors(index),
                            fontFamily = FontFamily.Monospace,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.W400
                        )
                    }

                    Text(
                        modifier = Modifier.constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(circle.end, 13.dp)
                        },
                        text = produto.nome.capitalize(),
                        color = Color.Gray,
                        fontFamily = FontFamily.Monospace,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W400
                    )

                }


                Spacer(modifier = Modifier.height(10.dp))

            }
        }

    }
    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    @Composable
    private fun Header() {

        Column(modifier = Modifier.fillMaxWidth()) {

            SnapBar(
                actions = {},
                onClick = {
                    onBackPressed()

                },
                title = "Produtos"
            )


            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(0.1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // An empty search returns to the group list. Otherwise the screen switches to
                // results, marks the search pending and clears the old results before fetching, so
                // the previous list never shows under the new query.
                SearchField(searchValue = viewModel.searchTextController,
                    onSearch = {
                        if (viewModel.searchTextController.value.isEmpty()) {
                            viewModel.typeScreen = false
                        } else {
                            viewModel.typeScreen = true
                            viewModel.typeScreenLoading = true
                            viewModel.produtosPorGrupoSelecionado = emptyList()
                            viewModel.fetchProductsByName(viewModel.searchTextController.value)
                        }
                    })

                val shape = RoundedCornerShape(5.dp)
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp)
                        .clickable { openBarCodeActivity() },
                    shape = shape,
                    color = Color(4283193987)
                ) {
                    BarCodeScanIcon()
                }
            }
        }

    }

    private fun openBarCodeActivity() {
        startForResult.launch(
            Intent(
                this,
                BarCodeScannerRefactorActivity::class.java
            )
        )

    }

    /**
     * Colours repeat every three indices. For example, index 4 gives 4 % 3 = 1, the second colour.
     */
    internal fun getTablesColors(index: Int): Color {
        val tableColor = listOf(
            Color(0xFF4F4CFA), // - 0
            Color(0xFFDF6066), // - 1
            Color(0xFFE5AA17)  // - 2
        )
        return tableColor[index % tableColor.size]
    }

    fun openPedidoActivity(produto: Produto) {
        val intent = Intent(this, PedidoRefactorActivity::class.java)
        // Mutates the passed product so it carries the current table code before the item is built
        // from it. The order screen's OK result comes back to startForResult and is saved.
        produto.codigoMesa = viewModel.mesa.cdMesa
        intent.putExtra(
            "ITEM_RESTAURANTE",
            viewModel.buildItemRestaurante(produto)
        )
        // Tells the order screen whether to show the kit's components in detail, taken from the
        // product's destacaInsumos().
        intent.putExtra("isKitDetalhado", produto.destacaInsumos())
        startForResult.launch(intent)
    }

    private fun editarQuantidadeLivremente() {

        // Runs only when an item is selected and sells in fractions; in any other case no dialog
        // opens.
        viewModel.itemSelecionado?.let { item ->
            if (item.vendeFracionado()) {

                DialogConstrutor.criarFracioniadoInputDialog(
                    this,
                    "Quantidade - Limite máximo de ${
                        "%.2f".format(viewModel.itemSelecionado!!.saldoEstoque)
                    }",
                    viewModel.itemSelecionado!!.quantidade.setScale(3, RoundingMode.HALF_EVEN),
                    Integer.MAX_VALUE.toBigDecimal(),
                    DecimalTextWatcher.Formatador.FRACIONADO
                ) {
                    // Zero or negative input is refused with a toast, and the stored quantity
                    // stays unchanged.
                    if (it > BigDecimal.ZERO) {
                        viewModel.quantidadeItemSelecionado = it
                    } else {
                        showToast("A quantidade não pode ser zero.")
                    }
                }.show()
            }
        }

    }

    private fun saveTableItems(itemRest: ItemRestaurante) {
        // The loading overlay stays up until a branch below clears it or the activity finishes.
        viewModel.loading = true
        itemRest.cdMesa = viewModel.mesa.cdMesa
        itemRest.mesa = viewModel.mesa
        viewModel.insertItemsToTable(itemRest,
            { fichaExpedicao ->

                if (fichaExpedicao?.codPro.isNullOrEmpty()) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // Reaching this branch means fichaExpedicao is non-null, because a null ticket
                    // makes codPro null. Printing starts at ticket 1, and the activity stays open
                    // with loading cleared once printing ends.
                    imprimirFicha(fichaExpedicao!!, 1) {
                        viewModel.loading = false
                    }
                }

            }, {
                viewModel.loading = false

                // The error message selects the outcome. A closed table returns code 280 and
                // closes, a compatibility error returns OK and closes, and any other message is
                // only shown as a toast.
                when (it.message) {

                    "MESA_ENCERRADA" -> {
                        showToast("Mesa ${viewModel.mesa.cdMesa} já foi fechada")
                        setResult(280)
                        finish()
                    }

                    "Erro de compatibilidade." -> {
                        showToast("Versão do serviço está desatualizada")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> showToast(it.message)
                }

            })
    }

    /**
     * Prints tickets numbered from contador up to qtFichas, one dialog per ticket. The dialog
     * actions carry contador and callback, so each step can continue with the next number.
     */
    internal fun imprimirFicha(
        fichaExpedicaoDTO: FichaExpedicaoDTO,
        contador: Int,
        callback: () -> Unit = {}
    ) {
        // The stop condition: with qtFichas 2, tickets 1/2 and 2/2 get dialogs, and the call with
        // 3 runs the callback. A qtFichas of zero runs the callback at once.
        if (contador > fichaExpedicaoDTO.qtFichas) {
            callback()
            return
        }
        // Dialogs are built on the main thread inside lifecycleScope, so a pending launch is
        // cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // Either branch shows one dialog with the same text. With the question, a yes prints the
            // ficha and goes on to the next one and a no runs the callback; the message dialog
            // always prints and goes on.
            if (PDVApplication.peguntaImprimeFichaExpedicao) {
                DialogConstrutor.criarYesNoQuestionDialog(
                    this@MenuRefactorActivity,
                    "Impressão de Fichas $contador/${fichaExpedicaoDTO.qtFichas.toInt()}\n${fichaExpedicaoDTO.nomPro}",
                    "Imprimir Ficha",
                    ImprimirFichaComprovante(this@MenuRefactorActivity, fichaExpedicaoDTO, callback, contador)
                ).show()
            } else
                DialogConstrutor.criarMensagemDialog(
                    this@MenuRefactorActivity,
                    "Impressão de Fichas $contador/${fichaExpedicaoDTO.qtFichas.toInt()}\n${fichaExpedicaoDTO.nomPro}",
                    "Imprimir Ficha",
                    confirmeCallback = ImprimirFichaSemCondicao(this@MenuRefactorActivity, fichaExpedicaoDTO, contador, callback)
                )
                    .show()
        }
    }
}
