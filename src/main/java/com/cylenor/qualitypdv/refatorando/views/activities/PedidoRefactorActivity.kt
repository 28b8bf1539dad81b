/*
 * Edits one restaurant item and returns it to the caller. onCreate copies the intent's item, stock
 * balance and kit flag into PedidoViewModel and calls init once. It then links the view model's
 * LiveData to a toast and to the activity result. The Compose tree reads the view model's fields
 * while composing: item, loading flag, groups, complements, preparation notes and sub-complements.
 * Taps go to click actions built from this activity, and confirm calls createPedido. The screen
 * closes with RESULT_OK only when the view model posts a non-empty bundle on finish.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.RestauranteComplemento
import com.cylenor.qualitypdv.model.RestaurantePreparo
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.refatorando.viewmodels.PedidoViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.BottomButtons
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.components.TransparentLoadScreen
import com.cylenor.qualitypdv.utils.DecimalTextWatcher
import com.cylenor.qualitypdv.utils.mascaraValorMonetarioVirgula
import com.cylenor.qualitypdv.view.DialogConstrutor
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Edits one restaurant item before it goes to the table: its quantity (whole units, or a typed
 * amount for fractional items), the choice of variable insumos per group, the complements and
 * sub-complements, the preparation notes and a free-text note. It is opened for result with the
 * item under "ITEM_RESTAURANTE" (from the menu also "isKitDetalhado") and returns the edited item
 * under the same key.
 */
@AndroidEntryPoint(ComponentActivity::class)
class PedidoRefactorActivity : Hilt_PedidoRefactorActivity() {

    /** Hilt's view model factory builds PedidoViewModel with the app's Gson (AppSingleton). */
    val viewModel: PedidoViewModel by viewModels()

    /**
     * The item, stock and kit flag are assigned before init() runs, so they are already set when
     * it is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives a recreation, so the item is read and loaded only the first time.
        if (savedInstanceState == null) {
            // A missing extra falls back to an empty ItemRestaurante, so the screen still opens
            // instead of failing on null.
            val item = intent.getParcelableExtra<ItemRestaurante>("ITEM_RESTAURANTE") ?: ItemRestaurante()
            viewModel.itemRestaurante = item
            // An item with no valorEstoque counts as having zero stock.
            viewModel.saldoEstoque = item.valorEstoque ?: BigDecimal.ZERO
            // When the caller passes no flag, it reads as false, so the complements section is
            // shown.
            viewModel.isKitDetalhado = intent.getBooleanExtra("isKitDetalhado", false)
            viewModel.init()
        }
        // Observers are registered on every creation, recreations included, because LiveData drops
        // the observers of a destroyed activity.
        observables()
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF00144E)) {
                // PedidoRefactorOnCreateContent receives the activity and returns a composable,
                // which is invoked at once inside the navy surface.
                PedidoRefactorOnCreateContent(this@PedidoRefactorActivity)()
            }
        }
    }

    private fun observables() {
        // A null or empty message shows nothing.
        viewModel.showToast.observe(this) {
            if (!it.isNullOrEmpty()) showToast(it)
        }
        // The LiveData starts with an empty Bundle, so only a bundle carrying the item closes the
        // screen.
        viewModel.finish.observe(this) {
            if (!it.isEmpty) {
                // setResult comes before finish() so the caller receives the bundle's extras as
                // they are, with RESULT_OK.
                setResult(Activity.RESULT_OK, Intent().putExtras(it))
                finish()
            }
        }
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    @Composable
    fun ScreenView() {
        Column {
            // The back action finishes without setting a result, so the caller gets
            // RESULT_CANCELED and no item.
            SnapBar(
                title = viewModel.itemRestaurante.nome ?: "",
                onClick = { finish() }
            )
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                color = Color.White
            ) {
                if (viewModel.loading) {
                    TransparentLoadScreen()
                } else {
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The total is read from the item as it stands and only formatted here;
                        // nothing is summed on this screen.
                        Text(
                            text = viewModel.itemRestaurante.valorTotal.mascaraValorMonetarioVirgula(true),
                            color = Color(0xFF00144E),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.W700
                        )
                        Quantidade()
                        // weight(1f) gives the list the height left between the quantity row and
                        // the buttons. The buttons therefore stay at the bottom while the list
                        // scrolls.
                        ItemRestauranteOptions(modifier = Modifier.weight(1f))
                        // Cancel behaves like the back bar. Confirm only asks the view model to
                        // build the order; the screen closes later, through the finish observer.
                        BottomButtons(
                            onClickCancel = { finish() },
                            onClickConfirm = { viewModel.createPedido() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Minus and plus step one unit; for a fractional item a tap on the number asks for the amount.
     */
    @Composable
    private fun Quantidade() {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each click action is created by a factory that receives this activity, so the
            // handler can reach the view model and the activity's dialogs.
            Icon(
                painter = painterResource(id = R.drawable.minus),
                contentDescription = "Subtrair item",
                tint = Color(0xFFD82B2B),
                modifier = Modifier
                    .width(32.dp)
                    .clickable(onClick = AddButtonMinusAction(this@PedidoRefactorActivity))
            )
            // stripTrailingZeros followed by toPlainString shows 2.000 as 2 and 1.500 as 1.5. It
            // also shows 10 as 10 rather than 1E+1.
            Text(
                text = viewModel.itemRestaurante.quantidade.stripTrailingZeros().toPlainString(),
                modifier = Modifier
                    .width(96.dp)
                    .clickable(onClick = AddButtonFracionadoAction(this@PedidoRefactorActivity)),
                color = Color(0xFF646464),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Icon(
                painter = painterResource(id = R.drawable.add),
                contentDescription = "Adicionar item",
                tint = Color(0xFF7EBB4F),
                modifier = Modifier
                    .width(32.dp)
                    .clickable(onClick = AddButtonPlusAction(this@PedidoRefactorActivity))
            )
        }
    }

