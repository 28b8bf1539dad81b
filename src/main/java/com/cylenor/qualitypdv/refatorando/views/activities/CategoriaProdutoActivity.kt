/*
 * Shows the product groups of a sales flow and routes the user into the product search screen.
 * onCreate registers the observer, loads the launching intent into the view model, starts the
 * group fetch and then renders the Compose tree. All screen state lives in
 * CategoriaProdutoViewModel: composables read it, and the launch methods write
 * produtosGrupoEscolhido or barcode before they build the intent. Every search launch uses request
 * code 2. A RESULT_OK coming back from the search is handed to this activity's caller, and then
 * this activity finishes.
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
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.viewmodels.CategoriaProdutoViewModel
import com.cylenor.qualitypdv.refatorando.views.cards.CardGrupoProduto
import com.cylenor.qualitypdv.refatorando.views.components.SearchField
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil.LoadDialog
import com.cylenor.qualitypdv.util.StringUtil
import com.cylenor.qualitypdv.view.BarCodeScannerActivity

class CategoriaProdutoActivity : ComponentActivity() {

    /**
     * The view model is scoped to this activity through viewModels, so it outlives configuration
     * changes while the activity itself is recreated.
     */
    val viewModel by viewModels<CategoriaProdutoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before the intent data is loaded and before the fetch starts,
        // so it is already attached when they run.
        setObservables()
        this.viewModel.loadDataFromIntent(this.intent)
        viewModel.fetchProductsByGroup()
        setContent {
            ScreenView()
        }
    }

    @Composable
    fun ScreenView() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .safeContentPadding(),
            color = Color(0xFF00144E)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Header()
                MainContainer()
            }

            // Dialogs is composed after the Column inside the same Surface, so it draws over the
            // header and the list.
            Dialogs()
        }
    }

    @Composable
    fun Header(){
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SnapBar(
                icon = {},
                title = "Produtos",
                onClick = { onBackPressed() }
            )

            // fillMaxHeight(0.1f) limits this row to a tenth of the height still available under
            // the SnapBar.
            Row(
                modifier = Modifier
                    .padding(start = 20.dp, top = 0.dp, end = 10.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(0.1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Submitting the search passes searchFieldValue.value as EXTRA_SEARCH_ARG with
                // search type productDescription.
                SearchField(
                    searchValue = viewModel.searchFieldValue,
                    onSearch = {
                        startPesquisaProdutosActivity()
                    }
                )
                // This scan button takes the width SearchField leaves in the row, and tapping it
                // opens the barcode scanner.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 0.dp, horizontal = 8.dp)
                        .clickable { startBarCodeActivity() },
                    shape = RoundedCornerShape(5.dp),
                    color = Color(0xFF4C5A83)
                ) {
                    BarCodeScanIcon()
                }
            }
        }
    }

    @Composable
    fun MainContainer(){
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            color = Color.White
        ) {
            GroupsList()
        }
    }

    @Composable
    fun GroupsList(){
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 10.dp)
        ){
            // The first list item is a greeting. It is omitted when StringUtil.getSaudação returns
            // null.
            item {
                Box(
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .fillMaxWidth()
                ){
                    StringUtil.getSaudação()?.let {
                        Text(
                            text = it,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.titleSmall,
                            color = Color.Black
                        )
                    }

                }
            }


            // The lambda's produto is an element of gruposProdutosOfercidos. Its card colour
            // cycles with the item's position in that list.
            itemsIndexed(viewModel.gruposProdutosOfercidos) { index,  produto ->
                CardGrupoProduto(
                    nomeGrupo = produto.nomeGrupo,
                    getTablesColors(index)
                ) {
                    // Keeps only the offered products whose grupo equals the tapped element. It
                    // falls back to an empty list when produtosOferecidos is null, and then no
                    // group extra is sent.
                    viewModel.produtosGrupoEscolhido = viewModel.produtosOferecidos?.filter { produtoItem -> produtoItem.grupo == produto } ?: listOf()
                    startPesquisaProdutosActivity()
                }

                Spacer(modifier = Modifier.height(8.dp))
            }

        }
    }

    @Composable
    fun Dialogs(){
        // A pending confirmation takes precedence. The loading dialog shows only while carregando
        // is true and no confirmation is open.
        if(viewModel.showConfirmDialog)
            ConfirmDialog(
                viewModel.confirmTitle,
                viewModel.confirmMsg,
                callback ={ viewModel.confirmCallBack() },
            )
        else if(viewModel.carregando)
            LoadDialog()
    }

    /**
     * The scan comes back to onActivityResult under REQUEST_FLUXO_BARCODE, which then starts the
     * barcode search.
     */
    fun startBarCodeActivity() {
        try {
            val intent = Intent(this, BarCodeScannerActivity::class.java)
            startActivityForResult(intent, Constantes.REQUEST_FLUXO_BARCODE)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Aplicativo BarcodeScanner não encontrado.", Toast.LENGTH_SHORT).show()
        }
    }

    fun startPesquisaProdutosActivity(){
        val intent = Intent(this, PesquisaProdutosActivity::class.java)

        // Pending kits are attached only when there are some. The chosen-group list is attached
        // only after a group card was tapped, because onActivityResult empties it after each
        // result.
        if(viewModel.kitsVariaveis.isNotEmpty()) intent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", viewModel.kitsVariaveis.toMutableList() as? ArrayList<Produto>)
        if(viewModel.produtosGrupoEscolhido.isNotEmpty()) intent.putParcelableArrayListExtra(
            "EXTRA_PRODUTOS_GRUPO", viewModel.produtosGrupoEscolhido as ArrayList<Produto>)
        intent.putParcelableArrayListExtra("PRODUTOS", viewModel.itensAdicionadosCarrinho)
        intent.putExtra("EXTRA_SEARCH_ARG", viewModel.searchFieldValue.value)
        intent.putExtra("EXTRA_SERACH_TYPE", "productDescription")
        intent.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)
        intent.putExtra("EXTRA_FLUXO", viewModel.fluxo)
        intent.putExtra("CLIENTE", viewModel.cliente)

        // Request code 2 routes the returned result to the pass-through branch in
        // onActivityResult.
        startActivityForResult(intent, 2)
    }

    /**
     * Same launch as the text search, but the argument is the scanned barcode, the type is barCode
     * and no group list is attached.
     */
    fun startPesquisaProdutoActivityBarcode(){
        val intent = Intent(this, PesquisaProdutosActivity::class.java)

        if(viewModel.kitsVariaveis.isNotEmpty()) intent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", viewModel.kitsVariaveis.toMutableList() as? ArrayList<Produto>)
        intent.putParcelableArrayListExtra("PRODUTOS", viewModel.itensAdicionadosCarrinho)
        intent.putExtra("EXTRA_SEARCH_ARG", viewModel.barcode)
        intent.putExtra("EXTRA_SERACH_TYPE", "barCode")
        intent.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)
        intent.putExtra("EXTRA_FLUXO", viewModel.fluxo)
        intent.putExtra("CLIENTE", viewModel.cliente)

        startActivityForResult(intent, 2)
    }

    fun startPesquisaProdutoActivityFluxoJetOil(){
        val intent = Intent(this, PesquisaProdutosActivity::class.java)
        if(viewModel.kitsVariaveis.isNotEmpty()) intent.putParcelableArrayListExtra("PRODUTOS_VARIAVEIS", viewModel.kitsVariaveis.toMutableList() as? ArrayList<Produto>)
        intent.putParcelableArrayListExtra("PRODUTOS", viewModel.itensAdicionadosCarrinho)
        // The extras received by this activity are forwarded to the search screen
        this.intent.putExtra("EXTRA_SUBFLUXO", viewModel.subFluxo)
        // putExtras copies every extra from the incoming intent. Any matching key, PRODUTOS
        // included, replaces the value put above.
        intent.putExtras(this.intent)
        // CLIENTE is put after the copy, so the view model's cliente wins over any incoming value.
        intent.putExtra("CLIENTE", viewModel.cliente)

        startActivityForResult(intent, 2)
    }

    fun setObservables(){
        // Resetting the flag to false before launching means a later emission or re-observation
        // does not open the search screen a second time.
        viewModel.startNextActivityFLuxoJetOil.observe(this){
            if(it){
                viewModel.startNextActivityFLuxoJetOil.value = false
                startPesquisaProdutoActivityFluxoJetOil()
            }
        }
    }

    private fun getTablesColors(index: Int): Color {
        val productColor = listOf(
            Color(0xFF4F4CFA),
            Color(0xFFDF6066),
            Color(0xFFE5AA17)
        )
        // The index wraps around the three colours. For example, index 4 gives 4 % 3 = 1, the
        // second colour.
        return productColor[index % productColor.size]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chosen group is cleared on every result, whatever its code, so a later text or
        // barcode search starts without the old group.
        viewModel.produtosGrupoEscolhido = listOf()

        // Results other than RESULT_OK change nothing else, and the user stays on this screen.
        if(resultCode == RESULT_OK){
            if(requestCode == Constantes.REQUEST_FLUXO_BARCODE){
                if (data != null) {
                    // Reads SCAN_RESULT as text. A missing value leaves barcode as an empty
                    // string, and the search is still launched.
                    val scanResult = data.extras?.get("SCAN_RESULT")?.toString()
                    viewModel.barcode = scanResult ?: ""
                    startPesquisaProdutoActivityBarcode()
                } else {
                    Toast.makeText(this, "Nenhum dado de código de barras retornado", Toast.LENGTH_LONG).show()
                }
            }
            else if(viewModel.subFluxo == 5 || viewModel.subFluxo == Constantes.REQUEST_FLUXO_EDITAR_CESTA){
                setResult(RESULT_OK, data)
                finish()
            }
            else if(requestCode == 2){
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }
}
