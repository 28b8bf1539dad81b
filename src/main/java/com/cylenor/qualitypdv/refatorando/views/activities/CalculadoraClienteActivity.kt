/*
 * Shows a customer list, grouped by the String key of each pair, and a price table for a chosen
 * customer, drawn from the state that the view model publishes. ScreenView collects the view
 * model's uiState and passes it, with this activity, to ScreenViewContent. The composables here
 * build the rows and cards. Back presses, searches, customer taps and product taps all go to the
 * view model. Only state changes coming back from it lead to recomposition.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylenor.qualitypdv.model.dto.CalculadoraClienteDto
import com.cylenor.qualitypdv.refatorando.uistate.CalculadoraClienteState
import com.cylenor.qualitypdv.refatorando.viewmodels.CalculadoraClienteViewModel
import com.cylenor.qualitypdv.refatorando.views.components.SearchField
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar

class CalculadoraClienteActivity : ComponentActivity() {

    /**
     * The viewModels delegate scopes the view model to this activity, so its state outlives
     * configuration changes such as rotation.
     */
    private val viewModel by viewModels<CalculadoraClienteViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start, so every system back press goes to the view
        // model instead of the default finish.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.handleOnBackPressed()
        }
        onBackPressedDispatcher.addCallback(backPressedCallback)
        setContent { ScreenView() }
    }

    @Composable
    private fun ScreenView(
        uiState: CalculadoraClienteState = viewModel.uiState.collectAsState().value,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .safeContentPadding(),
            color = azulQuality,
        ) {
            // Passes the activity itself as well as the state, so ScreenViewContent can call back
            // into this class's public composables.
            ScreenViewContent(uiState, this@CalculadoraClienteActivity)
        }
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * The palette is rebuilt on each call and chosen by position modulo its size.
     */
    private fun getColors(position: Int): Color {
        val colors = listOf(
            Color(0xFF4F4CFA),
            Color(0xFFDF6066),
            Color(0xFFE5AA17),
            Color(0xFF7FA611),
        )
        // For example, index 5 gives 5 % 4 = 1, the second color, so icon colors repeat every four
        // entries.
        return colors[position % colors.size]
    }

    @Composable
    fun ListaClientesView(itens: List<Pair<String, List<String>>>) {
        Column(Modifier) {
            Column(Modifier.padding(bottom = 8.dp)) {
                SnapBar(
                    onClick = { finish() },
                    title = "Clientes"
                )

                Row(
                    Modifier
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .fillMaxHeight(fraction = 0.1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The field edits viewModel.textFieldValue directly. The view model does its
                    // search work only when onSearch fires.
                    SearchField(
                        weight = 1f,
                    searchValue = viewModel.textFieldValue,
                    onSearch = {
                        viewModel.handleSearchField()
                    }
                    )
                }
            }

            ClientesByChar(itens)
        }
    }

    @Composable
    private fun ClientesByChar(items: List<Pair<String, List<String>>>) {
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(branco, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
        ) {
            // ClientesByCharLazyContent returns a function on the list scope, which is invoked
            // here with this LazyColumn's scope to add the items.
            ClientesByCharLazyContent(items, this@CalculadoraClienteActivity)(this)
        }
    }

    @Composable
    fun CardCliente(
        char: String,
        name: String,
        index: Int,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(39.dp),
                contentAlignment = Alignment.Center
            ) {
                // Only the entry with index 0 shows the letter in this column. Other entries draw
                // it transparent, so the 39dp box still keeps all names aligned.
                val charColor =
                    if (index != 0) Color.Transparent
                    else azulQuality

                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = char,
                    color = charColor,
                    fontSize = 24.sp
                )
            }

            Card(
                Modifier
                    .height(54.dp)
                    .fillMaxWidth()
                    .clickable {
                        // A tap sends the customer's name to the view model, which handles opening
                        // that customer's price table.
                        viewModel.openTabelaPrecosView(name)
                    },
                shape = RoundedCornerShape(8.dp),
                elevation = 16.dp
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon takes the same index, so its background color follows the cycle in
                    // getColors.
                    AgendaIcon(char, index)
                    Text(
                        modifier = Modifier.padding(start = 7.dp),
                        text = name,
                        fontSize = 19.sp,
                    )
                }
            }
        }
    }

    @Composable
    private fun AgendaIcon(
        letter: String,
        index: Int,
    ) {
        Box(
            modifier = Modifier
                .size(35.dp)
                .background(
                    getColors(index),
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = letter.uppercase(),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    fun ListaPrecosView(
        data: List<CalculadoraClienteDto.PrecosClientesView>,
    ) {
        Column(Modifier) {
            SnapBar(
                onClick = { viewModel.handleOnBackPressed() },
                title = "Tabela de Preço"
            )

            LazyColumn(
                Modifier
                    .fillMaxSize()
                    .background(branco, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            ) {
                // This uses the same list-scope builder pattern as ClientesByChar, here with price
                // rows.
                ListaPrecosLazyContent(data, this@CalculadoraClienteActivity)(this)
            }
        }
    }

    @Composable
    fun PrecoCombustivelCard(dto: CalculadoraClienteDto.PrecosClientesView) {
        Card(
            Modifier
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .height(70.dp)
                .fillMaxWidth()
                .clickable { viewModel.onProdutoSelecionado(dto) },
            shape = RoundedCornerShape(8.dp),
            elevation = 16.dp
        ) {
            // PrecoCombustivelCardContent lays out the DTO's fields inside this fixed 70dp card.
            PrecoCombustivelCardContent(dto)
        }
    }

    /**
     * These colors are shared by the composables here. branco is the background of both lists, and
     * azulQuality is the screen background and the color of the visible group letter.
     */
    companion object {
        val azulQuality = Color(0xFF00144E)
        val verde = Color(0xFF7EBB4F)
        val cinza = Color(0xFF9A9A9A)
        val branco = Color(0xFFEEEEEE)
    }
}
