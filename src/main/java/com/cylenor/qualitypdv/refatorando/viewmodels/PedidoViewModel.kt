/*
 * Holds the state of a screen that configures one restaurant order item: its quantity, free-text
 * and preset observations, complements, sub-complements, and the fixed and variable insumos of a
 * kit. itemRestaurante must be set before init, because its codpro and id drive the request. init
 * loads the item's data through Repository, and fetchDadosFromJson turns it into Compose state,
 * then requests sub-complements for the chosen insumos. The plus, minus and selection handlers
 * edit that state and recompute valorTotal after each change. createPedido validates, copies the
 * collected state into itemRestaurante and posts it on finish; warnings and errors go out through
 * showToast.
 */
package com.cylenor.qualitypdv.refatorando.viewmodels

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cylenor.qualitypdv.application.PDVApplication
import com.cylenor.qualitypdv.dataservice.Repository
import com.cylenor.qualitypdv.model.ItemComplementoMesa
import com.cylenor.qualitypdv.model.ItemRestaurante
import com.cylenor.qualitypdv.model.RestauranteComplemento
import com.cylenor.qualitypdv.model.RestaurantePreparo
import com.cylenor.qualitypdv.produto.model.ProdutoInsumoModel
import com.cylenor.qualitypdv.utils.ehMenorIgual
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

@HiltViewModel
class PedidoViewModel @Inject constructor(var gson: Gson) : ViewModel() {

    /**
     * Several handlers change quantidade in place, which Compose does not see. getValorTotal
     * replaces the whole object through copy, and that replacement is what triggers recomposition.
     */
    var itemRestaurante by mutableStateOf(ItemRestaurante())

    var isKitDetalhado : Boolean? =  null
    var loading by mutableStateOf(true)
    /**
     * Carries user-facing messages. It is written with value on some paths and postValue on
     * others.
     */
    val showToast = MutableLiveData("")

    var observacoesTextController by mutableStateOf(TextFieldValue(""))
    /**
     * Holds saved entries that are not insumos. plusComplemento changes their quantidade in place,
     * so the list keeps the same reference while its contents change.
     */
    var complementosSalvosItem by mutableStateOf(listOf<ItemComplementoMesa>())
    var complementosDisponiveis by mutableStateOf(listOf<RestauranteComplemento>())

    var insumosSalvosItem by mutableStateOf(listOf<ItemComplementoMesa>())
    var insumosVariaveisDisponiveis by mutableStateOf(listOf<ProdutoInsumoModel>())
    /**
     * Holds the variable insumos keyed by descricaoInsumo, with null mapped to an empty key.
     * groupBy keeps the same objects as insumosVariaveisDisponiveis, so flags set on one list show
     * up in the other.
     */
    var gruposInsumosVariaveisDisponiveis by mutableStateOf(mapOf<String, List<ProdutoInsumoModel>>())
    var insumosFixosDisponiveis by mutableStateOf(listOf<ProdutoInsumoModel>())
    /**
     * Holds the saved entries for sub-complements. Its codigoComplemento values must match ids in
     * subInsumosComplementos, or getValorComplementos(true) throws.
     */
    var subInsumosComplementosBanco by mutableStateOf(listOf<ItemComplementoMesa>())
    var subInsumosComplementos by mutableStateOf(listOf<RestauranteComplemento>())

    /**
     * This is a SnapshotStateList, so replacing one element by index is enough for Compose to see
     * the change. fetchDadosFromJson swaps in a new list.
     */
    var observacoesPreparos = mutableStateListOf<RestaurantePreparo>()
    var observacoesPreparosBanco by mutableStateOf(listOf<RestaurantePreparo>())
    var estoqueInsumosKit by mutableStateOf(listOf<BigDecimal>())

    /**
     * Read by verificaEstoque and copied into the item by buildPedido. Nothing shown here assigns
     * it after the initial zero.
     */
    var saldoEstoque: BigDecimal = BigDecimal.ZERO
    var produtoVendeEstoqueNegativo = false

    /**
     * Receives the finished item under the key ITEM_RESTAURANTE. It starts as an empty Bundle, so
     * observers get that empty Bundle before any order exists.
     */
    val finish = MutableLiveData<Bundle>(Bundle())

