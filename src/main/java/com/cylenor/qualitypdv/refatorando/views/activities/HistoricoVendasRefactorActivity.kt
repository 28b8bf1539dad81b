/*
 * Shows a sale history screen in Jetpack Compose, where every bit of UI state lives in
 * HistoricoVendasViewModel and this activity only reads and writes its fields. onCreate asks the
 * view model to load the sales, observes its toast messages, then composes a list of sale cards
 * plus a dialog area. A tap on a card or on its options icon first stores the sale in
 * vendaSelecionada and works out isPromissoria, and only then raises a show flag. Dialogs reacts
 * to those flags, while the option buttons start printing, the cancellation permission check or a
 * card receipt reprint for the stored sale.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.CTransacao
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.refatorando.viewmodels.HistoricoVendasViewModel
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.ConfirmDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.DetalhesVendaDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.DialogScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.PeriodoVendaDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.SolicitaAutorizacaoFuncionarioDialog
import com.cylenor.qualitypdv.utils.imprimirPromissoria
import com.cylenor.qualitypdv.utils.imprimirVenda
import com.cylenor.qualitypdv.view.DialogConstrutor
import com.cylenor.qualitypdv.view.DialogConstrutor.ItemRadioGroup

/**
 * The activity holds no state of its own, so every screen change goes through the view model's
 * observable fields.
 */
class HistoricoVendasRefactorActivity : ComponentActivity() {