    /**
     * The kit's sections in order: variable insumos by group, complements, preparation notes with
     * the free-text note, and the sub-complements of the chosen insumos. A section without entries
     * is left out, and so are the complements of a detailed kit.
     */
    @Composable
    private fun ItemRestauranteOptions(modifier: Modifier) {
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            // The map's keys are copied into a list, so each row can find its group by position.
            val grupos = viewModel.gruposInsumosVariaveisDisponiveis.keys.toList()
            if (grupos.isNotEmpty()) {
                item { InsumosVariaveisTitle(this@PedidoRefactorActivity)(this) }
                val grupoContent = ItemsItemContent(grupos, this@PedidoRefactorActivity)
                // The row content is built once for the section, and each lazy row calls it with
                // its own index.
                items(count = grupos.size) { index -> grupoContent(this, index) }
            }
            val complementos = viewModel.complementosDisponiveis
            // As on the old order screen, a detailed kit shows no complements.
            if (complementos.isNotEmpty() && viewModel.isKitDetalhado != true) {
                item { ComplementosTitle(this@PedidoRefactorActivity)(this) }
                // Each complement row is drawn by the content built here from the same list whose
                // size gives the row count.
                val complementoContent = ItemRestauranteOptions3(this@PedidoRefactorActivity, complementos)
                items(count = complementos.size) { index -> complementoContent(this, index) }
            }
            // The notes title and the free-text field always appear, even when the item has no
            // preparation notes.
            item { ObservacoesTitle(this@PedidoRefactorActivity)(this) }
            // The preparation notes are copied into a list, so the row count and the indices come
            // from one snapshot.
            val preparos = viewModel.observacoesPreparos.toList()
            val preparoContent = ItemRestauranteOptions6(this@PedidoRefactorActivity, preparos)
            items(count = preparos.size) { index -> preparoContent(this, index) }
            item {
                // The typed text lives only in viewModel.observacoesTextController; the field
                // keeps no state of its own.
                TextField(
                    value = viewModel.observacoesTextController,
                    onValueChange = { viewModel.observacoesTextController = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    placeholder = { Text("Observações") },
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color(0xFFECECEE)),
                    shape = RoundedCornerShape(8.dp)
                )
            }
            // The sub-complements come after the free-text note, so they form the last section of
            // the list.
            val subComplementos = viewModel.subInsumosComplementos
            if (subComplementos.isNotEmpty()) {
                item { SubInsumosComplementosTitle(this@PedidoRefactorActivity)(this) }
                val subComplementoContent = ItemRestauranteOptions9(this@PedidoRefactorActivity, subComplementos)
                items(count = subComplementos.size) { index -> subComplementoContent(this, index) }
            }
        }
    }

    @Composable
    fun TitleOptionsKit(name: String) {
        // This is the section title used for the kit's groups.
        Text(
            text = name,
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
            color = Color(0xFF00144E),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }

    /**
     * One variable insumo of a group; a tap selects it (or clears it) within its group.
     */
    @Composable
    fun OptionSelect(isLast: Boolean, option: ProdutoInsumoModel, onSelect: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onSelect),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isSelecionado is nullable, and null counts as not selected. The row and the radio
            // button share onSelect, so a tap on either does the same thing.
            RadioButton(selected = option.isSelecionado == true, onClick = onSelect)
            Text(text = option.nompro ?: "", color = Color(0xFF646464), fontSize = 14.sp)
        }
        // No divider is drawn after the last option of a group.
        if (!isLast) Divider()
    }

    /**
     * One preparation note; a tap marks or unmarks it.
     */
    @Composable
    fun OptionSelect(isLast: Boolean, option: RestaurantePreparo, onSelect: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onSelect),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The new checked value is ignored and onSelect is called instead, so the note's
            // selected field decides what the box shows.
            Checkbox(checked = option.selected, onCheckedChange = { onSelect() })
            Text(text = option.descricaoObservacao, color = Color(0xFF646464), fontSize = 14.sp)
        }
        if (!isLast) Divider()
    }

    /**
     * One complement with its price and the selected quantity between minus and plus;
     * subComplemento picks the sub-complement lists instead of the item's own complements.
     */
    @Composable
    fun ItemComplemento(subComplemento: Boolean = false, complemento: RestauranteComplemento, index: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = complemento.nome, color = Color(0xFF646464), fontSize = 14.sp)
                // A free complement shows Grátis in place of its price, whatever valor holds.
                Text(
                    text = if (complemento.gratuito) "Grátis" else complemento.valor.mascaraValorMonetarioVirgula(true),
                    color = Color(0xFF00144E),
                    fontSize = 12.sp
                )
            }
            // The minus and plus actions receive subComplemento and the index, so the change lands
            // in the list this row came from.
            Icon(
                painter = painterResource(id = R.drawable.minus),
                contentDescription = "Subtrair complemento",
                tint = Color(0xFFD82B2B),
                modifier = Modifier
                    .width(28.dp)
                    .clickable(onClick = ItemComplementoMinusAction(subComplemento, this@PedidoRefactorActivity, complemento, index))
            )
            // The selected quantity uses the same trailing-zero formatting as the item's quantity.
            Text(
                text = complemento.quantidadeSelecionada.stripTrailingZeros().toPlainString(),
                modifier = Modifier.width(56.dp),
                color = Color(0xFF646464),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Icon(
                painter = painterResource(id = R.drawable.add),
                contentDescription = "Adicionar complemento",
                tint = Color(0xFF7EBB4F),
                modifier = Modifier
                    .width(28.dp)
                    .clickable(onClick = ItemComplementoPlusAction(subComplemento, this@PedidoRefactorActivity, complemento, index))
            )
        }
    }

    /**
     * Asks for the amount of a fractional item. The amount typed replaces the quantity once the
     * stock check lets it through.
     */
    fun showValorFracionadoDialog() {
        // The dialog starts from the current quantity at three decimals with HALF_EVEN rounding,
        // e.g. 1.5 shows as 1.500 and 1.2345 as 1.234. Integer.MAX_VALUE is passed as the upper
        // bound. The typed value and the current quantity go to verificaEstoque, which is handed
        // the ShowValorFracionadoDialogClick for that value.
        DialogConstrutor.criarFracioniadoInputDialog(
            this,
            "Quantidade",
            viewModel.itemRestaurante.quantidade.setScale(3, RoundingMode.HALF_EVEN),
            Integer.MAX_VALUE.toBigDecimal(),
            DecimalTextWatcher.Formatador.FRACIONADO
        ) { valor ->
            viewModel.verificaEstoque(
                valor,
                viewModel.itemRestaurante.quantidade,
                ShowValorFracionadoDialogClick(this, valor)
            )
        }.show()
    }
}