    fun init() {
        // Both callbacks clear loading, so the spinner stops whether the request succeeds or
        // fails.
        viewModelScope.launch(Dispatchers.IO) {
            // An id of 0 is sent as null, which separates an item not yet saved from one whose
            // saved complements and observations should come back.
            Repository.getInsumosComplementos(
                itemRestaurante.codpro,
                if (itemRestaurante.id == 0) null else itemRestaurante.id, { jsonObject ->
                    fetchDadosFromJson(jsonObject)
                    loading = false
                }, { error ->
                    loading = false
                    showToast.value = error.message
                })
        }
    }

    private fun fetchDadosFromJson(jsonResponse: JsonObject?) {

        // A null response skips all parsing. The steps after this block still run on the state
        // already held.
        jsonResponse?.let { json ->
            val insumosDisponiveis = gson.fromJson(
                json["insumos"]?.asJsonArray,
                Array<ProdutoInsumoModel>::class.java
            ).asList().sortedBy {
                it.nompro
            }
            // Each availability entry is matched to its saved entry by id, not by position.
            // Sorting by name therefore only changes display order and the index the plus and
            // minus handlers receive.
            complementosDisponiveis = gson.fromJson(
                json["complementos"]?.asJsonArray,
                Array<RestauranteComplemento>::class.java
            ).asList().sortedBy { it.nome }

            //Ordena as observacoes para manter uma fixa na lista
            observacoesPreparos = gson.fromJson(
                json["observacoes_preparos"]?.asJsonArray,
                Array<RestaurantePreparo>::class.java
            ).asList().sortedBy { it.descricaoObservacao }.toMutableStateList()


            val itensComplementos = gson.fromJson(
                json["itens_complementos_cadastrados"]?.asJsonArray,
                Array<ItemComplementoMesa>::class.java
            ).asList()

            val observacoesPreparoBanco = gson.fromJson(
                json["observacoes_cadastrados"]?.asJsonArray,
                Array<RestaurantePreparo>::class.java
            ).asList()
            // The saved entries come back as one list, and isInsumo splits it into kit insumos and
            // ordinary complements. This must happen before tratarComplementosBanco, which reads
            // complementosSalvosItem.
            complementosSalvosItem = itensComplementos.filter { !it.isInsumo }
            insumosSalvosItem = itensComplementos.filter { it.isInsumo }
            // Copies the saved quantities onto the matching available complements, so the counters
            // start at the stored values.
            tratarComplementosBanco()

            observacoesPreparosBanco = observacoesPreparoBanco
            estoqueInsumosKit = insumosVariaveisDisponiveis.map { it.estoque ?: BigDecimal.ZERO }

            // tratarInsumosDisponiveis fills insumosVariaveisDisponiveis and the groups used by
            // the steps after this block.
            tratarInsumosDisponiveis(insumosDisponiveis)

            setFlagEstoqueNegativo(json, insumosDisponiveis)
        }

        // The fixed insumos always count as selected. Only the variable ones are filtered by their
        // flag.
        val itensSelecionados = insumosVariaveisDisponiveis.filter { it.isSelecionado == true }
        getSubComplementos(itensSelecionados + insumosFixosDisponiveis)
        getValorTotal()

        tratarObsPreparoBanco()
        // The text field is only overwritten when a non-empty saved observation exists. Otherwise
        // whatever it already holds is kept.
        itemRestaurante.observacoes?.let {
            if (it.isNotEmpty())
                observacoesTextController = observacoesTextController.copy(text = it)
        }
        // Both steps match saved insumo entries to variable insumos: quantities by codPro,
        // selection by idqProd. These are the fields convertInsumoKitToComplemento writes when the
        // order is built.
        reatribuirQuantidadeInsumosBanco()
        insumoIsSelected()
    }

