/*
 * Loads the available brindes from Repository when created, storing and sorting them on success,
 * or setting an error title, message and dismiss action on failure. The user can toggle the sort
 * order and step the selected brinde's quantity, and valorTotal sums the points selected across
 * all brindes.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.BrindeModel
import com.cylenor.qualitypdv.refatorando.views.dialogs.AdicionarBrindeViewModel
import java.math.BigDecimal
import kotlin.comparisons.compareValues

class KmvResgateViewModel : AdicionarBrindeViewModel(){
    init {
        // A null list in the success callback is handled like a failure with a generic message.
        // Both paths install an erroCallBack that hides the error and signals cancellation through
        // finalizarCancelado.
        Repository.getBrindesDisponiveisKMV(
          { brindes ->
              if (brindes == null) {
                  showErro = true
                  tituloErro = "Erro ao consultar brindes."
                  msgErro = "Erro desconhecido"

                  erroCallBack = {
                      showErro = false
                      finalizarCancelado()
                  }
              } else {
                  this.brindes = brindes
                  ordenarBrindes()
              }
          },
          { error ->

              showErro = true
              tituloErro = "Erro ao consultar brindes."
              msgErro = error.message

              erroCallBack = {
                  showErro = false
                  finalizarCancelado()
              }
          })
    }
    private var orders = BrindesOrder.entries
    var brindeOrder: BrindesOrder by mutableStateOf(orders.first())

    var showErro: Boolean by mutableStateOf(false)
    var tituloErro: String = ""
    var msgErro: String = ""
    var erroCallBack: () -> Unit = {}
    var finalizarCancelado : MutableLiveData<Boolean> = MutableLiveData(false)
    var showAdicaoDialog:Boolean by mutableStateOf(false)
    /**
     * Each brinde adds its quantity times its pontos, and null pontos counts as zero. For example,
     * quantities 2 at 10 points and 1 at 5 points give a total of 25.
     */
    val valorTotal: BigDecimal by derivedStateOf {
        brindes.fold(BigDecimal.ZERO) { total, brinde ->
            total + (brinde.quantidadeSelecionada.value * (brinde.pontos ?: BigDecimal.ZERO))
        }
    }
    fun tbtnOrdenar() {

        // Switches to the next order that differs from the current one
        brindeOrder = orders.firstOrNull { it != brindeOrder } ?: brindeOrder

        // Changing brindeOrder does not reorder brindes by itself. With two entries, the list
        // flips between sorting by descricao and sorting by pontos.
        ordenarBrindes()
    }

    private fun ordenarBrindes() {
        brindes = brindes.sortedWith(comparator = brindeOrder.comparator)
    }

    /**
     * compareValues places a null descricao or null pontos before non-null ones, and sortedWith
     * keeps equal keys in their previous order.
     */
    enum class BrindesOrder(val label: String, val comparator: Comparator<BrindeModel>) {

        Alphabetical(
            "ABC",
            Comparator { it1, it2 -> compareValues(it1.descricao, it2.descricao) }
        ), Km(
            "KM",
            Comparator { it1, it2 -> compareValues(it1.pontos, it2.pontos) }
        )
    }

   fun finalizarCancelado(){
       finalizarCancelado.value=true
   }

   /**
    * Toggles showAdicaoDialog rather than setting it, and unmarks the selected brinde. With no
    * selection, only the toggle happens.
    */
   override fun confirmCallBack(){
       showAdicaoDialog = !showAdicaoDialog
       brindeSelecionado?.isSelecionado?.value=false
   }
    override fun removerUnidade() {
        // Stops the quantity at zero, so 1 becomes 0 and 0 stays unchanged.
        if ((brindeSelecionado?.quantidadeSelecionada?.value ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            brindeSelecionado?.quantidadeSelecionada?.value = (brindeSelecionado?.quantidadeSelecionada?.value ?: BigDecimal.ZERO) - BigDecimal.ONE
        }

    }
    override fun adicionarUnidade() {
        // A missing quantity counts as zero, so the first add gives 1. With no brindeSelecionado,
        // the safe call skips the assignment.
        brindeSelecionado?.quantidadeSelecionada?.value = (brindeSelecionado?.quantidadeSelecionada?.value ?: BigDecimal.ZERO) + BigDecimal.ONE
    }
}
