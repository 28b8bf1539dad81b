/*
 * Shows a Compose product search screen backed by PesquisaProdutosViewModel and sends the chosen
 * items on to the cart screen or back to the caller. The view model is loaded from the launching
 * intent before content is set, and the composables read its fields (loading flag, product list,
 * dialog flags) to decide what to draw. One-shot LiveData flags observed in setObservables trigger
 * the imperative work: toasts, the quantity input dialog and navigation. iniciarCestaProduto picks
 * a route from fluxo and subFluxo, either returning the cart as a result or starting
 * CestaProdutosRefactorActivity for a result. onActivityResult runs a new search for scanned
 * barcodes and closes this screen when the cart screen reports success.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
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
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.viewmodels.PesquisaProdutosViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SearchField
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.AdicionarItemDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil.LoadDialog
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.IntTextWatcher
import com.cylenor.qualitypdv.utils.ehIgual
import com.cylenor.qualitypdv.view.BarCodeScannerActivity
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import java.math.RoundingMode

class PesquisaProdutosActivity: ComponentActivity() {
    /**
     * Scoped to the activity through the viewModels() delegate, so it survives configuration
     * changes. The composables, the observers and AdicionarItemDialog all share this one instance.
     */
    val viewModel					: PesquisaProdutosViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered before the intent is loaded. LiveData hands its latest value to
        // an observer once the activity starts, so a flag raised during loading is still acted on.
        setObservables()
        viewModel.loadDataFromIntent(intent)
        setContent {
            ScreenView()
        }
    }

    @Composable
    fun ScreenView() {
        Surface(
            modifier                    = Modifier
                .fillMaxSize()
                .safeContentPadding(),
            color                       = Color(0xFF00144E)) {
            // Dialogs sits beside this column inside the same Surface, so its dialogs are composed
            // whatever the body shows.
            Column(modifier = Modifier) {
                Header()
                MainContainer()
            }
            Dialogs()
        }
    }

    @Composable
    fun Header() {
        // The bar title is the current search argument, which onActivityResult overwrites with a
        // scanned barcode.
        val titulo                      = viewModel.searchArgument

        Column(modifier = Modifier.fillMaxWidth()) {
            SnapBar(
                icon                    = { Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White) },
                onClick                 = { onBackPressed() },
                title                   = titulo
            )

            Row (
                modifier                = Modifier
                    .padding(start = 20.dp,
                             end   = 10.dp,
                             bottom  = 20.dp
                    )
                    .fillMaxWidth()
                    .fillMaxHeight(0.1f),
                horizontalArrangement   = Arrangement.SpaceBetween,
                verticalAlignment       = Alignment.CenterVertically
            ) {
                // Submitting the field hands control to the view model's searchCallBack; results
                // come back through viewModel.produtos.
                SearchField(
                    searchValue                  = viewModel.searchFieldValue,
                    onSearch            = { viewModel.searchCallBack() }
                )

                val customShape                 = RoundedCornerShape(5.dp)

                // The scan button fills the width left after SearchField. Tapping it launches the
                // scanner, whose reply arrives in onActivityResult.
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .clickable { startBarCodeActivity() },
                    shape                   = customShape,
                    color                   = Color(0xFF4C5A83)
                ) {
                    BarCodeScanIcon()
                }
            }
        }
    }

    @Composable
    fun MainContainer() {
        Surface(modifier = Modifier.fillMaxSize(),
                shape                       = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color                       = Color.White
        ) {
            // While carregando is true the body stays blank and Dialogs shows LoadDialog over it.
            // The empty-result message appears only after loading ends.
            if (!viewModel.carregando) {
                if (viewModel.produtos.isEmpty()) {
                    NoResultsFoundScreen()
                }
                else {
                    Products()
                }
            }
        }
    }

    @Composable
    fun Products() {
        val listaProdutos = viewModel.produtos

        LazyColumn(contentPadding = PaddingValues(
            horizontal = 14.dp,
            vertical   = 10.dp )) {
            // The divider is the first lazy item, so it scrolls together with the products.
            item {
                SearchFieldDivider()
            }

            // Each product is drawn by ProdutoItem, which receives the activity as its context.
            items(listaProdutos) { produtoItem ->
                ProdutoItem(
                    produto                 = produtoItem,
                    context                 = this@PesquisaProdutosActivity)
            }
        }
    }

    @Composable
    fun NoResultsFoundScreen() {
        Column (modifier = Modifier.fillMaxSize(),
                horizontalAlignment   = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(30.dp))

            Text(modifier = Modifier
                .padding(horizontal  = 10.dp, vertical = 0.dp),
                text                  = "Não foram encontrados produtos para os parâmetros informados",
                color                 = Color(0xFF646464),
                fontSize              = 24.sp,
                fontWeight            = FontWeight.W700,
                textAlign             = TextAlign.Center
            )
        }
    }

    @Composable
    fun ConfirmarInsumosPopUp() {
        // The dismiss callback does nothing and back or outside taps are disabled. The popup
        // therefore closes only when the view model's showConfirmarInsumosPopUp flag becomes
        // false.
        Dialog(onDismissRequest = { }, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
            Card(
                backgroundColor         = Color.White
            ) {
                // ConfirmarInsumosPopUpContent returns a composable function; the trailing ()
                // invokes it here.
                ConfirmarInsumosPopUpContent(this@PesquisaProdutosActivity)()
            }
        }
    }

    @Composable
    fun Dialogs() {
        // Each block is an independent check, so more than one dialog can be composed at the same
        // time.
        if (viewModel.carregando) { LoadDialog() }

        if (viewModel.showConfirmDialog) {
            ConfirmDialog(viewModel.confirmTitle,
                          viewModel.confirmMsg) {
                viewModel.confirmDialogCb()
            }
        }

        // Errors reuse ConfirmDialog, with the error title, message and erroCallback in place of
        // the confirm ones.
        if (viewModel.showErroDialog) {
            ConfirmDialog(viewModel.tituloErro,
                          viewModel.msgErro) {
                viewModel.erroCallback()
            }
        }

        if (viewModel.showEditarItemDialog) {
            AdicionarItemDialog(viewModel)
        }

        if (viewModel.showConfirmarInsumosPopUp) {
            ConfirmarInsumosPopUp()
        }
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Copies every extra of the incoming intent first, then overwrites fluxo, subfluxo and cliente
     * with the view model's current values.
     */
    fun startCestaProdutoActivityFluxoJetOil() {
        val cestaIntent: Intent                 = Intent(this, CestaProdutosRefactorActivity::class.java)
        cestaIntent.putExtras(intent)
        cestaIntent.putExtra("EXTRA_FLUXO", viewModel.fluxo)
        cestaIntent.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)

        // ArrayList copies the map's values, so the list follows the map's iteration order.
        val listaProdutosAdicionados            = ArrayList(viewModel.itensAdicionadosCarrinho.values)
        val qtdeItensAdicionados                = listaProdutosAdicionados.size
        val listaProdutosIntent                 =
            intent.getParcelableArrayListExtra<Produto>("PRODUTOS")

        // The incoming PRODUTOS list, already copied by putExtras, is replaced only when the cart
        // holds more items. For example, an intent with 3 products and a cart of 2 keeps the
        // original 3, while a cart of 4 sends the cart. A missing list counts as 0, so any
        // non-empty cart is sent.
        if (qtdeItensAdicionados > (listaProdutosIntent?.size  ?: 0)) {
            cestaIntent.putParcelableArrayListExtra("PRODUTOS", listaProdutosAdicionados)
        }

        cestaIntent.putExtra("CLIENTE", viewModel.cliente)
        // With request code 2, a RESULT_OK reply closes this screen only when subFluxo is the
        // edit-cart value or 5; otherwise onActivityResult does nothing.
        startActivityForResult(cestaIntent, 2)
    }

    /**
     * Each observer resets its flag to false before acting. The action then runs once per raise
     * and is not repeated when LiveData redelivers the value to a new observer.
     */
    fun setObservables() {
        viewModel.iniciaCestaProdutos.observe(this) { if (it) {
            viewModel.iniciaCestaProdutos.value = false
            iniciarCestaProduto()
        } }

        viewModel.showToast.observe(this) { if (it) {
            viewModel.showToast.value           = false
            showToast()
        } }

        viewModel.showQuantidadeDialog.observe(this) { if (it) {
            viewModel.showQuantidadeDialog.value= false
            editarQuantidadeLivremente()
        } }

        viewModel.startNextActivityFLuxoJetOil.observe(this) { if (it) {
            viewModel.startNextActivityFLuxoJetOil.value= false
            startCestaProdutoActivityFluxoJetOil()
        } }
    }

    /**
     * Reads the text from viewModel.toastMsg, unlike the overload that takes the message as a
     * parameter.
     */
    fun showToast() {
        Toast.makeText(this, viewModel.toastMsg, Toast.LENGTH_LONG).show()
    }

    private fun editarQuantidadeLivremente() {
        // itemSelecionado must be non-null here. The title's else branch dereferences it with !!,
        // which also smart-casts it for the rest of the method.
        val itemSelecionado                     = viewModel.itemSelecionado
        val msgQuantidade                       = "Quantidade"
        // Fractional items show two decimals and whole-unit items none. For example, a saldo of
        // 12.7 reads "Quantidade - Limite máximo de 13" for a whole-unit item. Formatting uses the
        // default locale's decimal separator.
        val titulo                              = StringBuilder()
            .append(msgQuantidade)
            .append(" - ")
            .append("Limite máximo de ")
            .append(
                if (itemSelecionado != null && itemSelecionado.vendeFracionado()) "%.2f".format(itemSelecionado.saldoEstoque)
                else "%.0f".format(itemSelecionado!!.saldoEstoque)
            ).toString()

        if (itemSelecionado.vendeFracionado()) {
            // The quantity is rounded to three decimal places (HALF_UP).
            val  quantidade                     = itemSelecionado.quantidade.setScale(3, RoundingMode.HALF_UP)
            // The fractional dialog gets Int.MAX_VALUE as its maximum, not the stock balance shown
            // in the title.
            val qtdeMaxima                      = 2147483647.toBigDecimal()
            val formatador                      = DecimalTextWatcher.Formatador.FRACIONADO

            DialogConstrutor.criarFracioniadoInputDialog(
                this, titulo, quantidade, qtdeMaxima, formatador) {
                    // The entered value reaches the view model as a string.
                    viewModel.onQuantidadeFracionadaInformada(it.toString())
            }.show()
        } else {
            // The integer maximum is the stock balance only when the item disallows negative stock
            // ("N"), is not a KIT and PDVApplication.bloqueiaEstoqueNegativo is on; otherwise it
            // is Int.MAX_VALUE. For example, saldo 7.9 under those conditions gives 7, because
            // toInt truncates.
            DialogConstrutor.criarIntInputDialog(
                this,
                titulo,
                itemSelecionado.quantidade.toInt(),
                if (itemSelecionado.vendeEstoqueNegativo == "N") {
                        if (itemSelecionado.tipoProduto != "KIT" && PDVApplication.bloqueiaEstoqueNegativo)
                            itemSelecionado.saldoEstoque.toInt()
                        else 2147483647
                } else { 2147483647 },
                                {
                // Empty input is ignored, so the quantity stays unchanged.
                if (it.isNotEmpty()) { viewModel.onQuantidadeInformada(it) }
            }, IntTextWatcher.FormatadorInt.INTEIRO, "Valor inválido").show()
        }
    }

    fun iniciarCestaProduto() {
        val listaProdutosAdicionadosCarrinho    = ArrayList(
            viewModel.itensAdicionadosCarrinho.values)

        // In the edit-cart subflow, the cart goes back to the caller as the result instead of
        // opening a new cart screen.
        if (viewModel.subFluxo == Constantes.REQUEST_FLUXO_EDITAR_CESTA) {

            // A zero total per ehIgual shows a toast and keeps the screen open.
            if (viewModel.valorTotalItensAdicionados ehIgual
                BigDecimal.ZERO && viewModel.subFluxo != 5) {
                    Toast.makeText(this, "Carrinho de compras vazio, ao menos um produto deverá ser selecionado.", Toast.LENGTH_SHORT).show()
            } else {
                val data                        = Intent()
                data.putExtra("EXTRA_FLUXO", viewModel.fluxo)
                data.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)
                data.putParcelableArrayListExtra("PRODUTOS", listaProdutosAdicionadosCarrinho)

                // PRODUTOS_VARIAVEIS is added only when kits exist, so the receiver finds the
                // extra absent rather than empty.
                if (viewModel.kitsVariaveis.isNotEmpty()) {
                    val listaKitsVariaveis      =
                        ArrayList(viewModel.kitsVariaveis)
                    data.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", listaKitsVariaveis)
                }
                setResult(RESULT_OK, data)
                finish()
            }
        } else {
            // The JetOil flow reuses the intent-copying launcher. The abastecimento flow opens the
            // cart without checking for a zero total.
            if (viewModel.isFluxoJetOil()) startCestaProdutoActivityFluxoJetOil()
            else if (viewModel.isFluxoAbastecimento()) {
                val cestaIntent: Intent             = Intent(this, CestaProdutosRefactorActivity::class.java)

                if (viewModel.kitsVariaveis.isNotEmpty()) {
                    val listaKitsVariaveis  =
                        ArrayList(viewModel.kitsVariaveis)
                    cestaIntent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", listaKitsVariaveis)
                }

                cestaIntent.putParcelableArrayListExtra("PRODUTOS", listaProdutosAdicionadosCarrinho)
                cestaIntent.putExtra("EXTRA_FLUXO", viewModel.fluxo)
                cestaIntent.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)
                cestaIntent.putExtra("TOTAL_PAGAR", viewModel.valorTotalItensAdicionados)
                cestaIntent.putExtra("CLIENTE", viewModel.cliente)
                // For request code 42, onActivityResult forwards the cart screen's result data to
                // the caller and finishes.
                startActivityForResult(cestaIntent, 42)
            } else {
                val cestaIntent                     = Intent(this, CestaProdutosRefactorActivity::class.java)
                cestaIntent.putParcelableArrayListExtra("PRODUTOS", listaProdutosAdicionadosCarrinho)
                cestaIntent.putExtra("EXTRA_FLUXO", viewModel.fluxo)
                cestaIntent.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)
                cestaIntent.putExtra("TOTAL_PAGAR", viewModel.valorTotalItensAdicionados)
                cestaIntent.putExtra("CLIENTE", viewModel.cliente)

                if (viewModel.kitsVariaveis.isNotEmpty()) {
                    val listaKitsVariaveis      =
                        ArrayList(viewModel.kitsVariaveis)
                    cestaIntent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", listaKitsVariaveis)
                }

                // The RPS flow requires a non-zero total unless subFluxo is 5, then opens the cart
                // with request code 3.
                if (viewModel.isFluxoRps() && viewModel.subFluxo != 5) {
                    if ((viewModel.valorTotalItensAdicionados ehIgual BigDecimal.ZERO) && viewModel.subFluxo != 5) {
                        Toast.makeText(this, "Ao menos um serviço deverá ser selecionado.", Toast.LENGTH_SHORT).show()
                    } else startActivityForResult(cestaIntent, 3)
                } else {
                    if (viewModel.isFluxoProduto()) {
                        if ((viewModel.valorTotalItensAdicionados ehIgual BigDecimal.ZERO) && viewModel.subFluxo != 5) {
                            Toast.makeText(this, "Carrinho de compras vazio, ao menos um produto deverá ser selecionado.", Toast.LENGTH_SHORT).show()
                        } else {
                            val listaJetOil = viewModel.itensAdicionadosCarrinho.values
                            // The ATENDIMENTO_JET_OIL extra is copied from the incoming intent
                            // only when some cart item has quantidadeOSJetOil set.
                            if (listaJetOil.any { it.quantidadeOSJetOil != null })
                                cestaIntent.putExtra("ATENDIMENTO_JET_OIL", intent.getStringExtra("ATENDIMENTO_JET_OIL"))
                            startActivityForResult(cestaIntent, 3)
                        }
                    } else {
                        // Any other flow returns the prepared intent directly as the result, with
                        // no total check.
                        setResult(RESULT_OK, cestaIntent)
                        finish()
                    }
                }
            }
        }
    }

    fun startBarCodeActivity() {
        // ActivityNotFoundException is caught so a missing scanner shows a toast instead of
        // crashing.
        try {
            val intent: Intent = Intent(this, BarCodeScannerActivity::class.java)
            startActivityForResult(intent, Constantes.REQUEST_FLUXO_BARCODE)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Aplicativo BarcodeScanner não encontrado.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 15: barcode scanner result
            if (requestCode == Constantes.REQUEST_FLUXO_BARCODE) {
                if (data != null) {
                    // A missing SCAN_RESULT becomes an empty search argument.
                    // fetchProductoByBarCode then searches with whatever searchArgument now holds.
                    viewModel.searchArgument = data.extras?.get("SCAN_RESULT")?.toString() ?: ""
                    viewModel.fetchProductoByBarCode()
                } else {
                    Toast.makeText(this, "Nenhum dado de código de barras retornado", Toast.LENGTH_LONG).show()
                }
            } else {
                // This check runs before the request-code-3 branch, so in the edit-cart subflow or
                // subFluxo 5 the reply data is forwarded even for code 3. Results other than
                // RESULT_OK are ignored and the screen stays open.
                if (viewModel.subFluxo == Constantes.REQUEST_FLUXO_EDITAR_CESTA || viewModel.subFluxo == 5 || requestCode == 42) {
                    setResult(RESULT_OK, data)
                    finish()
                } else if (requestCode == 3) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