    private fun tratarInsumosDisponiveis(insumosDisponiveis: List<ProdutoInsumoModel>) {
        // Splitting happens only when at least one variable insumo exists.
        if (insumosDisponiveis.any { it.variavel }) {
            val insumosVariaveis = mutableListOf<ProdutoInsumoModel>()
            val insumosFixos = mutableListOf<ProdutoInsumoModel>()
            insumosDisponiveis.forEach { insumo ->
                when {
                    insumo.variavel -> {
                        insumosVariaveis.add(insumo)
                    }
                    else -> {
                        insumosFixos.add(insumo)
                    }
                }
            }
            insumosFixosDisponiveis = insumosFixos
            insumosVariaveisDisponiveis = insumosVariaveis
            gruposInsumosVariaveisDisponiveis =
                insumosVariaveisDisponiveis.groupBy { it.descricaoInsumo ?: "" }
        } else {
            // With no variable insumos there is nothing to choose, so every insumo becomes fixed
            // and preselected. The variable list and its groups keep their previous values in that
            // case.
            insumosFixosDisponiveis = insumosDisponiveis.map {
                it.copy(isSelecionado = true)
            }
        }
    }

    private fun setFlagEstoqueNegativo(jsonObject: JsonObject, insumosDisponiveis: List<ProdutoInsumoModel>) {
        // If the key is missing, the product may sell on negative stock. If it is present, a
        // non-empty insumo list decides: any insumo flagged "S" allows it. Otherwise the product's
        // own "S" value decides.
        if (jsonObject.has("vende_estoque_negativo")) {
            produtoVendeEstoqueNegativo = if (insumosDisponiveis.isNotEmpty()) {
                getVendeEstoqueNegativoInsumos(insumosDisponiveis)
            } else {
                jsonObject["vende_estoque_negativo"]?.asString == "S"
            }
        } else {
            produtoVendeEstoqueNegativo = true
        }
    }

    /**
     * qtdAdic defaults to one more than qtdAdicionada. The callback runs when qtdAdicionada plus
     * saldoEstoque covers that amount, or when negative stock is not blocked globally and the
     * product may sell on it. For example, saldo 2 with qtdAdicionada 1 needs 2 and has 3, so cb
     * runs. With saldo 0 it has only 1, so the toast is shown unless negative selling applies.
     */
    fun verificaEstoque(qtdAdic: BigDecimal? = null, qtdAdicionada: BigDecimal, cb: () -> Unit) {
        val qtdAdicReserva = (qtdAdic ?: qtdAdicionada.add(BigDecimal.ONE))
        if (!((saldoEstoque.ehMenorIgual(BigDecimal.ZERO) &&
                    (qtdAdicReserva > qtdAdicionada.add(saldoEstoque))) ||
                    (qtdAdicionada.add(saldoEstoque) < qtdAdicReserva)
                            ) ||
            (!PDVApplication.bloqueiaEstoqueNegativo && produtoVendeEstoqueNegativo)
        ) {
            cb()
        } else {
            showToast.postValue("Produto com estoque insuficiente.")
        }
    }

    //region Observacoes Items Kits e Preparo
    fun onInsumoVariavelSelecionado(index: Int, grupo: String) {
        // Only one insumo per group can be selected. Tapping an item toggles it and clears the
        // rest of its group, so tapping the selected item again leaves the group empty. An unknown
        // group is stored as an empty list.
        val insumos = gruposInsumosVariaveisDisponiveis.toMutableMap()
        insumos[grupo] = insumos[grupo]?.mapIndexed { i, item ->
            if (index == i) {
                item.copy(isSelecionado = !(item.isSelecionado ?: false))
            } else {
                item.copy(isSelecionado = false)
            }
        } ?: listOf()
        gruposInsumosVariaveisDisponiveis = insumos
    }

    fun observacaoPreparoSelected(index: Int) {
        // Replacing the element through copy, instead of flipping the flag in place, is what lets
        // the state list notify Compose.
        observacoesPreparos[index] =
            observacoesPreparos[index].copy(selected = !observacoesPreparos[index].selected)
    }

    //endregion

