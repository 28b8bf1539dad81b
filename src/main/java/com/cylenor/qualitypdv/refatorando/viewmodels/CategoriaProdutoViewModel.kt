/*
 * Holds the state for a product-group selection screen. It reads flow codes, the client and cart
 * items from the launching Intent, then loads products from Repository and derives the distinct
 * groups, sorted by name, for Compose to show. The groups list, carregando and showConfirmDialog
 * are Compose state; confirmTitle, confirmMsg and confirmCallBack are plain fields, so they must
 * be set before showConfirmDialog becomes true. loadDataFromIntent should run before
 * fetchProductsByGroup, since isFluxoRps reads fluxo.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.global.Constantes
import com.cylenor.qualitypdv.model.Cliente
import com.cylenor.qualitypdv.produto.model.GrupoProduto
import com.cylenor.qualitypdv.produto.model.Produto

class CategoriaProdutoViewModel : ViewModel() {
    var cliente: Cliente = Cliente()
    var itensAdicionadosCarrinho: ArrayList<Produto> = arrayListOf()
    var kitsVariaveis = listOf<Produto>()
    var produtosOferecidos = listOf<Produto>()
    var produtosGrupoEscolhido = listOf<Produto>()
    var gruposProdutosOfercidos by mutableStateOf(listOf<GrupoProduto>())
    var carregando by mutableStateOf(false)
    var showConfirmDialog by mutableStateOf(false)
    var confirmTitle: String = "Erro"
    var confirmMsg: String = "Erro não identificado"
    var confirmCallBack: () -> Unit = {
        showConfirmDialog = false
    }

    //busca produtos
    var searchFieldValue: MutableState<String> = mutableStateOf("")
    var text = TextFieldValue()
    var barcode: String = ""

    //fluxos
    var fluxo = -1
    var subFluxo = -1
    var startNextActivityFLuxoJetOil = MutableLiveData(false)

    fun loadDataFromIntent(intent: Intent) {
        // A missing EXTRA_FLUXO yields 3, which isFluxoProduto treats as the product flow.
        fluxo = intent.getIntExtra("EXTRA_FLUXO", 3)
        subFluxo = intent.getIntExtra("EXTRA_SUBFLUXO", -1)

        // Códigos dos kit variáveis
        if (subFluxo == Constantes.REQUEST_FLUXO_EDITAR_CESTA || subFluxo == 5) {
            kitsVariaveis =
                intent.getParcelableArrayListExtra<Produto>("PRODUTOS_VARIAVEIS") ?: arrayListOf()

            // checkNotNull throws IllegalStateException if PRODUTOS is absent in these subflows,
            // whereas PRODUTOS_VARIAVEIS falls back to an empty list.
            this.itensAdicionadosCarrinho = checkNotNull(intent.getParcelableArrayListExtra<Produto>("PRODUTOS"))
        }

        if (isFluxoJetOil()) {
            // Observers of this LiveData react to true; it is set only when fluxo is 33.
            startNextActivityFLuxoJetOil.value = true
        }
        if (intent.hasExtra("CLIENTE")) {
            intent.getSerializableExtra("CLIENTE").apply {
                // Any extra that is not a Cliente, including null, replaces the current client
                // with a new Cliente.
                cliente = this as? Cliente ?: Cliente()
            }
        }
    }

    fun fetchProductsByGroup() {

        // Both callbacks clear carregando; a null product list on success leaves the previous
        // lists unchanged.
        carregando = true

        // The older service goes through the filter call with two empty strings; the newer one
        // passes whether the flow is RPS.
        if (PDVApplication.versaoServiceAnterior24) {
            Repository.getFiltroProdutos(
                "",
                "",
                onSuccess = { produtos ->

                    produtos?.let {
                        produtosOferecidos = it.sortedBy { it.nome }

                        // The getOrPut call makes GrupoProduto the map key, so duplicates collapse
                        // by its equality. Only the keys are kept. For example, products A in X, B
                        // in Y and C in X give the keys X and Y, sorted by nomeGrupo.
                        val map = mutableMapOf<GrupoProduto, MutableList<Produto>>()

                        it.forEach { prod ->
                            map.getOrPut(prod.grupo) { mutableListOf() }.add(prod)
                        }

                        val sorted = map.keys.sortedBy { it.nomeGrupo }

                        gruposProdutosOfercidos = sorted;
                    }
                    carregando = false

                },
                onError = { error ->
                    carregando = false
                    confirmMsg = error.message
                    showConfirmDialog = true
                })
        } else {

            Repository.getProdutosPorGrupo(
                isFluxoRps(),
                { produtos ->

                    produtos?.let {
                        produtosOferecidos = it.sortedBy { it.nome }

                        val map = mutableMapOf<GrupoProduto, MutableList<Produto>>()

                        it.forEach { prod ->
                            map.getOrPut(prod.grupo) { mutableListOf() }.add(prod)
                        }

                        val sorted = map.keys.sortedBy { it.nomeGrupo }

                        gruposProdutosOfercidos = sorted;
                    }
                    carregando = false

                },
                { error ->
                    carregando = false
                    // confirmTitle and confirmCallBack are not reset here, so the dialog keeps
                    // whatever values were set before.
                    confirmMsg = error.message
                    showConfirmDialog = true
                })
        }
    }


    fun showNaoPodeInserirProdSemCodBar() {
        confirmTitle = "Atenção"
        confirmMsg = "PDV só permite lançar produtos com código de barras"
        // Replaces any earlier callback with one that only hides the dialog.
        confirmCallBack = {
            showConfirmDialog = false
        }
        showConfirmDialog = true
    }

    /**
     * Each flow check compares the fluxo read from EXTRA_FLUXO against a fixed code.
     */
    fun isFluxoProduto(): Boolean {
        return fluxo == 3
    }

    fun isFluxoRps(): Boolean {
        return fluxo == 25
    }

    fun isFluxoJetOil(): Boolean {
        return fluxo == 33
    }

    fun isFluxoRestaurante(): Boolean {
        return fluxo == 9
    }
}
