/*
 * Runs the shopping basket screen, built with Compose, on top of an activity-scoped
 * CestaProdutosViewModel. onCreate loads the launching Intent into the viewModel and registers
 * observers before setContent, so the first composition already reads loaded state. The header,
 * product list, total and dialogs are drawn from viewModel fields and flags. Buttons and observers
 * start other screens with startActivityForResult, each carrying the current basket items and
 * fluxo, and onActivityResult hands the results back to the viewModel. LiveData flags act as
 * one-shot events: each observer sets its flag back to false before acting.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.produto.model.Produto
import com.cylenor.qualitypdv.refatorando.viewmodels.CestaProdutosViewModel
import com.cylenor.qualitypdv.refatorando.views.cards.CardAdicionarMaisProdutos
import com.cylenor.qualitypdv.refatorando.views.cards.CardProdutoCesta
import com.cylenor.qualitypdv.refatorando.views.components.SearchField
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.AdicionarItemDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.jetoil.LoadDialog
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.IntTextWatcher
import com.cylenor.qualitypdv.utils.ehIgual
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

/**
 * The activity's only field is the viewModel; every piece of screen state is read from or written
 * to it, so a recomposition or a return from another screen sees the same data.
 */
class CestaProdutosRefactorActivity : ComponentActivity() {

    /**
     * The viewModels() delegate keeps one instance across configuration changes. onCreate still
     * calls loadDataFromIntent on every recreation.
     */
    val viewModel: CestaProdutosViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Load Intent Data
         */
        viewModel.loadDataFromIntent(intent)

        /**
         * Observa os eventos disparados pelo viewModel
         */
        setObservables()