    //region Events Quantidades Complementos e Subcomplementos
    fun plusComplemento(restauranteComplemento: RestauranteComplemento, index: Int) {
        // The first tap creates a saved entry with one quantidadeUnitaria. Later taps add that
        // step to the same object.
        var itemComplemento = getComplementoItemMesaById(restauranteComplemento.id)
        if (itemComplemento == null) {
            itemComplemento = ItemComplementoMesa(
                codigoComplemento = restauranteComplemento.id,
                quantidade = restauranteComplemento.quantidadeUnitaria,
                isGratuito = restauranteComplemento.gratuito
            )
            complementosSalvosItem = complementosSalvosItem + itemComplemento
        } else {
            itemComplemento.quantidade += restauranteComplemento.quantidadeUnitaria
        }
        val complementos = complementosDisponiveis.toMutableList()
        // index must be this complement's position in complementosDisponiveis, since the copy is
        // written back by position.
        complementos[index] = complementos[index].copy(
            quantidadeSelecionada = itemComplemento.quantidade
        )
        complementosDisponiveis = complementos

        getValorTotal()
    }

    fun minusComplemento(restauranteComplemento: RestauranteComplemento, index: Int) {
        val itemComplemento = getComplementoItemMesaById(restauranteComplemento.id)
        // Below 0.001 nothing is subtracted, so the count cannot go negative from this handler.
        // The total is still recomputed.
        if (itemComplemento != null && itemComplemento.quantidade > BigDecimal.valueOf(0.001)) {
            itemComplemento.quantidade -= restauranteComplemento.quantidadeUnitaria

            val complementos = complementosDisponiveis.toMutableList()
            complementos[index] = complementos[index].copy(
                quantidadeSelecionada = itemComplemento.quantidade
            )
            complementosDisponiveis = complementos

            // Only entries never persisted (id 0) are dropped, and only when they reach zero.
            // compareTo ignores scale, so a zero such as 0.000 also counts.
            if (itemComplemento.id == 0 && itemComplemento.quantidade.compareTo(BigDecimal.ZERO) == 0) {
                complementosSalvosItem = complementosSalvosItem - itemComplemento
            }
        }
        getValorTotal()
    }

    /**
     * Mirrors plusComplemento, but works on the sub-complement lists and prices with the
     * sub-complement values.
     */
    fun plusSubComplemento(restauranteComplemento: RestauranteComplemento, index: Int) {
        var itemComplemento = getSubComplemenoItemMesaById(restauranteComplemento.id)
        if (itemComplemento == null) {
            itemComplemento = ItemComplementoMesa(
                codigoComplemento = restauranteComplemento.id,
                quantidade = restauranteComplemento.quantidadeUnitaria,
                isGratuito = restauranteComplemento.gratuito
            )
            subInsumosComplementosBanco = subInsumosComplementosBanco + itemComplemento
        } else {
            itemComplemento.quantidade += restauranteComplemento.quantidadeUnitaria
        }
        val complementos = subInsumosComplementos.toMutableList()
        complementos[index] = complementos[index].copy(
            quantidadeSelecionada = itemComplemento.quantidade
        )
        subInsumosComplementos = complementos

        getValorTotal(true)
    }

    fun minusSubComplemento(restauranteComplemento: RestauranteComplemento, index: Int) {
        val itemComplemento = getSubComplemenoItemMesaById(restauranteComplemento.id)
        // Same rule as minusComplemento. An entry with id 0 that reaches zero is removed with
        // filter, which compares entries by equality.
        if (itemComplemento != null && itemComplemento.quantidade > BigDecimal.valueOf(0.001)) {
            itemComplemento.quantidade -= restauranteComplemento.quantidadeUnitaria

            val complementos = subInsumosComplementos.toMutableList()
            complementos[index] = complementos[index].copy(
                quantidadeSelecionada = itemComplemento.quantidade
            )
            subInsumosComplementos = complementos


            if (itemComplemento.id == 0 && itemComplemento.quantidade.compareTo(BigDecimal.ZERO) == 0) {
                subInsumosComplementosBanco = subInsumosComplementosBanco.filter {
                    it != itemComplemento
                }
            }
        }
        getValorTotal(true)
    }
    //quantidade
    fun minusOneItemRestaurante() {
        // Whole quantities step down by one. At 1 or less, an item sold in fractions drops
        // straight to zero: 0.5 becomes 0. A whole-unit item at 1 keeps its quantity and gets a
        // warning. A zero quantity is later refused by validaCampos.
        if (itemRestaurante.quantidade > BigDecimal.ONE) {
            itemRestaurante.quantidade -= BigDecimal.ONE
        } else {
            if (itemRestaurante.quantidade >= BigDecimal.ZERO &&
                itemRestaurante.quantidade <= BigDecimal.ONE &&
                itemRestaurante.vendeFracionado == true
            ) {
                itemRestaurante.quantidade -= itemRestaurante.quantidade
            } else {
                showToast.value = "A quantidade não pode ser zero."
            }
        }

        getValorTotal()
    }

