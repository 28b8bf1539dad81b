/*
 * Shows the PagPix list of recent transactions held by UltimasTransacoesViewModel. onStart asks
 * the view model to load them. The Compose tree then reads showLoading and ultimasVendas to pick
 * one of three views: a loading indicator, an empty-state image, or a lazy list of cards. Tapping
 * a card stores its index in vendaAtual and raises detalhesTransacaoDialog. That opens a details
 * dialog whose confirm action calls reimprimirPagPix with this activity.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cylenor.qualitypdv.R
import com.cylenor.qualitypdv.component.CardUltimasVendas
import com.cylenor.qualitypdv.model.UltimasTransacoes
import com.cylenor.qualitypdv.refatorando.views.components.MainScreen
import com.cylenor.qualitypdv.refatorando.views.dialogs.Loading
import com.cylenor.qualitypdv.refatorando.viewmodels.UltimasTransacoesViewModel
import com.cylenor.qualitypdv.ultimastransacoes.DetalhesTransacaoDialog

class UltimasTransacoesActivity : ComponentActivity() {
    /**
     * viewModels() scopes the view model to this activity, so its state outlives configuration
     * changes such as rotation even though onCreate and setContent run again.
     */
    private val ultimasTransacoesViewModel: UltimasTransacoesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color(0xFF00144E)
            ) {
                // MainContent reads its state from the view model rather than from local remember
                // values, so the screen depends entirely on what the view model exposes.
                MainContent()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart rather than onCreate, so the list is requested again each time the
        // activity becomes visible, for example when returning from another screen, not only on
        // first creation.
        ultimasTransacoesViewModel.getUltimasOperacoes()
    }

    @Composable
    fun MainContent(){
        // The back action finishes this activity, returning to whichever screen started it.
        MainScreen(onBackClick = {finish()}, title = "PagPix - Ultimas Transações") {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // While showLoading is true, the loading view replaces the whole content, so
                // neither the list nor the empty state is composed.
                if (ultimasTransacoesViewModel.showLoading){
                    Loading()
                }else{
                    val mListState = ultimasTransacoesViewModel.ultimasVendas
                    // A null list and an empty list are treated alike and both lead to the same
                    // empty-state message.
                    if (mListState == null || mListState.isEmpty()){
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(10.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Image(painter = painterResource(id = R.drawable.sem_transacoes),
                                contentDescription = "Sem Transações")
                            Spacer(modifier = Modifier.height(10.dp))
                            Text("Não possui transações")
                        }
                    }else{
                        LazyColumn(
                            modifier = Modifier
                                .padding(8.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp)
                        ){
                            // The index i from itemsIndexed links each card to its dialog. For a
                            // list of three sales, tapping the second card sets vendaAtual to 1,
                            // and only that item's check below matches.
                            itemsIndexed(ultimasTransacoesViewModel.ultimasVendas!!){ i: Int, transacoes: UltimasTransacoes ->
                                CardUltimasVendas(
                                    transacoes,
                                    onClick = {
                                        ultimasTransacoesViewModel.detalhesTransacaoDialog = true
                                        ultimasTransacoesViewModel.vendaAtual = i
                                    })
                                // This sits inside the item lambda, so the shared view model flag
                                // is paired with vendaAtual and only the selected item i adds its
                                // DetalhesTransacaoDialog.
                                if (ultimasTransacoesViewModel.detalhesTransacaoDialog && ultimasTransacoesViewModel.vendaAtual == i){
                                    // setShowDialog lets the dialog clear detalhesTransacaoDialog
                                    // itself when it closes. onClickConfirm forwards the id and
                                    // valor the dialog reports, together with this activity, to
                                    // reimprimirPagPix.
                                    DetalhesTransacaoDialog(
                                        setShowDialog = {ultimasTransacoesViewModel.detalhesTransacaoDialog = it},
                                        onClickConfirm = { id, valor->
                                            ultimasTransacoesViewModel.reimprimirPagPix(
                                                id,
                                                this@UltimasTransacoesActivity,
                                                valor
                                            )
                                        },
                                        ultimasTransacoesViewModel.getVendas(),
                                        ultimasTransacoesViewModel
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
