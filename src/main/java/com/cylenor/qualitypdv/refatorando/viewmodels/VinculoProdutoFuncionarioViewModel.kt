/*
 * Loads the sale passed in an Intent, fetches its employee-linkage rows from Repository and holds
 * them as Compose state for the screen. A PDVApplication flag decides which of two repository
 * lookups fills comissaoDados. The edited rows are posted back with atualizaFuncionarioItem.
 * Results reach the screen through LiveData: showToast carries error text, and finalizarActivity
 * signals that the screen can close. The arrow flags are derived from the list's scroll position
 * and the row count, so they recompute whenever either changes.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.Venda
import com.cylenor.qualitypdv.model.VinculaProdutoFuncionarioDados

class VinculoProdutoFuncionarioViewModel: ViewModel() {

    var venda = Venda()

    var comissaoDados by mutableStateOf(VinculaProdutoFuncionarioDados())

    //Trata toast

    val showToast = MutableLiveData<String>("")

    val finalizarActivity = MutableLiveData(false)

    val lazyListState by mutableStateOf(LazyListState())

    /**
     * The down arrow shows only while the list is at its top and holds at least five rows. With 5
     * rows at index 0 it shows. With 4 rows neither arrow ever shows.
     */
    val exibeSetaParaBaixo by derivedStateOf { lazyListState.firstVisibleItemIndex == 0 && comissaoDados.dados.size >= 5 }

    val exibeSetaParacima by derivedStateOf { lazyListState.firstVisibleItemIndex != 0 && comissaoDados.dados.size >= 5 }

    var funcionario by mutableStateOf("")

    var showPopUp by mutableStateOf(false)

    // Index of the employee picked in the "change all" pop-up, null while none is picked.
    val itemClickedPosition = mutableStateOf<Int?>(null)


    fun loadDataFromIntent(data: Intent) {

        // If the "venda" extra is absent, an empty Venda is used, and its id still goes through
        // toInt into the lookup.
        venda = data.getParcelableExtra("venda") ?: Venda()

        // Both branches write the same comissaoDados field and differ only in the endpoint and the
        // toast text. A null result and a failure callback produce the same message.
        if(PDVApplication.permiteInformarProdutoFuncionario){
            Repository.getVinculaProdutoFuncionarioDados(venda.id.toInt(), {retorno ->
                if(retorno != null ){
                    comissaoDados = retorno

                } else {
                    showToast.value = "Erro ao buscar dados da venda"
                }
            }, {
                showToast.value = "Erro ao buscar dados da venda"
            })
        } else {
            Repository.getVinculaComissaoDados(venda.id.toInt(), {retorno ->
                if(retorno != null){
                    comissaoDados = retorno
                } else {
                    showToast.value = "Erro ao buscar dados da comissão"
                }
            },{
                showToast.value = "Erro ao buscar dados da comissão"
            })
        }
    }

    fun atualizaFuncionarioItem() {
        // A copy of the current rows is sent. On success finalizarActivity goes true. On failure
        // the error detail is appended after a line break in the toast.
        Repository.postVinculaComissaoDados(comissaoDados.dados.toList(),{
            finalizarActivity.value = true
        },{
            showToast.value = "Erro ao registrar os dados.\n$it"
        })
    }


}