    fun plusOneItemRestaurante() {

        itemRestaurante.quantidade += BigDecimal.ONE
        getValorTotal()
    }

    fun addOrDescItemVendeFracionado(value: BigDecimal) {
        // The value is taken as is, with no range check. validaCampos only rejects exactly zero.
        itemRestaurante.quantidade = value
        getValorTotal()
    }

    //endregion
    fun createPedido() {
        // On a failed check, validaCampos has already set the toast, and no Bundle is posted.
        if (validaCampos()) {
            buildPedido()
            val bundle = Bundle()
            bundle.putParcelable("ITEM_RESTAURANTE", itemRestaurante)
            finish.postValue(bundle)
        }
    }

    /**
     * One request is made per insumo, and codPro must be non-null. The collected lists are
     * published once every request has answered, whatever the order of the answers.
     */
    private fun getSubComplementos(insumosSelecionados: List<ProdutoInsumoModel>) {
            // listaInsumos serves as the lock for the shared counter and lists, because the
            // answers may arrive on different threads. It and listaInsumosSubInsumo are filled but
            // never published.
            val listaInsumos = mutableListOf<ProdutoInsumoModel>()
            val listaItemsComplementosSubInsumo = mutableListOf<ItemComplementoMesa>()
            val listaComplementosSubInsumo = mutableListOf<RestauranteComplemento>()
            val listaInsumosSubInsumo = mutableListOf<ItemComplementoMesa>()
            var respostas = 0
            // With an empty input, no request is made and the sub-complement lists keep their
            // previous values.
            insumosSelecionados.forEachIndexed { index, insumo ->
                Repository.getInsumosComplementos(insumo.codPro!!, null, { jsonObject ->
                    synchronized(listaInsumos) {
                    jsonObject?.let { json ->
                        listaInsumos.addAll(
                            gson.fromJson(
                                json["insumos"]?.asJsonArray,
                                Array<ProdutoInsumoModel>::class.java
                            ).toMutableList()
                        )
                        listaComplementosSubInsumo.addAll(
                            gson.fromJson(
                                json["complementos"]?.asJsonArray,
                                Array<RestauranteComplemento>::class.java
                            ).toMutableList()
                        )
                        val itensComplementos = gson.fromJson(
                            json["itens_complementos_cadastrados"]?.asJsonArray,
                            Array<ItemComplementoMesa>::class.java
                        ).asList()
                        listaItemsComplementosSubInsumo.addAll(itensComplementos.filter { !it.isInsumo })
                        listaInsumosSubInsumo.addAll(itensComplementos.filter { it.isInsumo })
                    }
                    // Success and failure both count as an answer, so one failed request does not
                    // keep the others from being published.
                    respostas++
                    if (respostas == insumosSelecionados.size) {
                        subInsumosComplementosBanco = listaItemsComplementosSubInsumo
                        subInsumosComplementos = listaComplementosSubInsumo
                    }
                    }
                }, {
                    // The message is posted outside the lock. Only the counter and the publish
                    // step are guarded.
                    showToast.postValue(it.message)
                    synchronized(listaInsumos) {
                        respostas++
                        if (respostas == insumosSelecionados.size) {
                            subInsumosComplementosBanco = listaItemsComplementosSubInsumo
                            subInsumosComplementos = listaComplementosSubInsumo
                        }
                    }
                })

            }
    }

    private fun validaCampos(): Boolean {
        // compareTo ignores scale, so 0.00 is refused as well as 0.
        if (itemRestaurante.quantidade.compareTo(BigDecimal.ZERO) == 0) {
            showToast.value = "Quantidade não pode ser ZERO."
            return false
        }
        // Every variable group needs one selected insumo. The first empty group stops validation.
        for (grupoInsumos in gruposInsumosVariaveisDisponiveis) {
            val insumos = grupoInsumos.value
            if (!insumos.any { insumo ->
                    insumo.isSelecionado == true
                }) {
                showToast.value = "Selecione os insumos variáveis"
                return false
            }
        }
        if (verificarInsumosInsuficientes(itemRestaurante.quantidade)) {
            showToast.value = "Insumos insuficientes para vender o kit"
            return false
        }

        return true
    }

