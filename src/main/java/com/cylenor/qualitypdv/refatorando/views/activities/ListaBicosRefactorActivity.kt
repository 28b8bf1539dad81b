/*
 * Shows a two-column grid of Bico cards taken from ListaBicosViewModel, under a top bar and with a
 * floating filter button, last-update text and footer drawn over the grid. The view model holds
 * the shared state. ScreenView reads its loading flag and tipoAgrupamento to choose between
 * ScreenViewBicos and ScreenViewFrentistas, FilterButton calls changeFilter, and onStart/onStop
 * start and stop its timer. Tapping a card goes through onClick, which opens
 * AbastecimentoRefactorActivity with request code 2, and the optional preset button opens
 * PresetRefactorActivity with request code 24. onActivityResult either replaces the view model's
 * cliente or, on an OK result, passes RESULT_OK up and closes this screen.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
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
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Bico
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.refatorando.viewmodels.ListaBicosViewModel
import com.cylenor.qualitypdv.refatorando.views.buttons.PresetButton
import com.cylenor.qualitypdv.refatorando.views.components.Rodape
import com.cylenor.qualitypdv.refatorando.views.components.SnapBar
import com.cylenor.qualitypdv.refatorando.views.dialogs.Loading

/**
 * Keeps no screen state of its own besides the view model. Every value the composables show, and
 * every flag that picks a layout, is read from listaBicosViewModel.
 */
class ListaBicosRefactorActivity : ComponentActivity() {