    /**
     * Created through viewModels(), so the same instance survives recreation and holds the
     * selected sale, the filters and all dialog flags.
     */
    val historicoVendasViewModel: HistoricoVendasViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, so the list is requested again each time
        // the activity is built.
        historicoVendasViewModel.initHistoricoVendas()
        setLiveDataObservers()

        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                MainContainer()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @Composable
    fun MainContainer() {
        // The back arrow finishes the activity directly instead of going through onBackPressed.
        MainScreen(
            onBackClick = { finish() },
            title = "Histórico de Vendas"
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp)
            ){
                // The list reads vendas from the view model, and each card both shows a sale and
                // selects it for the dialogs; the builder ends it with the period search button.
                HistoricoVendasLazyListBuilder(this@HistoricoVendasRefactorActivity)(this)
            }
            // Composed after the list inside the same content, so whichever flag is raised shows
            // its dialog over the sale cards.
            Dialogs()
        }
    }

    @Composable
    fun Dialogs() {
        // Only the first true branch is composed, so the order sets priority: with loading and
        // showOpcoesVendaDialog both true, the load screen shows and the options sheet stays
        // hidden until loading turns false. With showPeriodoVendaDialog and loading both true, the
        // period dialog wins.
        when {
            //Periodos e Funcionarios dialog
            historicoVendasViewModel.showPeriodoVendaDialog -> {
                PeriodoVendaDialog(
                    context = this,
                    closeDialog = { historicoVendasViewModel.showPeriodoVendaDialog = false },
                    filterDate1 = historicoVendasViewModel.dataFiltro1,
                    filterDate2 = historicoVendasViewModel.dataFiltro2,
                    calendar1 = historicoVendasViewModel.calendar1,
                    calendar2 = historicoVendasViewModel.calendar2,
                    filterCallBack = { dateField, isSecondField ->
                        if (isSecondField) historicoVendasViewModel.dataFiltro2 = dateField
                        else historicoVendasViewModel.dataFiltro1 = dateField
                    },
                    getObjectList = { historicoVendasViewModel.getFuncionarios() },
                    nameOptionsSelecteds = { historicoVendasViewModel.funcionariosSelecionados() },
                    dropDownMenuItens = historicoVendasViewModel.dropDownMenuItens,
                    objectsSelecteds = { index -> historicoVendasViewModel.selecaoFuncionariosDropDownMenu(index)
                    })
                {
                    // The flag is cleared before reloading, so if initHistoricoVendas raises
                    // loading, the loading branch is no longer hidden behind this dialog.
                    historicoVendasViewModel.showPeriodoVendaDialog = false
                    historicoVendasViewModel.initHistoricoVendas()
                }
            }
            historicoVendasViewModel.loading -> {
                TransparentLoadScreen(historicoVendasViewModel.loadingMessage)
            }
            historicoVendasViewModel.showCancelamentoVendaDialog ->{
                CancelamentoVendaDialog()
            }
            historicoVendasViewModel.showOpcoesVendaDialog ->{
                OpcoesVendaDialog()
            }
            historicoVendasViewModel.showDetalhesVendaDialog ->{
                DetalhesVendaDialog(
                    closeDialog = { historicoVendasViewModel.showDetalhesVendaDialog = false },
                    idVendaSelecionada = historicoVendasViewModel.vendaSelecionada.id,
                    montarInformacoesVenda = { historicoVendasViewModel.montarInformacoesVenda() },
                    montarInformacoesProdutosDetalhesVenda = { historicoVendasViewModel.montarInformacoesProdutosDetalhesVenda() },
                    montarInformacoesTransacoesDetalhesVenda = { historicoVendasViewModel.montarInformacoesTransacoesDetalhesVenda() })
            }
            historicoVendasViewModel.showAutorizacaoFuncionarioDialog -> {
                // Only the entered registration and password are handed on, and no close callback
                // is passed here, so the dialog stays while showAutorizacaoFuncionarioDialog stays
                // true.
                SolicitaAutorizacaoFuncionarioDialog { matr, senha ->
                    historicoVendasViewModel.autorizarFuncionario(matr, senha)
                }
            }
            historicoVendasViewModel.showErrorDialog -> {
                // Last in the chain, so an error message waits behind any other raised flag and is
                // cleared only by its confirm callback.
                ConfirmDialog(
                    message = historicoVendasViewModel.messageError,
                    callback = {historicoVendasViewModel.showErrorDialog = false})
            }
        }
    }

    /**
     * Bound to the activity's lifecycle, so toasts appear only while it is at least started.
     */
    private fun setLiveDataObservers(){
        //show toast
        historicoVendasViewModel.showToast.observe(this){
            // Null or empty values are ignored, so the view model can clear the message without an
            // empty toast showing.
            if (!it.isNullOrEmpty()) showToast(it)
        }
    }

    @Composable
    internal fun HistoricoVendasCard(venda: Venda) {
        Column(modifier = Modifier.padding(vertical = 10.dp)) {
            Card(
                shape = RoundedCornerShape(16.dp),
                elevation = 16.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(105.dp)
                    .clickable {
                        historicoVendasViewModel.vendaSelecionada = venda
                        // True only for a sale where vendaFeitaPrazo holds, the application allows
                        // printing promissory notes and flRps is false. The same expression is
                        // repeated in CardHeader, and both must stay identical so the promissory
                        // button behaves the same whichever way the sale was selected.
                        historicoVendasViewModel.isPromissoria = venda.vendaFeitaPrazo()
                                && PDVApplication.ehPermtImprimPromissoria() && !venda.flRps
                        historicoVendasViewModel.showDetalhesVendaDialog = true
                    }
            ) {
                CardHeader(venda)

                Column(modifier = Modifier.padding(horizontal = 30.dp, vertical = 6.dp)) {
                    // mascaraValor formats the raw value, and the currency prefix is added here.
                    Text(
                        text = "R$ ${historicoVendasViewModel.mascaraValor(venda.valorVenda)}",
                        color = Color(0xFF00144E),
                        fontSize = 27.sp,
                        fontWeight = FontWeight(800)
                    )

                    iconAndText(
                        iconResource = R.drawable.person_24px,
                        iconColor = Color(0xFF9A9A9A),
                        text = { Text(text = venda.cliente.nome) }
                    )

                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 6.dp)
                            .height(1.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        color = Color(0xFFECECEE)
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        iconAndText(
                            iconResource = R.drawable.ic_id_func,
                            iconColor = Color(0xFF4F4CFA),
                            text = { Text(text = "${venda.cdFuncionario}") }
                        )
                        iconAndText(
                            iconResource = R.drawable.ic_calendar_hist_venda,
                            iconColor = Color(0xFF7FA611),
                            text = { Text(text = venda.dataVenda.take(10)) }
                        )
                        iconAndText(
                            iconResource = R.drawable.ic_clock_hist_venda,
                            iconColor = Color(0xFFE5AA17),
                            text = { Text(text = venda.dataVenda.drop(10).trim()) }
                        )
                    }
                }

            }
        }
    }

    @Composable
    private fun CardHeader(venda: Venda) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Divider(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .height(85.dp)
                    .width(12.dp)
                    .clip(RoundedCornerShape(18.dp)),
                color = Color(0xFF7EBB4F)
            )

            Icon(
                painterResource(id = R.drawable.ic_show_options),
                contentDescription = "show options",
                modifier = Modifier
                    .padding(end = 10.dp)
                    .clickable {
                        // Stores the sale and its promissory state before raising the flag,
                        // because OpcoesVendaDialog and the option buttons read both.
                        historicoVendasViewModel.vendaSelecionada = venda
                        historicoVendasViewModel.isPromissoria = venda.vendaFeitaPrazo()
                                && PDVApplication.ehPermtImprimPromissoria() && !venda.flRps
                        historicoVendasViewModel.showOpcoesVendaDialog = true
                    },
                tint = Color(0xFF9A9A9A)
            )
        }
    }

    @Composable
    private fun iconAndText(
        @DrawableRes iconResource: Int,
        iconColor :Color,
        iconSize: Dp? = null,
        text: @Composable () -> Unit
    ){
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painterResource(id = iconResource),
                null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(iconSize ?: 16.dp),
                tint = iconColor
            )
            text()
        }
    }

    @Composable
    private fun CancelamentoVendaDialog(){
        // Pre-filled with a default reason. remember keeps edits across recompositions, but the
        // text resets whenever the dialog leaves composition and is opened again.
        var motivoCancelamento by remember { mutableStateOf("Cancelamento NFCe") }
        // Tracked only to switch the label between the short and the long wording.
        var isFocused by remember { mutableStateOf(false) }

        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            DialogScreen(widthFraction = 0.9f) {
                Column(modifier = Modifier.padding(16.dp)) {
                    OutlinedTextField(
                        value = motivoCancelamento,
                        onValueChange = { motivoCancelamento = it },
                        label = { Text(text = if (isFocused) "Motivo do cancelamento" else "Motivo") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged { isFocused = it.isFocused }
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Button(onClick = { historicoVendasViewModel.showCancelamentoVendaDialog = false }) {
                            Text(text = "Voltar")
                        }
                        // Passes the stored sale, the typed reason and the activity as context.
                        // This button does not clear showCancelamentoVendaDialog itself.
                        Button(onClick = { historicoVendasViewModel.cancelarVenda(historicoVendasViewModel.vendaSelecionada, motivoCancelamento, this@HistoricoVendasRefactorActivity) }) {
                            Text(text = "Confirmar")
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun OpcoesVendaDialog(){
        // The card sale with the highest id in the loaded list, or an empty Venda when there is
        // none. With card sales of ids 4 and 9, the sale with id 9 is chosen.
        val ultimaVendaCartao = historicoVendasViewModel.vendas
            .filter { it.vendaFeitaCartao() }.maxByOrNull { it.id }
            ?: Venda()
        // Stone allows reprinting any card sale, while the PagSeguro and Granito checks below also
        // require the selected sale to be the latest card sale.
        val exibeReimpressaoCartaoStone = PDVApplication.tipoTef == "STONE" &&
                historicoVendasViewModel.vendaSelecionada.vendaFeitaCartao() && PDVApplication.reimprimirComprovanteCartao

        val exibeReimpressaoCartaoPagSeguro = PDVApplication.tipoTef == "PAGSEGURO" &&
                historicoVendasViewModel.vendaSelecionada.vendaFeitaCartao() && PDVApplication.reimprimirComprovanteCartao &&
                historicoVendasViewModel.vendaSelecionada == ultimaVendaCartao

        // All three flags compare tipoTef with different strings, so at most one of them can be
        // true.
        val exibeReimpressaoCartaoGranito = PDVApplication.tipoTef == "GRANITO" &&
                historicoVendasViewModel.vendaSelecionada.vendaFeitaCartao() && PDVApplication.reimprimirComprovanteCartao &&
                historicoVendasViewModel.vendaSelecionada == ultimaVendaCartao
        
        Dialog(
            onDismissRequest = { historicoVendasViewModel.showOpcoesVendaDialog = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Filling the window and arranging to the bottom pins the rounded surface to the lower
            // edge like a bottom sheet.
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
                Surface(
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    color = Color(0xFFF5F5F5),
                    elevation = 16.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        
                ) {
                    Column {
                        optionButtons(
                            exibeReimpressaoCartaoStone = exibeReimpressaoCartaoStone,
                            exibeReimpressaoCartaoPagSeguro = exibeReimpressaoCartaoPagSeguro,
                            exibeReimpressaoCartaoGranito = exibeReimpressaoCartaoGranito
                        )
                    }
                }
            }
        }
    }

    @Composable
    internal fun optionButtons(
        exibeReimpressaoCartaoStone : Boolean,
        exibeReimpressaoCartaoPagSeguro : Boolean,
        exibeReimpressaoCartaoGranito : Boolean
    ){
        optionButton(
            onClick = { historicoVendasViewModel.verificarPermissao() })
        {
            iconAndText(
                iconResource = R.drawable.ic_close,
                iconColor = Color.Red,
                iconSize = 20.dp,
                text = { Text(text = "Cancelar venda") }
            )
        }

        optionButton(
            onClick = { onImprimirVendaClickListener() })
        {
            iconAndText(
                iconResource = R.drawable.ic_impressora,
                iconColor = Color(0xFF9A9A9A),
                iconSize = 20.dp,
                text = { Text(text = "Imprimir venda") }
            )
        }

        optionButton(
            onClick = { onReImpPromissoria() },
            enable = historicoVendasViewModel.isPromissoria && PDVApplication.ehPermtReimprimirPromissoria())
        {
            iconAndText(
                iconResource = R.drawable.ic_impressora,
                iconColor = Color(0xFF9A9A9A),
                iconSize = 20.dp,
                text = { Text(text = "Reimprimir promissória") }
            )
        }



        // One shared pair of buttons serves whichever card provider matched, and the provider is
        // resolved again inside reimpressaoComprovanteCartao.
        if (exibeReimpressaoCartaoStone || exibeReimpressaoCartaoPagSeguro || exibeReimpressaoCartaoGranito) {
            optionButton(onClick = { reimpressaoComprovanteCartao("LOJISTA") })
            {
                iconAndText(
                    iconResource = R.drawable.ic_document,
                    iconColor = Color(0xFF9A9A9A),
                    iconSize = 20.dp,
                    text = { Text(text = "Via lojista") }
                )
            }

            optionButton(onClick = { reimpressaoComprovanteCartao("CLIENTE") })
            {
                iconAndText(
                    iconResource = R.drawable.ic_document,
                    iconColor = Color(0xFF9A9A9A),
                    iconSize = 20.dp,
                    text = { Text(text = "Via cliente") }
                )
            }
        }
    }

    @Composable
    private fun optionButton(
        onClick: () -> Unit,
        enable: Boolean = true,
        content: @Composable () -> Unit
    ){
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 8.dp, vertical = 6.dp),
            enabled = enable,
            shape = RoundedCornerShape(7.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 4.dp,
                pressedElevation = 4.dp,
                disabledElevation = 4.dp
            )
        ) {
            content()
        }
    }

    /**
     * Also called by the LiveData observer and the print callbacks, with LENGTH_LONG as the
     * default.
     */
    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG){
        Toast.makeText(this, message, duration).show()
    }

    private fun onImprimirVendaClickListener(){
        // Set before printing so the load screen shows this text while the loader lambda keeps
        // loading true.
        historicoVendasViewModel.loadingMessage = "Imprimindo..."
        // The second callback switches the loading flag, the third shows printer messages as
        // toasts, and the first does nothing here.
        imprimirVenda(historicoVendasViewModel.vendaSelecionada, this,
            { },
            { historicoVendasViewModel.loading = it },
            { showToast(it) })
        // Restored as soon as imprimirVenda returns.
        historicoVendasViewModel.loadingMessage = "Aguarde..."
    }

    private fun onReImpPromissoria(){
        // The decision depends on whether this sale's promissory note was already printed. On
        // false, only a toast is shown and nothing is printed.
        if (!PDVApplication.imprimirPromissoria(historicoVendasViewModel.vendaSelecionada.promissoriaJaImpressa)) {
            showToast("Sem permissão para imprimir")
            return
        }
        historicoVendasViewModel.loadingMessage = "Imprimindo.."
        imprimirPromissoria(
            this,
            historicoVendasViewModel.vendaSelecionada,
            loader = { historicoVendasViewModel.loading = it },
            assinatura = null
        )
        historicoVendasViewModel.loadingMessage = "Aguarde..."
    }

    private fun reimpressaoComprovanteCartao(tipo: String) {
        // Only Stone sales with more than one transaction ask which card to use, and everything
        // else goes straight to the first transaction.
        if (historicoVendasViewModel.vendaSelecionada.transacoes.size > 1 && PDVApplication.tipoTef == "STONE") {
            val itemRadioGroupList: MutableList<ItemRadioGroup> = ArrayList()
            // Keeps credit and debit transactions that belong to the current cdGestora.
            val transacoes = historicoVendasViewModel.vendaSelecionada.transacoes.filter { (it.tipoTransacao == CTransacao.CREDITO || it.tipoTransacao == CTransacao.DEBITO) && it.cdGestora == PDVApplication.cdGestora }
            for (transacao in transacoes) {
                val tag: String = transacao.descricaoFormaDePagamento() + " - " +
                        transacao.bandeiraNome + " - " +
                        transacao.nsuAutorizadora
                itemRadioGroupList.add(
                    ItemRadioGroup(
                        tag,
                        historicoVendasViewModel.vendaSelecionada.transacoes.indexOf(transacao)
                    )
                )
            }

            // The chosen item's stored index comes back as it, and a null operadora makes the
            // reprint silently do nothing.
            DialogConstrutor.criarRadioGroupDialog(this, "Selecione um cartão", itemRadioGroupList, 0) {
                PDVApplication.operadora
                    ?.reimpressaoComprovante(
                        historicoVendasViewModel.vendaSelecionada.transacoes[it],
                        tipo
                    )
            }.show()
        } else {
            // first() needs at least one transaction on the sale, and tipo picks the merchant or
            // customer copy.
            PDVApplication.operadora
                ?.reimpressaoComprovante(
                    historicoVendasViewModel.vendaSelecionada.transacoes.first(), tipo)
        }
    }



}