    private fun getComplementoItemMesaById(id: Int): ItemComplementoMesa? {
        return complementosSalvosItem.firstOrNull { it.codigoComplemento == id }
    }

    private fun getSubComplemenoItemMesaById(id: Int): ItemComplementoMesa? {
        return subInsumosComplementosBanco.firstOrNull { it.codigoComplemento == id }
    }

    private fun getValorTotal(subInsumo: Boolean = false) {
        // The complements are priced per unit of the item. For example, valorUnitario 10 plus
        // complements 6 at quantidade 2 gives 32.
        val valorComplementos = getValorComplementos(subInsumo) + itemRestaurante.valorUnitario
        val valorTotal = valorComplementos * itemRestaurante.quantidade
        itemRestaurante = itemRestaurante.copy(
            valorTotal = valorTotal
        )
    }

    private fun tratarObsPreparoBanco() {
        // The group keys act as the set of saved ids. Each preset observation is marked selected
        // exactly when its id was saved, and every other one is cleared.
        val observacoes = observacoesPreparosBanco.groupBy { it.id }.keys
        observacoesPreparos.forEach { obs ->
            obs.selected = observacoes.contains(obs.id)
        }
    }

    /**
     * Insumos selling on negative stock are skipped unless negative stock is blocked globally.
     * Each selected variable insumo needs quantidade × kit quantity ≤ estoque. For example, 0.5 × 3 = 1.5 against
     * stock 1 is insufficient. A null value counts as 0.
     */
    private fun verificarInsumosInsuficientes(quantidadeProdComposto: BigDecimal): Boolean {
        gruposInsumosVariaveisDisponiveis.values.flatten().filter {
            it.isSelecionado == true
        }.forEachIndexed { index, insumo ->
            if (insumo.vendeEstoqueNegativo == "S" && !PDVApplication.bloqueiaEstoqueNegativo) {
                // This return only skips to the next insumo, like continue. It does not leave the
                // function.
                return@forEachIndexed
            }
            val quantidadeTotalInsumo = (insumo.quantidade
                ?: BigDecimal.ZERO).multiply(quantidadeProdComposto)
            if (quantidadeTotalInsumo > (insumo.estoque ?: BigDecimal.ZERO)) {
                return true
            }
        }

        return false
    }

    /**
     * Each kit insumo becomes an entry with isInsumo true and codigoComplemento taken from
     * idqProd. fetchDadosFromJson reads these fields back to restore the selection. valorUnitario
     * must be non-null or the !! throws.
     */
    private fun convertInsumoKitToComplemento(insumos: List<ProdutoInsumoModel>): List<ItemComplementoMesa> {
        val complementos = mutableListOf<ItemComplementoMesa>()
        insumos.forEach { insumo ->
            complementos.add(
                ItemComplementoMesa(
                    codigoMesa = itemRestaurante.cdMesa,
                    codigoComplemento = insumo.idqProd,
                    quantidade = insumo.quantidade ?: BigDecimal.ZERO,
                    isInsumo = true,
                    codPro = insumo.codPro,
                    valorComplemento = insumo.valorUnitario!!
                )
            )
        }
        return complementos
    }

    private fun getVendeEstoqueNegativoInsumos(insumos: List<ProdutoInsumoModel>): Boolean {
        return insumos.any { it.vendeEstoqueNegativo == "S" }
    }