    /**
     * Obtained through viewModels(), so it is created lazily on first access, scoped to this
     * activity and kept across configuration changes. The client set in onActivityResult and the
     * current grouping therefore survive a rotation. It is public because the composable member
     * functions and the click callbacks read it directly.
     */
    val listaBicosViewModel: ListaBicosViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole screen is one Compose tree. This Surface fills the window and paints the
        // backdrop that shows around the rounded white panel built in ScreenView.
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                ScreenView()
            }
        }
    }

    /**
     * Stacks, from top to bottom, the optional loading indicator, the SnapBar and a white panel
     * with rounded top corners. The panel holds the grid for the current grouping and, composed
     * after it, FilterButton. Surface places its content in a Box, so the filter layer overlaps
     * the grid instead of being laid out below it.
     */
    @Composable
    fun ScreenView() {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Loading is composed only while habilitarCarregando is true. It sits in the same
            // Column as the bar and comes before it.
            if (listaBicosViewModel.habilitarCarregando) {
                Loading()
            }

            // The bar's back action calls finish() without setResult, so the caller receives
            // RESULT_CANCELED, unlike the OK path in onActivityResult.
            SnapBar(
                actions = {
                    Row {
                        // ScreenViewIdentificarClienteClick is called while composing, not on tap.
                        // The clickable runs the value it returns, so any work the call does
                        // before returning happens on every composition of this row.
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .clickable(onClick = ScreenViewIdentificarClienteClick(this@ListaBicosRefactorActivity))
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_identificar_venda),
                                contentDescription = "Voltar"
                            )
                        }

                        Spacer(
                            modifier = Modifier
                                .width(5.dp)
                        )

                        // Built like the box above, with ScreenViewAbastecimentoClick supplying
                        // the handler. Both boxes are 30 dp squares with a 5 dp spacer between
                        // them.
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .clickable(onClick = ScreenViewAbastecimentoClick(this@ListaBicosRefactorActivity))
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_list_all),
                                contentDescription = "Voltar"
                            )
                        }
                    }
                },
                onClick = {
                    finish()
                },
                title = "WebPostoPay"
            )

            // A white panel with only its top corners rounded by 20 dp. It fills all the space
            // left below the bar.
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                ),
                color = Color.White
            ) {
                // Only the exact, case-sensitive string "BICO" selects ScreenViewBicos. Any other
                // value of tipoAgrupamento shows ScreenViewFrentistas.
                if (listaBicosViewModel.tipoAgrupamento.equals("BICO")) {
                    ScreenViewBicos()
                } else {
                    ScreenViewFrentistas()
                }

                // Composed after the grid, so it is drawn on top of it inside the Surface's box.
                FilterButton()
            }
        }
    }

    /**
     * Fills the whole panel and pushes its content to the bottom right: a round 60 dp card that
     * switches the grouping, then the last-update text and the Rodape footer. Because this Column
     * overlaps the grid rather than sharing space with it, the text and footer cover the lowest
     * cards instead of shrinking the grid.
     */
    @Composable
    fun FilterButton() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Bottom
        ) {
            Box(
                modifier = Modifier
                    .padding(15.dp)
            ) {
                // RoundedCornerShape(100) gives a corner size in percent, which turns the square
                // 60 dp card into a circle.
                Card(
                    modifier = Modifier
                        .size(60.dp)
                        .clickable {
                            // The card only forwards the tap, and the view model decides the new
                            // grouping. The icon below and the grid choice in ScreenView both read
                            // tipoAgrupamento, so they follow whatever changeFilter sets.
                            listaBicosViewModel.changeFilter()
                        },
                    shape = RoundedCornerShape(100),
                    backgroundColor = Color(0xFF7EBB4F),
                    elevation = 16.dp
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = painterResource(
                                id =
                                if (listaBicosViewModel.tipoAgrupamento.equals("BICO")) {
                                    R.drawable.ic_filter_funcionario
                                } else {
                                    R.drawable.ic_bomba
                                }
                            ),
                            contentDescription = "Filter"
                        )
                    }
                }
            }

            // The string is shown as the view model holds it, with no formatting applied here.
            Text(listaBicosViewModel.ultimaAtualizacao)

            // Rodape receives the activity itself as its context.
            Rodape(context = this@ListaBicosRefactorActivity)
        }
    }

    /**
     * Draws the same cards as ScreenViewBicos over the whole panel, without the preset spacer or
     * button. The card body is repeated in both functions, so a change to the card layout or to
     * its status rules has to be made in both places.
     */
    @Composable
    fun ScreenViewFrentistas() {
        // A null or empty list draws nothing: no grid and no empty-state text, so only the filter
        // layer stays visible.
        if (!listaBicosViewModel.listBicos.isNullOrEmpty()) {
            // Two fixed columns. For example, five items make three rows, and the last row holds
            // one card in the left column.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(10.dp),
            ) {
                // The !! holds because of the isNullOrEmpty check just above in the same
                // composition. The item index is ignored.
                itemsIndexed(listaBicosViewModel.listBicos!!) { _, bico ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                // The whole cell, including the 10 dp padding around the card, is
                                // the tap target. It passes this item to onClick.
                                onClick(bico)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Card(
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxSize()
                                .background(color = Color.White),
                            shape = RoundedCornerShape(topEnd = 30.dp),
                            backgroundColor = if ((bico.status == 1 || bico.status == 3) || bico.totalizador.equals(
                                    "1/2"
                                )
                            ) Color.Transparent else Color(0xFFFFE6E6),
                            elevation = 5.dp
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(2.dp)
                            ) {
                                Row(
                                    modifier = Modifier.padding(
                                        8.dp
                                    )
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_bomba),
                                        contentDescription = "Bomba"
                                    )
                                    // The title is the totalizador text. Its colour repeats the
                                    // active test: blue when active, red otherwise.
                                    Text(
                                        text = bico.totalizador,
                                        textAlign = TextAlign.Center,
                                        color = if ((bico.status == 1 || bico.status == 3) || bico.totalizador.equals(
                                                "1/2"
                                            )
                                        ) Color.Blue else Color.Red,
                                        fontWeight = FontWeight.ExtraBold
                                    )
                                }

                                // Only active cards show this detail block. Inactive cards show
                                // just the title row, plus the maintenance block when status is 4.
                                if ((bico.status == 1 || bico.status == 3) || bico.totalizador.equals("1/2")) {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        // String templates turn a null mascaraImposto or
                                        // mascaraQuantidade into the text "null". The tax mask is
                                        // the large headline, and the quantity is shown below it
                                        // in a smaller size.
                                        Text(
                                            text = "${bico.mascaraImposto}",
                                            fontSize = 26.sp,
                                            textAlign = TextAlign.Center,
                                            color = Color(0xFF1D3CB9),
                                            fontWeight = FontWeight.ExtraBold
                                        )
                                        Text(
                                            text = "${bico.mascaraQuantidade}",
                                            fontSize = 16.sp,
                                            textAlign = TextAlign.Center,
                                            color = Color.Black,
                                        )
                                        Divider(
                                            modifier = Modifier
                                                .padding(vertical = 8.dp),
                                        )
                                        Row(
                                            modifier = Modifier
                                                .padding(
                                                    horizontal = 8.dp
                                                ),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.SpaceBetween
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_funcionario),
                                                contentDescription = "Funcionario"
                                            )
                                            // orEmpty() shows a blank name when nomeFuncionario is
                                            // null. descricaoProduto in the next row is passed in
                                            // directly.
                                            Text(
                                                text = bico.nomeFuncionario.orEmpty(),
                                                textAlign = TextAlign.End,
                                                fontSize = 15.sp,
                                                color = Color.Black,
                                            )
                                        }
                                        Row(
                                            modifier = Modifier
                                                .padding(
                                                    horizontal = 8.dp
                                                ),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.SpaceBetween
                                        ) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_bomba),
                                                contentDescription = "Bico"
                                            )
                                            Text(
                                                text = bico.descricaoProduto,
                                                textAlign = TextAlign.End,
                                                fontSize = 15.sp,
                                                color = Color.Black,
                                            )
                                        }
                                        Row(
                                            modifier = Modifier
                                                .padding(
                                                    horizontal = 8.dp
                                                ),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.SpaceBetween
                                        ) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_dispositivo),
                                                contentDescription = "Posição"
                                            )
                                            // The position is prefixed with the literal POSICAO,
                                            // so a posicao of 3 shows as "POSICAO 3".
                                            Text(
                                                text = "POSICAO ${bico.posicao}",
                                                textAlign = TextAlign.End,
                                                fontSize = 15.sp,
                                                color = Color.Black,
                                            )
                                        }
                                    }
                                }

                                // Status 4 adds a centred maintenance icon and label. It is tested
                                // on its own, not as the else branch of the active test.
                                if (bico.status == 4) {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Icon(
                                            modifier = Modifier
                                                .size(70.dp),
                                            painter = painterResource(id = R.drawable.ic_manutencao),
                                            contentDescription = ""
                                        )
                                        Text(
                                            text = "Em Manutenção",
                                            fontSize = 14.sp,
                                            textAlign = TextAlign.Center,
                                            color = Color.Black,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Layers two things in a Box: the card grid and, when PDVApplication.permitePreset is on, a
     * PresetButton composed after the grid so it is drawn on top. The card content and the active
     * and maintenance rules match ScreenViewFrentistas line for line.
     */
    @Composable
    fun ScreenViewBicos() {
        Box{
            // List Bico
            Column {
                // fillMaxHeight(0.2f) takes a fifth of the height offered to the Column, which
                // leaves room for the preset button. For example, on a 1000 px tall panel the grid
                // starts 200 px down. Without preset the grid starts at the top.
                if(PDVApplication.permitePreset) {
                    Spacer(modifier = Modifier.fillMaxHeight(0.2f))
                }

                // Same null-or-empty guard as in the other grid. The preset button below is still
                // composed when the list is empty.
                if (!listaBicosViewModel.listBicos.isNullOrEmpty()){
                    // Inside the Column, fillMaxHeight(1f) fills the height left below the spacer,
                    // not the whole panel.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(1f),
                        contentPadding = PaddingValues(10.dp),
                    ) {
                        // The !! relies on the guard above, as in the other grid.
                        itemsIndexed(listaBicosViewModel.listBicos!!) { _, bico ->
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable {
                                        onClick(bico)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Card(
                                    modifier = Modifier
                                        .padding(10.dp)
                                        .fillMaxSize()
                                        .background(color = Color.White),
                                    shape = RoundedCornerShape(topEnd = 30.dp),
                                    backgroundColor = if ((bico.status == 1 || bico.status == 3) || bico.totalizador.equals(
                                            "1/2"
                                        )
                                    ) Color.Transparent else Color(0xFFFFE6E6),
                                    elevation = 5.dp
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .padding(2.dp)
                                    ) {
                                        Row(
                                            modifier = Modifier.padding(
                                                8.dp
                                            )
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_bomba),
                                                contentDescription = "Bomba"
                                            )
                                            Text(
                                                text = bico.totalizador,
                                                textAlign = TextAlign.Center,
                                                color = if ((bico.status == 1 || bico.status == 3) || bico.totalizador.equals(
                                                        "1/2"
                                                    )
                                                ) Color.Blue else Color.Red,
                                                fontWeight = FontWeight.ExtraBold
                                            )
                                        }

                                        // Active cards get the detail block. For example, status 3
                                        // shows it whatever the totalizador is.
                                        if ((bico.status == 1 || bico.status == 3) || bico.totalizador.equals(
                                                "1/2"
                                            )
                                        ) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxSize(),
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                verticalArrangement = Arrangement.Center
                                            ) {

                                                Text(
                                                    text = "${bico.mascaraImposto}",
                                                    fontSize = 26.sp,
                                                    textAlign = TextAlign.Center,
                                                    color = Color(0xFF1D3CB9),
                                                    fontWeight = FontWeight.ExtraBold
                                                )
                                                Text(
                                                    text = "${bico.mascaraQuantidade}",
                                                    fontSize = 16.sp,
                                                    textAlign = TextAlign.Center,
                                                    color = Color.Black,
                                                )

                                                Divider(
                                                    modifier = Modifier
                                                        .padding(vertical = 8.dp),
                                                )

                                                Row(
                                                    modifier = Modifier
                                                        .padding(
                                                            horizontal = 8.dp
                                                        ),
                                                    verticalAlignment = Alignment.CenterVertically,
                                                    horizontalArrangement = Arrangement.SpaceBetween
                                                ) {
                                                    Icon(
                                                        painter = painterResource(id = R.drawable.ic_funcionario),
                                                        contentDescription = "Funcionario"
                                                    )
                                                    Text(
                                                        text = bico.nomeFuncionario.orEmpty(),
                                                        textAlign = TextAlign.End,
                                                        fontSize = 15.sp,
                                                        color = Color.Black,
                                                    )
                                                }

                                                Row(
                                                    modifier = Modifier
                                                        .padding(
                                                            horizontal = 8.dp
                                                        ),
                                                    verticalAlignment = Alignment.CenterVertically,
                                                    horizontalArrangement = Arrangement.SpaceBetween
                                                ) {
                                                    Icon(
                                                        painter = painterResource(R.drawable.ic_bomba),
                                                        contentDescription = "Bico"
                                                    )
                                                    Text(
                                                        text = bico.descricaoProduto,
                                                        textAlign = TextAlign.End,
                                                        fontSize = 15.sp,
                                                        color = Color.Black,
                                                    )
                                                }

                                                Row(
                                                    modifier = Modifier
                                                        .padding(
                                                            horizontal = 8.dp
                                                        ),
                                                    verticalAlignment = Alignment.CenterVertically,
                                                    horizontalArrangement = Arrangement.SpaceBetween
                                                ) {
                                                    Icon(
                                                        painter = painterResource(R.drawable.ic_dispositivo),
                                                        contentDescription = "Posição"
                                                    )
                                                    Text(
                                                        text = "POSICAO ${bico.posicao}",
                                                        textAlign = TextAlign.End,
                                                        fontSize = 15.sp,
                                                        color = Color.Black,
                                                    )
                                                }
                                            }
                                        }

                                        // Maintenance block for status 4, independent of the
                                        // active test.
                                        if (bico.status == 4) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxSize(),
                                                horizontalAlignment = Alignment.CenterHorizontally,
                                                verticalArrangement = Arrangement.Center
                                            ) {
                                                Icon(
                                                    modifier = Modifier
                                                        .size(70.dp),
                                                    painter = painterResource(id = R.drawable.ic_manutencao),
                                                    contentDescription = ""
                                                )
                                                Text(
                                                    text = "Em Manutenção",
                                                    fontSize = 14.sp,
                                                    textAlign = TextAlign.Center,
                                                    color = Color.Black,
                                                    fontWeight = FontWeight.Bold
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The button sits in the space the 20% spacer leaves above the grid, with 20 dp
            // padding on the start, top and end.
            if(PDVApplication.permitePreset) {
                PresetButton(
                    onClick = {
                        try {
                            // The view model's current cliente is read when the button is tapped,
                            // so a client set earlier through onActivityResult is passed to the
                            // preset screen.
                            val it = Intent(
                                this@ListaBicosRefactorActivity,
                                PresetRefactorActivity::class.java
                            )
                            it.putExtra("CLIENTE", listaBicosViewModel.cliente)
                            // With request code 24, an OK result from the preset screen reaches
                            // the second branch of onActivityResult and closes this screen too,
                            // unless the result intent carries the client hand-back extra.
                            startActivityForResult(it, 24)
                        } catch (e: Exception) {
                            // Any exception while building or starting the intent is printed to
                            // standard output without a newline and otherwise swallowed, so the
                            // tap appears to do nothing.
                            System.out.print(e.message)
                        }
                    },
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The view model timer starts each time the activity becomes visible. It is stopped in
        // onStop, so it runs only between onStart and onStop, and the next onStart starts it
        // again.
        listaBicosViewModel.iniciarTimerTask()
    }

    override fun onStop() {
        // The timer is stopped before super.onStop(), so no tick is started while the activity is
        // being stopped.
        listaBicosViewModel.stopTimerTask()
        super.onStop()
    }

    /**
     * Opens AbastecimentoRefactorActivity for the tapped card with request code 2. It always sends
     * CLIENTE, TIPO_FILTRO, BICO_MODEL and DS_PRODUTO, plus exactly one key for the selection:
     * CD_BICO when grouping by "BICO", MATR_FUN otherwise. The receiving screen has to read the
     * key that matches TIPO_FILTRO.
     */
    fun onClick(bico: Bico) {
        val intent = Intent(this, AbastecimentoRefactorActivity::class.java)
        // cliente is read at tap time, so a client set through onActivityResult before the tap is
        // the one passed on.
        intent.putExtra("CLIENTE", listaBicosViewModel.cliente)
        intent.putExtra("TIPO_FILTRO", listaBicosViewModel.tipoAgrupamento)
        intent.putExtra("BICO_MODEL", bico)
        // Same exact, case-sensitive "BICO" test as in ScreenView. Any other grouping sends the
        // staff registration number instead of the nozzle code.
        if (listaBicosViewModel.tipoAgrupamento.equals("BICO")) {
            intent.putExtra("CD_BICO", bico.codigoBico)
        } else {
            intent.putExtra("MATR_FUN", bico.matriculaFuncionario)
        }
        intent.putExtra("DS_PRODUTO", bico.descricaoProduto)
        // Request code 2 is not 1, so an OK result from this screen makes onActivityResult close
        // this one as well.
        startActivityForResult(intent, 2)
    }

    /**
     * Checks the client hand-back first, whatever the request code or result code: a result intent
     * carrying a matching REQUEST_CLIENTE_ID only updates cliente and keeps the screen open.
     * Otherwise an OK result from any request except code 1 is passed up as RESULT_OK and this
     * screen closes. Cancelled results, and any result for code 1, leave the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getIntExtra returns its default of 0 when the extra is missing, and null data skips
        // straight to the second branch.
        if (data != null && data.getIntExtra("REQUEST_CLIENTE_ID", 0) == Constantes.REQUEST_CLIENTE_ID) {
            // A missing CLIENTE extra, or one that is not a Cliente, falls back to a new Cliente()
            // rather than keeping the previous client.
            listaBicosViewModel.cliente = data.getSerializableExtra("CLIENTE") as? Cliente ?: Cliente()
        } else if (resultCode == Activity.RESULT_OK && requestCode != 1) {
            // The OK result carries no data back to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