        setContent {
            ScreenView()
        }
    }

    /**
     * COMPOSABLES
     */

    /**
     * Main Screen
     */
    @Composable
    fun ScreenView(){
        // safeContentPadding keeps the dark background and its content clear of system bars and
        // cutouts.
        Surface(
            modifier = Modifier.fillMaxSize().safeContentPadding(),
            color = Color(0xFF00144E)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Header()
                MainContainer()
            }
            // Dialogs emits nothing unless one of the viewModel flags it checks is true.
            Dialogs()
        }
    }

    /**
     * Header
     */
    @Composable
    fun Header() {
        // The back action calls onBackPressed without setting a result, so the caller gets
        // RESULT_CANCELED unless a result was set earlier.
        SnapBar(
            actions = {
                Text(
                    text = "Fulano",
                    modifier = Modifier.fillMaxSize(),
                    style = MaterialTheme.typography.body1
                )
            },
            title = "Carrinho",
            onClick = {
                onBackPressed()
            }
        )

        // fillMaxHeight(0.1f) takes a tenth of the height left in the parent Column after SnapBar
        // has been measured.
        Row(
            modifier = Modifier
                .padding(start = 20.dp, top = 0.dp, end = 10.dp, bottom = 20.dp)
                .fillMaxWidth()
                .fillMaxHeight(0.1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ){
            // onSearch only notifies the viewModel. The search screen opens when the viewModel
            // sets pesquisarProdutos to true, which the observer in setObservables handles.
            SearchField(
                searchValue = viewModel.searchFieldValue,
                onSearch = {
                    viewModel.searchCallBack()
                }
            )

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .clickable {
                        // The chosen client comes back through onActivityResult under
                        // REQUEST_FLUXO_IDENTIFICAR.
                        startIdentificaoActivity()
                    },
                shape = RoundedCornerShape(5.dp),
                color = Color(0xFF4C5A83)
            ){
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Text(
                        text = "Adicionar Cliente",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
    }

    /**
     * Main
     */

    @Composable
    fun MainContainer() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color(0xFFF5F5F5),
            shape = RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp
            )
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The list area gets 80% of the height. The footer Column below fills the
                // remaining 20% and uses Arrangement.Bottom to pin the total and the button to the
                // bottom. For example, a 1000 px container gives 800 px to the list and 200 px to
                // the footer.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.8f)
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                ) {
                    Spacer(Modifier.height(30.dp))
                    // The category screen returns the edited basket, which onActivityResult passes
                    // to onCestaEditada.
                    CardAdicionarMaisProdutos { startCategoriaProdutoActivity() }
                    Spacer(Modifier.height(20.dp))
                    Products()
                }
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0xFFF5F5F5))
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,

                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "TOTAL:",
                            color = Color(0xFF00144E),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600
                        )
                        // valorTotal is an already formatted string. onResume recomputes it from
                        // valorTotalItensAdicionados.
                        Text(
                            text = viewModel.valorTotal,
                            color = Color(0xFF00144E),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.W800
                        )
                    }
                    FinishButton()
                }
            }
        }
    }


    /**
     * Lista de Produtos adicionados a cesta para compra
     */
    @Composable
    fun Products() {
        // zIndex(-1f) draws the list beneath sibling composables that keep the default z-index of
        // 0.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .zIndex(-1f),
        ) {
            // The map values are copied into a list on each composition, so rows follow the map's
            // iteration order and are keyed by position rather than by product.
            val list: List<Produto> = viewModel.itensAdicionadosCarrinho.values.toList()
            items(list) { produto ->
                CardProdutoCesta(produto, viewModel)
            }
        }
    }

    /**
     * Bottom Bar
     * Contém o botão de pagamento para o usuário iniciar a compra no Carrinho
     */
    @Composable
    fun FinishButton() {
        // The viewModel decides permission through a callback. Only an approved result moves on to
        // iniciarCarrinhoCompras; on refusal this handler does nothing further.
        val onClick: () -> Unit = {
            viewModel.verificarPermissaoClienteProduto { approved ->
                if (approved) iniciarCarrinhoCompras()
            }
        }
        val shape: Shape = RoundedCornerShape(8.dp)
        val elevation: ButtonElevation = ButtonDefaults.elevation(
            defaultElevation = 10.dp
        )
        val modifier: Modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(horizontal = 0.dp, vertical = 10.dp)
        val colors: ButtonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF7EBB4F),
            contentColor = Color.White,
            disabledBackgroundColor = Color(0xFF9A9A9A),
            disabledContentColor = Color.White
        )

        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = true,
            elevation = elevation,
            shape = shape,
            colors = colors
        ) {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = "FINALIZAR COMPRA",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }

        }
    }

    @Composable
    fun ConfirmarInsumosPopUp(){
        // Neither back nor an outside tap closes this dialog, and onDismissRequest is empty. It
        // stays up until showConfirmarInsumosPopUp becomes false.
        androidx.compose.ui.window.Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ){
            Card(backgroundColor = Color.White) {
                // ConfirmarInsumosPopUpCardContent receives the activity and returns a composable
                // function, which is invoked at once to draw the card body.
                ConfirmarInsumosPopUpCardContent(this@CestaProdutosRefactorActivity)()
            }
        }
    }

    @Composable
    fun Dialogs(){
        // Each flag is checked on its own, so more than one dialog can be composed at once. The
        // ConfirmDialog callback wraps confirmDialogCb in a lambda, so the callback current at
        // click time is used, not the one present at composition.
        if(viewModel.carregando)
            LoadDialog()
        if(viewModel.showConfirmDialog)
            ConfirmDialog(viewModel.confirmTitle, viewModel.confirmMsg, callback = {viewModel.confirmDialogCb.invoke()})
        if(viewModel.showEditarItemDialog)
            AdicionarItemDialog(viewModel)
        if(viewModel.showConfirmarInsumosPopUp)
            ConfirmarInsumosPopUp()
    }



    /**
     * Builds one cart Intent and then picks the route by flow. In the abastecimento flow it
     * returns the Intent as this screen's result without checking the total. RPS and product flows
     * with subFluxo other than 5 require a nonzero total and open the cart with code 3. The JetOil
     * flow opens the cart with code 2 and has no total check. Every other case, including any
     * subFluxo of 5, requires a nonzero total and returns the Intent as the result.
     */
    fun iniciarCarrinhoCompras() {
        // putParcelableArrayListExtra needs an ArrayList, so the map values are copied into one.
        val produtos = ArrayList(viewModel.itensAdicionadosCarrinho.values)
        val carrinhoCompras = Intent(this, CarrinhoComprasRefactorActivity::class.java)
        carrinhoCompras.putParcelableArrayListExtra("PRODUTOS", produtos)
        carrinhoCompras.putExtra("EXTRA_FLUXO", viewModel.fluxo)
        // PRODUTOS_VARIAVEIS is only put when kitsVariaveis has entries, so an empty set leaves
        // the key absent.
        if (viewModel.kitsVariaveis.isNotEmpty()) {
            val itensVariaveisList = viewModel.kitsVariaveis.toMutableList()
            carrinhoCompras.putParcelableArrayListExtra(
                "PRODUTOS_VARIAVEIS", itensVariaveisList as? ArrayList<out Produto>
            )
        }
        carrinhoCompras.putExtra("CLIENTE", viewModel.cliente)
        // TOTAL_PAGAR carries the formatted display string, not the BigDecimal total.
        carrinhoCompras.putExtra("TOTAL_PAGAR", viewModel.valorTotal)
        if (viewModel.isFluxoAbastecimento()) {
            setResult(RESULT_OK, carrinhoCompras)
            finish()
        } else if (viewModel.isFluxoRps() && viewModel.subFluxo != 5) {
            // A total of zero, for example a basket with no priced services, shows the toast and
            // keeps the user on this screen.
            if (!viewModel.valorTotalItensAdicionados.ehIgual(BigDecimal.ZERO) && viewModel.subFluxo != 5) {
                startActivityForResult(carrinhoCompras, 3)
            } else {
                Toast.makeText(
                    this@CestaProdutosRefactorActivity,
                    "Ao menos um serviço deverá ser selecionado.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (viewModel.isFluxoJetOil() && viewModel.subFluxo != 5) {
            // ATENDIMENTO_JET_OIL is copied from this activity's own launching Intent, and only
            // when at least one item has a non-null quantidadeOSJetOil.
            if (viewModel.itensAdicionadosCarrinho.values.any { it.quantidadeOSJetOil != null }) {
                carrinhoCompras.putExtra(
                    "ATENDIMENTO_JET_OIL",
                    intent.getStringExtra("ATENDIMENTO_JET_OIL")
                )
            }
            startActivityForResult(carrinhoCompras, 2)
        } else if (viewModel.isFluxoProduto() && viewModel.subFluxo != 5) {
            if (viewModel.valorTotalItensAdicionados.ehIgual(BigDecimal.ZERO)) {
                Toast.makeText(this, "Ao menos um produto deverá ser selecionado.", Toast.LENGTH_SHORT).show()
            } else {
                // vender_produtos is set only on this branch, after the zero-total check has
                // passed.
                carrinhoCompras.putExtra("vender_produtos", true)
                if (viewModel.itensAdicionadosCarrinho.values.any { it.quantidadeOSJetOil != null }) {
                    carrinhoCompras.putExtra(
                        "ATENDIMENTO_JET_OIL",
                        intent.getStringExtra("ATENDIMENTO_JET_OIL")
                    )
                }
                startActivityForResult(carrinhoCompras, 3)
            }
        } else {
            if (viewModel.valorTotalItensAdicionados.ehIgual(BigDecimal.ZERO)) {
                Toast.makeText(this, "Ao menos um produto deverá ser selecionado.", Toast.LENGTH_SHORT).show()
            } else {
                setResult(RESULT_OK, carrinhoCompras)
                finish()
            }
        }
    }



    /**
     * Inicia a tela de pesquisa de produtos.
     * Leva junto todos os produtos e serviços que estão adicionados a lista "itensAdicionadosCarrinho"
     */
    fun startPesquisaProdutosActivity() {
        // Besides the basket, this passes searchArgument. onResume clears it to an empty string
        // when the user returns, so each search launch uses the term typed for it.
        val pesquisaProdutos = Intent(this, PesquisaProdutosActivity::class.java)
        val produtosList = viewModel.itensAdicionadosCarrinho.values.toMutableList()
        pesquisaProdutos.putParcelableArrayListExtra("PRODUTOS", produtosList as ArrayList<Produto>)
        pesquisaProdutos.putExtra("EXTRA_FLUXO", viewModel.fluxo)
        pesquisaProdutos.putExtra("EXTRA_SUBFLUXO", Constantes.REQUEST_FLUXO_EDITAR_CESTA)
        pesquisaProdutos.putExtra("EXTRA_SEARCH_ARG", viewModel.searchArgument)
        startActivityForResult(pesquisaProdutos, Constantes.REQUEST_FLUXO_EDITAR_CESTA)
    }

    fun startCategoriaProdutoActivity() {
        val it = Intent(this, CategoriaProdutoActivity::class.java)
        val itensAdicionados = viewModel.itensAdicionadosCarrinho.values.toMutableList()
        it.putParcelableArrayListExtra("PRODUTOS", itensAdicionados as ArrayList<Produto>)
        it.putExtra("EXTRA_FLUXO", viewModel.fluxo)
        it.putExtra("EXTRA_SUBFLUXO", Constantes.REQUEST_FLUXO_EDITAR_CESTA)
        startActivityForResult(it, Constantes.REQUEST_FLUXO_EDITAR_CESTA)
    }

    /**
     * REQUEST_CLIENTE_ID is sent so the identification screen can echo it back; onActivityResult
     * ignores client results that lack it.
     */
    fun startIdentificaoActivity(){
        val identificacao = Intent(this, IdentificarClienteRefactorActivity::class.java)
        identificacao.putExtra("CLIENTE", viewModel.cliente)
        identificacao.putExtra("CODIGO_FLUXO", 3)
        identificacao.putExtra("REQUEST_CLIENTE_ID", Constantes.REQUEST_CLIENTE_ID)
        startActivityForResult(identificacao, Constantes.REQUEST_FLUXO_IDENTIFICAR)

    }

    /**
     * COMPORTAMENTO
     */

    override fun onResume() {
        // onResume runs on first display and after each return from another screen. Android calls
        // onActivityResult before onResume, so the total shown here already includes any basket
        // edits just received.
        viewModel.searchArgument = ""

        viewModel.valorTotal = viewModel.valorTotalItensAdicionados.mascaraValorMonetarioVirgula(
            true
        )

        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, leaving the basket and client unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {

                // Code 3 is used when iniciarCarrinhoCompras opens the cart in the RPS and product
                // flows. A successful cart ends this screen too, with RESULT_OK and no data.
                3 -> {
                    setResult(RESULT_OK)
                    finish()
                }

                Constantes.REQUEST_FLUXO_EDITAR_CESTA -> {
                    if (data != null) {
                        viewModel.onCestaEditada(data)
                    }
                }

                Constantes.REQUEST_FLUXO_IDENTIFICAR -> {
                    // getIntExtra defaults to 0, so a result without the echoed id does not change
                    // the client.
                    if (data != null && data.getIntExtra("REQUEST_CLIENTE_ID", 0) == Constantes.REQUEST_CLIENTE_ID) {
                        // A missing or non-Cliente CLIENTE extra replaces the current client with
                        // a new empty Cliente instead of keeping the old one.
                        viewModel.cliente = data.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
                    }
                }
            }
        }
    }





    /**
     * toastMsg is read when this is called, so the viewModel must set the message before it raises
     * showToast.
     */
    fun showToast(){
        Toast.makeText(this, viewModel.toastMsg, Toast.LENGTH_LONG).show()
    }



    /**
     * Fractional items get a decimal dialog prefilled with the quantity rounded to three places
     * with HALF_UP, so 1.23456 becomes 1.235, and the cap is Int.MAX_VALUE. Other items get an
     * integer dialog prefilled with the truncated quantity. Its cap is the stock balance cut to an
     * integer, and it applies only when the item does not sell negative stock ("N"), is not a
     * "KIT", and PDVApplication.bloqueiaEstoqueNegativo is on. For example, a balance of 12 caps
     * input at 12, while a kit keeps Int.MAX_VALUE.
     */
    private fun editarQuantidadeLivremente() {
        if (viewModel.itemSelecionado != null && viewModel.itemSelecionado!!.vendeFracionado()) {
            DialogConstrutor.criarFracioniadoInputDialog(
                this@CestaProdutosRefactorActivity,
                "Quantidade - Limite máximo de ${String.format("%.2f", viewModel.itemSelecionado!!.saldoEstoque)}",
                viewModel.itemSelecionado!!.quantidade.setScale(3, RoundingMode.HALF_UP),
                BigDecimal(Int.MAX_VALUE),
                DecimalTextWatcher.Formatador.FRACIONADO,
                listener = { quantidade ->
                    viewModel.onQuantidadeFracionadaInformada(
                        quantidade.toString()
                    )
                }).show()
        } else {
            DialogConstrutor.criarIntInputDialog(
                this@CestaProdutosRefactorActivity,
                "Quantidade - Limite máximo de ${String.format("%.0f", viewModel.itemSelecionado!!.saldoEstoque)}",
                viewModel.itemSelecionado!!.quantidade.toInt(),
                if (viewModel.itemSelecionado!!.vendeEstoqueNegativo == "N" && viewModel.itemSelecionado!!.tipoProduto != "KIT" && PDVApplication.bloqueiaEstoqueNegativo)
                    viewModel.itemSelecionado!!.saldoEstoque.toInt()
                else
                    Int.MAX_VALUE,
                { quantidade ->
                    if (quantidade.isNotEmpty()) {
                        // Empty input is skipped; the quantity reaches the viewModel as the raw
                        // string from the dialog.
                        viewModel.onQuantidadeInformada(quantidade)
                    }
                },
                IntTextWatcher.FormatadorInt.INTEIRO,
                "Valor inválido"
            ).show()
        }
    }

    /**
     * LiveData gives a new observer the last value again, for instance after recreation. Resetting
     * each flag to false before acting keeps a stale true from reopening a screen or repeating a
     * toast. Each reset triggers the observer once more with false, which does nothing.
     */
    fun setObservables(){
        viewModel.pesquisarProdutos.observe(this){
            if(it){
                viewModel.pesquisarProdutos.value = false
                startPesquisaProdutosActivity()
            }
        }

        viewModel.showToast.observe(this){
            if(it){
                viewModel.showToast.value = false
                showToast()
            }
        }

        /**
         * Abre o diálogo de edição livre da quantidade do item selecionado.
         */
        viewModel.showQuantidadeDialog.observe(this){
            if(it){
                viewModel.showQuantidadeDialog.value = false
                editarQuantidadeLivremente()
            }
        }

    }
}