    // Soma o valor dos complementos salvos (ou dos subcomplementos, se subInsumo) conforme a quantidade
    private fun getValorComplementos(subInsumo: Boolean = false): BigDecimal {
        var valorComplementos = BigDecimal.ZERO
        // Each saved entry must have a matching available complement by id, or first throws
        // NoSuchElementException.
        val listaComplementosSalvos: List<ItemComplementoMesa> = if (subInsumo)
            subInsumosComplementosBanco else complementosSalvosItem
        val complementos = if (subInsumo) subInsumosComplementos else complementosDisponiveis
        listaComplementosSalvos.forEach { complemento ->
            val complementoDisponivel = complementos.first { it.id == complemento.codigoComplemento }
            valorComplementos += if (complementoDisponivel.gratuito) {
                BigDecimal.ZERO
            } else {
                // The price is per quantidadeUnitaria, so a quantity is converted into steps
                // before pricing. For example, valor 4.00 with quantidade 3 and quantidadeUnitaria
                // 2 gives 4.00 × 3 / 2 = 6.00. A unit of zero falls back to valor × quantidade,
                // and free complements add nothing.
                if (complementoDisponivel.quantidadeUnitaria.compareTo(BigDecimal.ZERO) != 0) {
                    (complementoDisponivel.valor.multiply(complemento.quantidade)).divide(
                        complementoDisponivel.quantidadeUnitaria,
                        RoundingMode.HALF_EVEN
                    )
                } else {
                    complementoDisponivel.valor.multiply(complemento.quantidade)
                }
            }
        }
        return valorComplementos
    }

    private fun buildPedido() {
        // Reads the current UI state into the item. The complement value always uses the ordinary
        // complements, never the sub-complements.
        itemRestaurante.observacoes = observacoesTextController.text
        itemRestaurante.valorComplementos = getValorComplementos()
        // toMutableList gives the item its own list, so the insumo entries appended below do not
        // reach complementosSalvosItem.
        itemRestaurante.listaComplementos = complementosSalvosItem.toMutableList()
        itemRestaurante.garcom = PDVApplication.matFuncionario
        itemRestaurante.listaObservacoesPreparo = buildListObs()
        itemRestaurante.valorEstoque = saldoEstoque
        itemRestaurante.produtoVendeEstoqueNegativo = produtoVendeEstoqueNegativo
        itemRestaurante.tipoProduto = "KIT"

        val listaInsumosVariaveisSelecionados = gruposInsumosVariaveisDisponiveis.flatMap {
            it.value
        }.filter {
            it.isSelecionado == true
        }
        // Selected variable insumos are appended first, then all fixed insumos, after the ordinary
        // complements.
        itemRestaurante.listaComplementos?.addAll(convertInsumoKitToComplemento(listaInsumosVariaveisSelecionados.toMutableList()))
        itemRestaurante.listaComplementos?.addAll(convertInsumoKitToComplemento(insumosFixosDisponiveis.toMutableList()))
    }

    private fun buildListObs(): List<Int>? {
        // An empty selection is sent as null, not as an empty list.
        return observacoesPreparos.filter { it.selected }.map {
            it.id
        }.toMutableList().ifEmpty {
            null
        }

    }

    /**
     * Sets the flag in place, which also updates the grouped copies that share these objects. An
     * insumo counts as selected when a saved insumo entry has codigoComplemento equal to its
     * idqProd.
     */
    private fun insumoIsSelected() {
        insumosVariaveisDisponiveis.forEachIndexed { index, insumo ->
            val item = insumosSalvosItem.firstOrNull {
                it.codigoComplemento == insumo.idqProd
            }
            insumosVariaveisDisponiveis[index].isSelecionado = item != null
        }
    }

    /**
     * Only insumos with a saved entry of the same codPro get the stored quantity. A null codPro is
     * matched as an empty string.
     */
    private fun reatribuirQuantidadeInsumosBanco() {
        insumosVariaveisDisponiveis.forEachIndexed { index, insumo ->
            val item = getInsumosItemMesaById(
                insumo.codPro ?: ""
            )
            item?.let {
                insumosVariaveisDisponiveis[index].quantidade = it.quantidade
            }
        }
    }

    private fun getInsumosItemMesaById(
        codPro: String
    ): ItemComplementoMesa? {
        return insumosSalvosItem.firstOrNull { it.codPro == codPro }
    }
    /**
     * Sets quantidadeSelecionada in place on the existing objects. Saved entries with no matching
     * available complement are ignored here.
     */
    private fun tratarComplementosBanco() {
        complementosSalvosItem.forEach { item ->
            val complemento = complementosDisponiveis.firstOrNull { it.id == item.codigoComplemento }
            complemento?.let { it.quantidadeSelecionada = item.quantidade }
        }
    }
}
