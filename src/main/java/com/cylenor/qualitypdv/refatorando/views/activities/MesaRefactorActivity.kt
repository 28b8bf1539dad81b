/*
 * Shows one restaurant table (Mesa), with its active and cancelled items, and lets the user edit,
 * remove and finish them. The Mesa comes from the launching intent into MesaViewModel. The Compose
 * UI redraws from the view model's state. LiveData observers turn view-model events into toasts,
 * classic dialogs, ticket printing or finishing the activity. Editing a fractional item opens
 * PedidoRefactorActivity, and its result goes back into the view model. Expedition tickets are
 * printed one at a time by imprimirFicha, which runs again with a higher counter until all are
 * done.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.Mesa
import com.cylenor.qualitypdv.model.dto.FichaExpedicaoDTO
import com.cylenor.qualitypdv.refatorando.viewmodels.MesaViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.ConfirmButton
import com.cylenor.qualitypdv.refatorando.views.components.BtnState
import com.cylenor.qualitypdv.refatorando.views.components.MesaCardItem
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.AdicionarItemDialog
import com.cylenor.qualitypdv.refatorando.views.dialogs.AtualizarMesaDialog
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.view.DialogConstrutor
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MesaRefactorActivity : ComponentActivity() {

    /**
     * viewModels() scopes the view model to this activity, so its state outlives configuration
     * changes; every screen value and flag below is read from it.
     */
    val viewModel: MesaViewModel by viewModels()

    /**
     * The launcher is registered in a field initializer, which runs before the activity starts, as
     * the result API requires; results other than RESULT_OK are ignored.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If an item comes back under "ITEM_RESTAURANTE" it is handed to updateItems; if
                // it is absent, the whole mesa is loaded again through initMesa.
                val item = result.data?.getParcelableExtra<ItemRestaurante>("ITEM_RESTAURANTE")
                if (item != null) viewModel.updateItems(item)
                else viewModel.initMesa()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent has no mesa, an empty Mesa() is used so that initMesa always has an object
        // to work with.
        // A retained instance means the view model survived a configuration change and already
        // holds the mesa, including edits not saved yet.
        if (lastNonConfigurationInstance == null) {
            viewModel.mesa = intent.getParcelableExtra<Mesa>("MESA") ?: Mesa()
            viewModel.initMesa()
        }
        // The observers use the activity as lifecycle owner, so each new instance after a rotation
        // registers its own set and LiveData re-delivers the last value to it.
        observables()
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                // The qualified this calls the activity's composable member rather than something
                // on the Surface scope.
                this@MesaRefactorActivity.ScreenView()
            }
        }
    }

    @Composable
    fun ScreenView() {
        Dialogs()
        Column {
            SnapBar(
                actions = {},
                onClick = { onBackPressed() },
                title = "Mesa: ${viewModel.mesa.cdMesa}"
            )
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ) {
                // The factory returns a composable lambda, and the trailing () invokes it at once
                // inside the Surface.
                MesaRefactorScreenItensContent(viewModel, this@MesaRefactorActivity)()

            }
        }

        ConfirmButton(onClick = MesaRefactorScreenFluxoFinalAction(viewModel))
    }

    @Composable
    private fun Dialogs() {
        // At most one overlay shows, with loading first, then the mesa dialog, then the item
        // dialog; the other flags stay set, so a dialog hidden during loading comes back
        // afterwards.
        if (viewModel.loading) {
            TransparentLoadScreen()
        } else if (viewModel.updateMesaDialog) AtualizarMesaDialog(
            cdMesa = viewModel.mesa.cdMesa.toString(),
            numPessoas = viewModel.mesa.numPessoas,
            onCancel = { viewModel.updateMesaDialog = false },
            observacaoTextState = viewModel.observacoesMesaTextController,
            onChangeObservacao = { viewModel.observacoesMesaTextController = it }
        ) { numPessoas ->
            viewModel.mesa = viewModel.mesa.copy(numPessoas = numPessoas)
            // observacoes is set after copy(), so it lands on the new object now held in
            // viewModel.mesa rather than on the replaced one.
            viewModel.mesa.observacoes = viewModel.observacoesMesaTextController.text
            viewModel.updateMesaDialog = false
        }
        else if (viewModel.showEditarItemDialog) AdicionarItemDialog(viewModel)
    }

    @Composable
    fun ListItens() {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(-1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { Spacer(modifier = Modifier.padding(top = 16.dp)) }
            // A null list from the view model is shown as an empty one.
            val mesaAndamento = viewModel.itensMesaAndamento ?: listOf()
            itemsIndexed(mesaAndamento) { _, item ->
                MesaCardItem(
                    item,
                    stateBtnLeft = BtnState.REMOVE,
                    stateBtnRight = BtnState.EDIT
                ) {
                    // Edit goes down a fixed chain: an item already sent for printing asks for
                    // authorization; otherwise a fractional item opens PedidoRefactorActivity;
                    // otherwise the view model edits it directly.
                    if (it == BtnState.EDIT) {
                        if (item.enviadoParaImpressao) {
                            verificarPermissao(item)
                            return@MesaCardItem
                        }
                        if (item.vendeFracionado == true) {
                            openPedidoActivity(item)
                            return@MesaCardItem
                        }
                        viewModel.editarItemSemDialog(item)
                    } else {
                        // The left button (REMOVE) lets the view model run its lock or kitchen
                        // check first, and verificarPermissao runs as that check's callback.
                        viewModel.verificaMesaTravadaOuEnviadoCozinha { verificarPermissao(item) }
                    }
                }
            }
            //Itens Cancelados
            if (!viewModel.itensMesaCancelados.isNullOrEmpty()) {
                item {
                    Text(
                        "Itens Cancelados",
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 16.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                val canceladosList = viewModel.itensMesaCancelados ?: listOf()
                // Cancelled cards hide the left button, and their right button passes the item to
                // exibirMesaAndamfento.
                items(canceladosList) { item ->
                    MesaCardItem(
                        item,
                        stateBtnLeft = BtnState.HIDEN,
                        stateBtnRight = BtnState.CANCEL
                    ) { viewModel.exibirMesaAndamfento(item) }
                }
            }
        }
    }

    /**
     * Back is handed to the view model. The real system back runs only through the callback in
     * showPerguntarEnvioCozinhaDialog.
     */
    override fun onBackPressed() {
        viewModel.fluxoFinalAcitivity()
    }

    private fun observables() {
        // Empty messages are skipped, so an empty string can be posted without showing a toast.
        viewModel.showToast.observe(this) {
            if (it.isNotEmpty()) showToast(it)
        }
        viewModel.finishActivity.observe(this) {
            if (it) finish()
        }
        viewModel.showPerguntarEnvioCozinhaDialog.observe(this) {
            if (it) showPerguntarEnvioCozinhaDialog()
        }
        viewModel.showEditarLivrementeDialog.observe(this) {
            if (it) editarQuantidadeLivremente()
        }
        viewModel.imprimirFichaExpedicao.observe(this) {
            // A null ticket or one with an empty codPro prints nothing.
            if (it != null && it.codPro.isNotEmpty()) {
                imprimirFichaExpedicao(it)
            }
        }
    }

    private fun imprimirFichaExpedicao(it: FichaExpedicaoDTO) {
        // Printing starts at ticket 1 of qtFichas.
        imprimirFicha(it, 1, MesaRefactorImprimirFichaExpedicaoEmpty)
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun verificarPermissao(item: ItemRestaurante) {
        // The login dialog opens only if deletion is globally allowed or the item was never sent
        // for printing; otherwise the tap does nothing and shows no message.
        if (PDVApplication.permiteExcluirItem || !item.enviadoParaImpressao) {
            DialogConstrutor.createLoginFuncionarioDialog(this, "Autorizar Exclusão") { mf, senha ->
                viewModel.autorizarFuncionario(item, mf, senha)
            }.show()
        }
    }

    private fun showPerguntarEnvioCozinhaDialog() {
        DialogConstrutor.criarYesNoQuestionDialog(
            this,
            "Enviar pedido à cozinha",
            "Deseja Enviar Pedido para Impressão?"
        ) {
            // super.onBackPressed skips this class's override, which would otherwise call
            // fluxoFinalAcitivity again and loop.
            viewModel.updateMesaDB(it) { super.onBackPressed() }
            // The flag is reset so that the last value, re-delivered after a rotation, does not
            // reopen the question.
            viewModel.showPerguntarEnvioCozinhaDialog.postValue(false)
        }.show()
    }

    fun openPedidoActivity(item: ItemRestaurante) {
        val intent = Intent(this, PedidoRefactorActivity::class.java)
        intent.putExtra("ITEM_RESTAURANTE", item)
        startForResult.launch(intent)
    }

    private fun editarQuantidadeLivremente() {
        // Only items that sell fractionally get the free-quantity dialog; for others the event
        // does nothing.
        if (viewModel.itemSelecionado?.vendeFracionado() == true) {
            // Stock is looked up by item name in itensMesa. If no name matches, resumoEstoque is
            // null and String.format writes "null" into the label.
            val resumoEstoque = viewModel.itensMesa?.find {
                it.nome == viewModel.itemSelecionado?.nome
            }
            val strEstoque = "%.2f".format(resumoEstoque?.valorEstoque)
            val labelDialog = "Quantidade - Limite máximo de $strEstoque"
            DialogConstrutor.criarFracioniadoInputDialog(
                context = this,
                titulo = labelDialog,
                defaultValue = viewModel.itemSelecionado!!.quantidade.setScale(3, RoundingMode.HALF_EVEN) ,
                maxValue = BigDecimal(Int.MAX_VALUE),
                formator = DecimalTextWatcher.Formatador.FRACIONADO
            ) {
                // Zero or a negative value is refused with a toast, because removing an item goes
                // through the card's remove button instead.
                if (it > BigDecimal.ZERO) viewModel.quantidadeItemSelecionado = it
                else showToast("A quantidade não pode ser zero, exclua o item.")
            }.show()
        }
    }

    /**
     * contador counts from 1. With qtFichas = 2, calls with contador 1 and 2 each show a dialog,
     * and the call with contador 3 runs callback. If qtFichas is below 1, callback runs at once.
     */
    fun imprimirFicha(
        fichaExpedicaoDTO: FichaExpedicaoDTO,
        contador: Int,
        callback: DefaultAction = MesaRefactorImprimirFichaEmpty
    ) {
        if (contador <= fichaExpedicaoDTO.qtFichas) {
            // The dialog is built on the main thread inside lifecycleScope, so it never opens if
            // the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                // The global flag picks a yes/no question over a plain message dialog; both show
                // the same title with the progress counter.
                if (PDVApplication.peguntaImprimeFichaExpedicao) {
                    DialogConstrutor.criarYesNoQuestionDialog(
                        context = this@MesaRefactorActivity,
                        titulo = "Impressão de Fichas $contador/${fichaExpedicaoDTO.qtFichas.toInt()}\n" +
                                fichaExpedicaoDTO.nomPro,
                        mensagem = "Imprimir Ficha",
                        // A yes prints the ticket and asks for the next one; a no stops here and
                        // runs callback.
                        confirmeCallback = MesaRefactorImprimirFichaComprovante(this@MesaRefactorActivity, fichaExpedicaoDTO, callback, contador)
                    ).show()
                } else {
                    // Without the question, the single confirm action goes to
                    // MesaRefactorImprimirFichaSemConfirmacao, which gets the same counter and
                    // callback.
                    DialogConstrutor.criarMensagemDialog(
                        context = this@MesaRefactorActivity,
                        titulo = "Impressão de Fichas $contador/${fichaExpedicaoDTO.qtFichas.toInt()}\n" +
                                fichaExpedicaoDTO.nomPro,
                        mensagem = "Imprimir Ficha",
                        confirmeCallback = MesaRefactorImprimirFichaSemConfirmacao(this@MesaRefactorActivity, fichaExpedicaoDTO, contador, callback)
                    ).show()
                }
            }
        } else {
            // Reached once contador passes qtFichas, ending the chain with the caller's callback.
            callback()
        }
    }
}
